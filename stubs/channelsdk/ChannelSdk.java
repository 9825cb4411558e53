/*
 * Stand-in for the SDKs of the channels whose SDK the code does not name (91, gfan, anzhi,
 * freesky, pps, dj, tq, qtld, dl). Sign-in answers with the account in the system property
 * sdk.account and fails when it is empty; pay records the order and answers unpaid. Every call
 * is recorded, and the stand-ins of the named SDKs record theirs here too.
 */
package channelsdk;

import cn.kk.xyj.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelSdk {

	/**
	 * Each call, "channel call arguments".
	 */
	public static final List<String> records = new ArrayList<String>();

	public static void call(String channel, String call, Object... args) {
		StringBuilder record = new StringBuilder(channel).append(' ').append(call);
		for (Object arg : args) {
			record.append(' ').append(arg);
		}
		records.add(record.toString());
	}

	/**
	 * The account that signs in, empty when sign-in fails.
	 */
	public static String account() {
		return System.getProperty("sdk.account", "");
	}

	public static void login(String channel, PlatformUtils.LoginCallBack callBack) {
		call(channel, "login");
		if (account().length() == 0) {
			callBack.loginFailed("登录失败");
		} else {
			callBack.loginSuccess(account(), account());
		}
	}

	/**
	 * Records the order; nothing is paid here.
	 * 
	 * @return whether the order was paid
	 */
	public static boolean pay(String channel, String orderId, int amount, String extraInfo) {
		call(channel, "pay", orderId, amount, extraInfo);
		return false;
	}
}
