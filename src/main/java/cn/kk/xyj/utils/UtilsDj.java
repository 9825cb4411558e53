/*
 * Sends dj pay, logout and login through ChannelSdk. Pay carries no order id, and recharge() sends
 * amount 0. The extra info is "roleId,serverId", or null.
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The dj channel's SDK.
 */
public class UtilsDj {

	public static void recharge(int amount) {
		ChannelSdk.pay("dj", null, amount, GetByCondition.getChargeExtraInfo());
	}

	/**
	 * The SDK asks the amount.
	 */
	public static void recharge() {
		recharge(0);
	}

	public static void logout() {
		ChannelSdk.call("dj", "logout");
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("dj", callBack);
	}
}
