/*
 * Stand-in for the Xiaomi game center SDK, which no registry serves: sign-in answers with the
 * account in the system property sdk.account and a new session, and fails when it is empty;
 * pay records the order in channelsdk.ChannelSdk and answers unpaid.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import channelsdk.ChannelSdk;

import java.util.UUID;

public class MiCommplatform {

	public final static int LOGIN_OK = 0;
	public final static int LOGIN_FAILED = -102;
	/** Answered by pay: nothing was paid. */
	public final static int PAY_UNPAID = -18004;

	private static final MiCommplatform instance = new MiCommplatform();
	private boolean debugMode;
	private String uid;
	private String sessionId;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miSetDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void miLogout(int code, Activity activity) {
		ChannelSdk.call("xiaomi", "logout", code);
		uid = null;
		sessionId = null;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		ChannelSdk.call("xiaomi", "login", debugMode);
		if (ChannelSdk.account().length() == 0) {
			listener.finishLoginProcess(LOGIN_FAILED);
		} else {
			uid = ChannelSdk.account();
			sessionId = UUID.randomUUID().toString();
			listener.finishLoginProcess(LOGIN_OK);
		}
	}

	public String getLoginUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int miUniPay(Activity activity, String cpUserInfo, int mibi) {
		ChannelSdk.pay("xiaomi", null, mibi, cpUserInfo);
		return PAY_UNPAID;
	}
}
