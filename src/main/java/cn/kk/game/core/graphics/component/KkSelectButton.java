/*
 * Extends KkButton with a lasting select flag that forces frame 1, and while selected draws a
 * bedeck image at the button's left edge, vertically centred, over the button. It is always built
 * with pressedFrame on.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * A button that stays on its second frame while selected, with a bedeck image at its left.
 */
public class KkSelectButton extends KkButton {

	private boolean select;
	private boolean drawBedeck;
	private LImage bedeckImg;

	public KkSelectButton(int image, String text, int cols, int rows) {
		super(image, text, cols, rows, true);
	}

	@Override
	protected int getFrame() {
		// Selected or pressed both give frame 1; KkButton clamps the index, so a one-frame image
		// still draws.
		return select || pressed ? 1 : 0;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		super.createUI(g, x, y, component, buttonImage);
		if (visible && select && drawBedeck && bedeckImg != null) {
			g.drawImage(bedeckImg, x, y + (getHeight() - bedeckImg.getHeight()) / 2);
		}
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setDrawBedeck(boolean drawBedeck) {
		this.drawBedeck = drawBedeck;
	}

	public void setBedeckImg(LImage bedeckImg) {
		this.bedeckImg = bedeckImg;
	}
}
