/*
 * Draws up to three optional images centred in its box, skipping any that are null.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * A title: a background, the name image centred on it and a bedeck image on each side, beside
 * the name when near, else at the node's edges.
 */
public class KkTitleNode extends LComponent {

	private LImage bgImg;
	private LImage nameImg;
	private LImage bedeckImg;
	private boolean near;

	public KkTitleNode(int width, int height) {
		super(0, 0, width, height);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			if (bgImg != null) {
				g.drawImage(bgImg, x + (getWidth() - bgImg.getWidth()) / 2, y
						+ (getHeight() - bgImg.getHeight()) / 2);
			}
			// A width of 0 when there is no name keeps the near layout working: both bedecks then
			// meet at the centre.
			int nameW = nameImg == null ? 0 : nameImg.getWidth();
			if (nameImg != null) {
				g.drawImage(nameImg, x + (getWidth() - nameW) / 2, y
						+ (getHeight() - nameImg.getHeight()) / 2);
			}
			if (bedeckImg != null) {
				int by = y + (getHeight() - bedeckImg.getHeight()) / 2;
				// Near, the left bedeck ends at the name's left edge and the right one starts at
				// its right edge. Example: width 300, name 100, bedeck 20 gives left x + 80 and
				// right x + 200; not near, x and x + 280.
				int left = near ? x + (getWidth() - nameW) / 2 - bedeckImg.getWidth() : x;
				int right = near ? x + (getWidth() + nameW) / 2 : x + getWidth()
						- bedeckImg.getWidth();
				g.drawImage(bedeckImg, left, by);
				g.drawImage(bedeckImg, right, by);
			}
		}
	}

	public void setBgImg(LImage bgImg) {
		this.bgImg = bgImg;
	}

	public void setNameImg(LImage nameImg) {
		this.nameImg = nameImg;
	}

	public void setBedeckImg(LImage bedeckImg) {
		this.bedeckImg = bedeckImg;
	}

	public void setNear(boolean near) {
		this.near = near;
	}
}
