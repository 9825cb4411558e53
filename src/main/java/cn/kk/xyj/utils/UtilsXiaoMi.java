package cn.kk.xyj.utils;

import cn.kk.game.core.LSystem;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * The Xiaomi channel's SDK.
 */
public class UtilsXiaoMi {

	/**
	 * @param mibi the amount in mibi
	 */
	public static void chargeXiaoMi(int mibi) {
		// The mibi go as the amount, after the extra info.
		MiCommplatform.getInstance().miUniPay(LSystem.getActivity(),
				GetByCondition.getChargeExtraInfo(), mibi);
	}
}
