/*
 * Starts hidden and draws nothing until setVisible(true); while visible it fills a panel over the
 * middle of the layer and draws the yellow label across the whole layer.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * The win of a fight; a tap closes it, which ends the fight.
 */
public class BattleVictoryLayer extends LLayer {

	private final static LColor panelColor = new LColor(120, 20, 20);
	private final KkLabel label;

	public BattleVictoryLayer(int width, int height) {
		super(width, height);
		label = new KkLabel(LFont.getFont(32), "战斗胜利", 0, 0, width, height);
		label.setColor(LColor.yellow);
		setVisible(false);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			// The panel is half the width and a third of the height, centred: for an 800 x 480
			// layer it spans x 200 to 600 and y 160 to 320.
			g.fillRect(x + getWidth() / 4, y + getHeight() / 3, getWidth() / 2,
					getHeight() / 3, panelColor);
			label.createUI(g, x, y, component, buttonImage);
		}
	}

	@Override
	public void onClick(int x, int y) {
		setVisible(false);
		// FightAction.draw keeps a won fight playing; clearing this flag on the tap is what ends
		// it.
		ArenaFightLayer.fightAction.playing = false;
	}
}
