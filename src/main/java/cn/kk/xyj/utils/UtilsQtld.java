/*
 * Sends qtld init, forum, pay and login through ChannelSdk. Pay carries no order id, amount 0, and
 * "roleId,serverId" or null as the extra info.
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The qtld channels' SDK.
 */
public class UtilsQtld {

	public static void init() {
		ChannelSdk.call("qtld", "init");
	}

	public static void openBbs() {
		ChannelSdk.call("qtld", "bbs");
	}

	public static void recharge() {
		ChannelSdk.pay("qtld", null, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("qtld", callBack);
	}
}
