/*
 * Sends dl init, pay, login and logout through ChannelSdk. Pay carries no order id, amount 0 and
 * the "roleId,serverId" extra info.
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The dl channel's SDK.
 */
public class UtilsDl {

	public static void init() {
		ChannelSdk.call("dl", "init");
	}

	public static void recharge() {
		ChannelSdk.pay("dl", null, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("dl", callBack);
	}

	public static void logout() {
		ChannelSdk.call("dl", "logout");
	}
}
