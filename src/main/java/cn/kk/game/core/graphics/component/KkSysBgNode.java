/*
 * Covers the whole 800 x 480 screen and draws the login backdrop and the name image, each only
 * when its flag is set; both flags start false, so a new node draws nothing until shown. Both
 * images are fetched from ImagesPacksack when the node is built.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * The login backdrop, with the game's name at its top.
 */
public class KkSysBgNode extends LComponent {

	private final LImage bg = ImagesPacksack.getInstance().getLoginImage(1);
	private final LImage name = ImagesPacksack.getInstance().getLoginImage(2);
	private boolean showBg;
	private boolean showName;

	public KkSysBgNode() {
		super(0, 0, LScreen.WIDTH, LScreen.HEIGHT);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			if (showBg) {
				g.drawImage(bg, x, y);
			}
			if (showName) {
				g.drawImage(name, x + (getWidth() - name.getWidth()) / 2, y + 30);
			}
		}
	}

	public void setShowBg(boolean showBg) {
		this.showBg = showBg;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}
}
