/*
 * Sends 91 actions through ChannelSdk under the name "91". The two charge forms differ: one sends
 * the amount with the role and server as extra info, the other sends amount 0 with extra info from
 * the caller.
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The 91 channel's SDK.
 */
public class Utils91 {

	public static void charge(String orderId, int amount) {
		ChannelSdk.pay("91", orderId, amount, GetByCondition.getChargeExtraInfo());
	}

	public static void charge(String orderId, String extraInfo) {
		ChannelSdk.pay("91", orderId, 0, extraInfo);
	}

	public static void openBBS() {
		ChannelSdk.call("91", "bbs");
	}

	public static void logout() {
		ChannelSdk.call("91", "logout");
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("91", callBack);
	}
}
