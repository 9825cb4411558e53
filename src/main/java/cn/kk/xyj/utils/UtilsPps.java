/*
 * Sends pps pay, role creation and enter-game calls through ChannelSdk under the name "pps".
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The pps channel's SDK.
 */
public class UtilsPps {

	/**
	 * The SDK asks the amount.
	 */
	public static void ppsPayment(String roleId, int serverId, String extraInfo) {
		ppsPayment(0, roleId, serverId, extraInfo);
	}

	public static void ppsPayment(int amount, String roleId, int serverId, String extraInfo) {
		// The order differs from the other channels: the caller's extraInfo goes in the order-id
		// slot, and "roleId,serverId" is built here. For example, role 1000 on server 1 gives
		// "1000,1".
		ChannelSdk.pay("pps", extraInfo, amount, roleId + "," + serverId);
	}

	public static void createRole(int serverId) {
		ChannelSdk.call("pps", "createRole", serverId);
	}

	public static void enterGame(int serverId) {
		ChannelSdk.call("pps", "enterGame", serverId);
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("pps", callBack);
	}
}
