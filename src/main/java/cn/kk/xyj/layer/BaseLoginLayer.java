package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.component.LLayer;

/**
 * A channel's login layer; the login screen hands it its taps.
 */
public abstract class BaseLoginLayer extends LLayer {

	public BaseLoginLayer(int width, int height) {
		super(width, height);
	}

	/**
	 * No coordinates are passed; the layer asks the login screen which of its buttons was hit.
	 */
	public abstract void onClick();

	/**
	 * Does nothing unless a layer overrides it.
	 */
	public void onClickType(int type) {
	}
}
