/*
 * Stand-in for the UC game SDK, which no registry serves: init succeeds, sign-in answers with
 * the account in the system property sdk.account (its sid) and fails when it is empty, pay
 * records the order in channelsdk.ChannelSdk and answers unpaid.
 */
package cn.uc.gamesdk;

import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;

import channelsdk.ChannelSdk;

public class UCGameSDK {

	/** Answered by pay: nothing was paid. */
	public final static int PAY_UNPAID = -500;

	private static final UCGameSDK sdk = new UCGameSDK();
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		ChannelSdk.call("uc", "init", info.getCpId(), info.getGameId(), info.getServerId());
		listener.callback(0, "init ok");
	}

	public void login(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		ChannelSdk.call("uc", "login");
		if (ChannelSdk.account().length() == 0) {
			listener.callback(-10, "login failed");
		} else {
			sid = ChannelSdk.account();
			listener.callback(0, "login ok");
		}
	}

	/**
	 * Sign-in with the game's own accounts: the game's hook checks the account and gives the
	 * sid.
	 */
	public void login(Context context, UCCallbackListener<String> listener,
			IGameUserLogin hook, String title) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		GameUserLoginResult result = hook.process(ChannelSdk.account(), ChannelSdk.account());
		if (result.getLoginResult() == 0) {
			sid = result.getSid();
		}
		listener.callback(result.getLoginResult(), title);
	}

	public String getSid() {
		return sid;
	}

	public int pay(Context context, String extraInfo) {
		ChannelSdk.pay("uc", null, 0, extraInfo);
		return PAY_UNPAID;
	}
}
