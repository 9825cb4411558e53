package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LImage;
import cn.kk.xyj.Game;
import cn.kk.xyj.LoginScreen;
import cn.kk.xyj.Role;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ServerData;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's state: the account, the role, the server, the screens and the map images.
 */
public class Database {

	public static Role me = new Role();
	public static int sessionId;
	public static String username;
	public static String passwd;
	/**
	 * One of allPlatform: the platform that vouches for the account.
	 */
	public static String platform;
	public static String userId;
	public static String userToken;
	public static String[] allPlatform = PlatformUtils.ALLPlatforms;
	public static ServerData selectServerData;
	public static ShareOperate shareOperate;
	public static LoginScreen screenLogin;
	public static XYJScreen screenXYJ;
	/**
	 * The map images, by number.
	 */
	public static Map<Short, LImage> imgs = new HashMap<Short, LImage>();
	/**
	 * True on the frames where animations step.
	 */
	public static boolean NEXT_FRAME = false;

	/**
	 * A new game screen is built on each entry, so nothing shown on the previous one carries over.
	 * The channel's enter-game stat is sent only after the switch.
	 */
	public static void toMainScreen() {
		screenXYJ = new XYJScreen();
		LSystem.setScreen(screenXYJ);
		PlatformUtils.statPlatformEnterGame();
	}

	/**
	 * The current client is closed before the kept login screen returns. The channel's login layer
	 * then opens on top of it.
	 */
	public static void toLoginScreen() {
		Game.closeCurrentClient();
		LSystem.setScreen(screenLogin);
		PlatformUtils.openPlatformLoginLayer();
	}
}
