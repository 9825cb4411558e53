package cn.kk.xyj.utils;

import cn.kk.xyj.layer.CommonChargeLayer;
import cn.kk.xyj.layer.TitleLayer;

/**
 * Opens the full-screen layers of the game screen.
 */
public class LayerUtils {

	public static void openLayerCommonCharge() {
		// Kept on the game screen, where it can be looked up afterwards. screenXYJ must be set
		// before this call.
		Database.screenXYJ.layerCommonCharge = new CommonChargeLayer();
		StatusUtils.setFullComponent(Database.screenXYJ.layerCommonCharge, true);
	}

	public static void openLayerCharge() {
		openTitleLayer("充值");
	}

	public static void openLayerArena() {
		openTitleLayer("竞技场");
	}

	public static void openLayerSkyTower() {
		openTitleLayer("通天塔");
	}

	public static void openLayerEscortBattleReport() {
		openTitleLayer("护送战报");
	}

	public static void openLayerMyFookHome() {
		openTitleLayer("我的福地");
	}

	public static void openLayerOtherFookHome() {
		openTitleLayer("他人福地");
	}

	/**
	 * The screens that these open have no content here yet: a title and a close button.
	 */
	public static void openTitleLayer(String title) {
		// Each call makes a fresh layer, which covers the map.
		StatusUtils.setFullComponent(new TitleLayer(title), true);
	}
}
