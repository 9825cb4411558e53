/*
 * Stand-in for the game server, which can't be had: a plain TCP server on loopback that speaks
 * the frames of cn.kk.xyj.Game. It refuses a passport with an empty username and a role with an
 * empty name, gives each game login a new session id and each account one role once it has
 * created it, and answers commands 18 and 110 with success.
 */
package gameserver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

	static class Account {
		int id;
		int roleId;
		String roleName;
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<Integer, Account> passports = new HashMap<Integer, Account>();
	private static final Map<Integer, Account> sessions = new HashMap<Integer, Account>();
	private static int nextSession = 100;
	private static int nextRole = 1000;

	/**
	 * Listens on each port that the server list (id,name,host,port a line) names; a port that
	 * an earlier start holds is left to it.
	 */
	public static void start(File serverList) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(serverList));
		String line;
		while ((line = reader.readLine()) != null) {
			String[] s = line.trim().split(",");
			if (s.length == 4) {
				listen(Integer.parseInt(s[3]));
			}
		}
		reader.close();
	}

	private static void listen(int port) throws IOException {
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (BindException e) {
			return;
		}
		Thread accept = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket socket = server.accept();
						Thread client = new Thread(new Runnable() {
							public void run() {
								serve(socket);
							}
						});
						client.setDaemon(true);
						client.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	private static void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream reply = new DataOutputStream(bytes);
				synchronized (GameServer.class) {
					answer(new DataInputStream(new ByteArrayInputStream(frame)), reply);
				}
				out.writeInt(bytes.size());
				bytes.writeTo(out);
				out.flush();
			}
		} catch (EOFException e) {
			// the client closed its connection
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void answer(DataInputStream in, DataOutputStream reply) throws IOException {
		int cmd = in.readShort();
		Account session = sessions.get(in.readInt());
		switch (cmd) {
		case 0: {
			String username = in.readUTF();
			in.readUTF(); // password
			String platform = in.readUTF();
			if (username.length() == 0) {
				refuse(reply, "账号不能为空");
				return;
			}
			String key = platform + ":" + username;
			Account account = accounts.get(key);
			if (account == null) {
				account = new Account();
				account.id = accounts.size() + 1;
				accounts.put(key, account);
				passports.put(account.id, account);
			}
			reply.writeByte(1);
			reply.writeInt(account.id);
			return;
		}
		case 1: {
			Account account = passports.get(in.readInt());
			if (account == null) {
				refuse(reply, "请先登录");
				return;
			}
			int sessionId = nextSession++;
			sessions.put(sessionId, account);
			reply.writeByte(1);
			reply.writeInt(sessionId);
			reply.writeInt(account.roleId);
			return;
		}
		case 3: {
			String name = in.readUTF();
			if (session == null || name.length() == 0) {
				refuse(reply, "角色名不能为空");
				return;
			}
			session.roleId = nextRole++;
			session.roleName = name;
			reply.writeByte(1);
			reply.writeInt(session.roleId);
			return;
		}
		case 4: {
			int roleId = in.readInt();
			if (session == null || session.roleId != roleId) {
				refuse(reply, "角色不存在");
				return;
			}
			reply.writeByte(1);
			reply.writeUTF(session.roleName);
			reply.writeShort(1);
			reply.writeInt(30);
			reply.writeInt(120);
			return;
		}
		case 18:
		case 110:
			if (session == null) {
				refuse(reply, "请先登录");
			} else {
				reply.writeByte(1);
			}
			return;
		default:
			refuse(reply, "unknown command " + cmd);
		}
	}

	private static void refuse(DataOutputStream reply, String message) throws IOException {
		reply.writeByte(0);
		reply.writeUTF(message);
	}
}
