/*
 * Stand-in for the 5gwan SDK, which no registry serves: sign-in finishes with the account in
 * the system property sdk.account, a new token and its sign, and fails when it is empty; pay
 * records the order in channelsdk.ChannelSdk and answers unpaid.
 */
package com.fgwansdk;

import android.app.Activity;
import android.os.Bundle;

import channelsdk.ChannelSdk;

import java.util.UUID;

public class FGwanSdk {

	public static void init(Activity activity) {
		ChannelSdk.call("5gwan", "init");
	}

	public static void login(Activity activity, ResultListener listener) {
		ChannelSdk.call("5gwan", "login");
		if (ChannelSdk.account().length() == 0) {
			listener.onFailture(-1, "登录失败");
		} else {
			Bundle data = new Bundle();
			String token = UUID.randomUUID().toString();
			data.putString("userid", ChannelSdk.account());
			data.putString("token", token);
			data.putString("sign", Integer.toHexString((ChannelSdk.account() + token).hashCode()));
			listener.onFinish(data);
		}
	}

	/**
	 * @return whether the order was paid
	 */
	public static boolean pay(Activity activity, String extraInfo) {
		return ChannelSdk.pay("5gwan", null, 0, extraInfo);
	}

	public static void enterGame(int serverId) {
		ChannelSdk.call("5gwan", "enterGame", serverId);
	}

	public static void logout() {
		ChannelSdk.call("5gwan", "logout");
	}
}
