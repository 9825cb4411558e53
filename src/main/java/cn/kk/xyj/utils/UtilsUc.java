package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;
import cn.uc.gamesdk.UCGameSDK;

/**
 * The UC channel's SDK.
 */
public class UtilsUc {

	/**
	 * UC's pay view asks the amount.
	 */
	public static void chargeUC() {
		// The extra info is null without a role or a selected server.
		UCGameSDK.defaultSDK().pay(LSystem.getActivity(), GetByCondition.getChargeExtraInfo());
	}
}
