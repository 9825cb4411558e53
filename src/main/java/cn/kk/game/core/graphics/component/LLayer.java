package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LContainer;
import cn.kk.game.core.graphics.LImage;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * A layer of a screen; it sits at 0,0 and takes the taps that its screen hands it.
 */
public class LLayer extends LContainer {

	/**
	 * The close button's image, two frames wide.
	 */
	public static LImage BTN_CLOSE_IMG = ImagesPacksack.getInstance().getImage(6);

	/**
	 * Always at 0,0, so the screen coordinates that onClick receives are also layer coordinates.
	 * By default a tap does nothing.
	 */
	public LLayer(int width, int height) {
		super(0, 0, width, height);
	}

	public void onClick(int x, int y) {
	}
}
