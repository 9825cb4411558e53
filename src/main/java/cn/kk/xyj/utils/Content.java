package cn.kk.xyj.utils;

/**
 * The outcome of the last request.
 */
public class Content {

	/**
	 * Set from the status of the last reply of the game server.
	 */
	public static boolean isOperateSuccess = false;
}
