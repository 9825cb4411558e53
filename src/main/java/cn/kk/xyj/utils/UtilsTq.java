/*
 * Sends tq forum, pay and login through ChannelSdk. Pay carries no order id, amount 0 and the
 * role-and-server extra info.
 */
package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The tq channel's SDK.
 */
public class UtilsTq {

	public static void openBbs() {
		ChannelSdk.call("tq", "bbs");
	}

	public static void recharge() {
		ChannelSdk.pay("tq", null, 0, GetByCondition.getChargeExtraInfo());
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("tq", callBack);
	}
}
