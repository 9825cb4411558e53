/*
 * Each charge hands ChannelSdk.pay the channel's name, a null second argument, the price and the
 * extra info built by GetByCondition; the freesky login passes the caller's LoginCallBack to
 * ChannelSdk.login.
 */
package cn.kk.xyj.data;

import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.PlatformUtils;

import channelsdk.ChannelSdk;

/**
 * The anzhi and freesky channels' SDKs.
 */
public class PlatformDatas {

	public static class AnZhiData {
		public void charge(int price) {
			ChannelSdk.pay("anzhi", null, price, GetByCondition.getChargeExtraInfo());
		}
	}

	public static class FreeSkyData {
		/**
		 * @param price the amount in cents
		 */
		public void charge(int price) {
			ChannelSdk.pay("freesky", null, price, GetByCondition.getChargeExtraInfo());
		}

		public static void login(PlatformUtils.LoginCallBack callBack) {
			ChannelSdk.login("freesky", callBack);
		}
	}
}
