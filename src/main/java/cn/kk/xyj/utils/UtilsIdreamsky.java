package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;

import com.idreamsky.gamecenter.DGC;

/**
 * The idreamsky channel's SDK.
 */
public class UtilsIdreamsky {

	public static void init() {
		DGC.initialize(LSystem.getActivity());
	}

	/**
	 * The game center's pay view asks the amount.
	 */
	public static void charge() {
		// The extra info is null without a role or a selected server.
		DGC.pay(LSystem.getActivity(), GetByCondition.getChargeExtraInfo());
	}
}
