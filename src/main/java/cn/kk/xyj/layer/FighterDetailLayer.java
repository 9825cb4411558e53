/*
 * Stays hidden until shown and draws nothing until setFighter gives it a fighter; then it fills a
 * dark box and writes the name in the top half and hp over maxHp in the bottom half, read from the
 * fighter on each draw.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.fight.Fighter;

/**
 * One fighter's details, shown over its head: its name and hp.
 */
public class FighterDetailLayer extends LLayer {

	private final static LColor bgColor = new LColor(35, 20, 10);
	private Fighter fighter;
	private final KkLabel nameLabel;
	private final KkLabel hpLabel;

	public FighterDetailLayer(int width, int height) {
		super(width, height);
		nameLabel = new KkLabel(width, height / 2);
		nameLabel.setColor(LColor.buttonColor);
		hpLabel = new KkLabel(width, height / 2);
		setVisible(false);
	}

	public void setFighter(Fighter fighter) {
		this.fighter = fighter;
		// Centres the box on the fighter's x with its bottom at the action's top, clamped at 0:
		// feet at y 300, a 120-high action and a 60-high box give y 120.
		setLocation(fighter.x - getWidth() / 2,
				Math.max(0, fighter.y + fighter.ra.getMinY() - getHeight()));
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible && fighter != null) {
			g.fillRect(x, y, getWidth(), getHeight(), bgColor);
			nameLabel.createUI(g, x, y, component, buttonImage, fighter.name);
			hpLabel.createUI(g, x, y + getHeight() / 2, component, buttonImage, "生命："
					+ fighter.hp + "/" + fighter.maxHp);
		}
	}
}
