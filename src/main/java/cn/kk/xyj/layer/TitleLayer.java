/*
 * Builds a screen-sized layer over a background shared through LayerData.fullLayerBg, created on
 * first use and added again to every later title layer, with a title label and a close button.
 * Tapping close clears the screen's full-screen layer through StatusUtils.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.StatusUtils;

/**
 * A full-screen layer with its title and a close button.
 */
public class TitleLayer extends LLayer {

	private KkButton buttonClose;

	public TitleLayer(String title) {
		super(LScreen.WIDTH, LScreen.HEIGHT);
		if (LayerData.fullLayerBg == null) {
			LayerData.fullLayerBg = new KkBackground(getWidth(), getHeight(), 2);
		}
		add(LayerData.fullLayerBg);
		KkLabel titleLabel = new KkLabel(LFont.getFont(24), title, 0, 10, getWidth(), 40);
		titleLabel.setColor(LColor.buttonColor);
		add(titleLabel);
		// The close button's x is the layer width minus half the close image's width: on an
		// 800-wide layer with a 60-wide image, x is 770.
		buttonClose = new KkButton(6, "", 2, 1, getWidth() - BTN_CLOSE_IMG.getWidth() / 2, 0,
				true);
		add(buttonClose);
	}

	@Override
	public void onClick(int x, int y) {
		if (StatusUtils.isClick(buttonClose)) {
			StatusUtils.setFullComponent(null, false);
		}
	}
}
