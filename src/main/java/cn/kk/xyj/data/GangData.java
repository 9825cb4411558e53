package cn.kk.xyj.data;

import cn.kk.xyj.utils.LayerUtils;

/**
 * Gangs.
 */
public class GangData {

	/**
	 * Opens the robbed gang once, after the fight.
	 */
	public static void openInOtherGang() {
		// Cleared before opening, so the robbed gang opens just once.
		ControlBoolean.isRobOtherGang = false;
		LayerUtils.openTitleLayer("他人帮会");
	}
}
