/*
 * Passes init, login, pay, enter-game and logout to FGwanSdk, giving it the current activity where
 * the SDK takes one. Pay carries "roleId,serverId" from getChargeExtraInfo, or null when there is
 * no role or no server.
 */
package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;

import com.fgwansdk.FGwanSdk;
import com.fgwansdk.ResultListener;

/**
 * The 5gwan channel's SDK.
 */
public class Utils5gwan {

	public static void init() {
		FGwanSdk.init(LSystem.getActivity());
	}

	public static void login(ResultListener listener) {
		FGwanSdk.login(LSystem.getActivity(), listener);
	}

	/**
	 * The SDK's pay view asks the amount.
	 */
	public static void recharge() {
		FGwanSdk.pay(LSystem.getActivity(), GetByCondition.getChargeExtraInfo());
	}

	public static void enterGame(int serverId) {
		FGwanSdk.enterGame(serverId);
	}

	public static void logout() {
		FGwanSdk.logout();
	}
}
