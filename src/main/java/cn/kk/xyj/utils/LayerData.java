/*
 * Holds layer parts shared by the screens. The system background node is built on the first call
 * to getSysbg and reused after that.
 */
package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkSysBgNode;

/**
 * Parts that the layers share.
 */
public class LayerData {

	public static KkBackground fullLayerBg;
	private static KkSysBgNode sysbg;

	public static KkSysBgNode getSysbg() {
		if (sysbg == null) {
			sysbg = new KkSysBgNode();
		}
		return sysbg;
	}
}
