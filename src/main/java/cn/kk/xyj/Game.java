package cn.kk.xyj;

import android.widget.Toast;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.utils.CommandUtils;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The connection to the selected game server. A request is one frame: its length, the command,
 * the session id and the parameters written by their type; a reply is its length, a status byte
 * (1 is success) and either the command's body or the server's message.
 */
public class Game {

	public static boolean hasLoginPassport = false;
	public static boolean hasLoginGame = false;
	/**
	 * The account that the passport gave, which the game login (command 1) hands back.
	 */
	public static int passportId;

	private static Socket client;
	private static DataInputStream in;
	private static DataOutputStream out;

	/**
	 * Passport: the account, its password and the platform that vouches for it.
	 */
	public static void login() {
		synReq(0, new Object[] { Database.username, Database.passwd, Database.platform });
		// The outcome is read from the flag that synReq sets.
		hasLoginPassport = Content.isOperateSuccess;
	}

	/**
	 * Closes the game connection; the passport stays.
	 */
	public static synchronized void closeCurrentClient() {
		// Cleared even when there is no socket.
		hasLoginGame = false;
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			client = null;
		}
	}

	/**
	 * Sends one request and waits for its reply; Content.isOperateSuccess tells the outcome.
	 */
	public static synchronized void synReq(int cmd, Object[] params) {
		// Reset first, so an exception or a refusal leaves the request marked as failed.
		Content.isOperateSuccess = false;
		try {
			if (client == null) {
				// The socket opens on the first request and is reused until closeCurrentClient;
				// selectServerData must be set by then.
				client = new Socket(Database.selectServerData.host,
						Database.selectServerData.port);
				in = new DataInputStream(client.getInputStream());
				out = new DataOutputStream(client.getOutputStream());
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream body = new DataOutputStream(bytes);
			// The body is a short command, an int session id, then the parameters in order.
			body.writeShort(cmd);
			body.writeInt(Database.sessionId);
			for (Object param : params) {
				if (param instanceof Byte) {
					body.writeByte((Byte) param);
				} else if (param instanceof Short) {
					body.writeShort((Short) param);
				} else if (param instanceof Integer) {
					body.writeInt((Integer) param);
				} else if (param instanceof Long) {
					body.writeLong((Long) param);
				} else {
					// Anything that is not a boxed Byte, Short, Integer or Long goes as modified
					// UTF-8 of String.valueOf, so null becomes "null". More than 65535 encoded
					// bytes throws a UTFDataFormatException, which closes the connection.
					body.writeUTF(String.valueOf(param));
				}
			}
			// The length counts the body only, not these 4 bytes; a command with no parameters
			// sends 6.
			out.writeInt(bytes.size());
			bytes.writeTo(out);
			out.flush();
			// Blocks until the whole reply has arrived; its length comes from the server.
			byte[] reply = new byte[in.readInt()];
			in.readFully(reply);
			DataInputStream replyIn = new DataInputStream(new ByteArrayInputStream(reply));
			if (replyIn.readByte() == 1) {
				Content.isOperateSuccess = true;
				CommandUtils.dealReply(cmd, replyIn);
			} else {
				// On failure the server's message is shown, and the body is not handed to
				// CommandUtils.
				Toast.makeText(LSystem.getActivity(), replyIn.readUTF(), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO error drops the socket, so the next request opens a new one.
			closeCurrentClient();
		}
	}
}
