/*
 * Stand-in for the idreamsky game center SDK, which no registry serves: the login view signs in
 * the account in the system property sdk.account with a new session, and is cancelled when it
 * is empty; pay records the order in channelsdk.ChannelSdk and answers unpaid.
 */
package com.idreamsky.gamecenter;

import android.app.Activity;

import channelsdk.ChannelSdk;

import java.util.UUID;

public class DGC {

	public interface LoginListener {
		void onLoginCanceled();

		void onLoginSucceeded(String extraInfo, String gameId, String openId, String sessionId);
	}

	public static void initialize(Activity activity) {
		ChannelSdk.call("idreamsky", "init");
	}

	public static void showLoginView(Activity activity, String gameId, LoginListener listener) {
		ChannelSdk.call("idreamsky", "login", gameId);
		if (ChannelSdk.account().length() == 0) {
			listener.onLoginCanceled();
		} else {
			listener.onLoginSucceeded("", gameId, ChannelSdk.account(), UUID.randomUUID()
					.toString());
		}
	}

	/**
	 * @return whether the order was paid
	 */
	public static boolean pay(Activity activity, String extraInfo) {
		return ChannelSdk.pay("idreamsky", null, 0, extraInfo);
	}
}
