package cn.kk.xyj.utils;

import cn.kk.xyj.Game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The game server's commands: 0 passport, 1 game login, 3 create role, 4 enter role, 18, 110.
 */
public class CommandUtils {

	/**
	 * Game login with the passport; the reply gives the session and the account's role (0 for
	 * none).
	 */
	public static void operate1CMD(byte type) {
		// Content.isOperateSuccess is read straight after, as this request's result.
		Game.synReq(1, new Object[] { Game.passportId, type });
		Game.hasLoginGame = Content.isOperateSuccess;
	}

	public static void operate18CMD(byte type) {
		Game.synReq(18, new Object[] { type });
	}

	/**
	 * Reads the body of a successful reply.
	 */
	public static void dealReply(int cmd, DataInputStream in) throws IOException {
		// Fields are read in the reply's byte order, big-endian as DataInputStream reads. Commands
		// without a case, such as 18 and 110, leave the body unread.
		switch (cmd) {
		case 0:
			Game.passportId = in.readInt();
			break;
		case 1:
			Database.sessionId = in.readInt();
			Database.me.roleId = in.readInt();
			break;
		case 3:
			Database.me.roleId = in.readInt();
			break;
		case 4:
			Database.me.name = in.readUTF();
			// The level arrives as a 16-bit short and is widened to int.
			Database.me.level = in.readShort();
			Database.me.exp = in.readInt();
			Database.me.maxExp = in.readInt();
			break;
		}
	}
}
