package cn.kk.xyj.utils;

import channelsdk.ChannelSdk;

/**
 * The gfan channel's SDK.
 */
public class UtilsGfan {

	/**
	 * @param coupons the amount in gfan coupons
	 */
	public static void chargeGfan(int coupons) {
		// The coupons go as the amount, with no order id.
		ChannelSdk.pay("gfan", null, coupons, GetByCondition.getChargeExtraInfo());
	}

	public static void login(PlatformUtils.LoginCallBack callBack) {
		ChannelSdk.login("gfan", callBack);
	}
}
