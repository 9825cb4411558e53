/*
 * Draws nothing while hidden; when visible it fills its whole area with a dark colour and writes
 * each side's pet and, below it, mount in two half-width columns, left side first.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * Both sides' pet and mount.
 */
public class FightHorsePetDetailLayer extends LLayer {

	private final static LColor bgColor = new LColor(35, 20, 10);
	private final String[] left;
	private final String[] right;
	private final KkLabel label;

	public FightHorsePetDetailLayer(int width, int height, String[] left, String[] right) {
		super(width, height);
		this.left = left;
		this.right = right;
		label = new KkLabel(width / 2, 40);
		label.setColor(LColor.buttonColor);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			g.fillRect(x, y, getWidth(), getHeight(), bgColor);
			// Each side's array needs at least two entries: index 0 is read as the pet and 1 as
			// the mount. For an 800-wide layer the right column starts at x + 400.
			String[][] sides = { left, right };
			for (int i = 0; i < 2; i++) {
				int sx = x + i * getWidth() / 2;
				label.createUI(g, sx, y + 40, component, buttonImage, "宠物：" + sides[i][0]);
				label.createUI(g, sx, y + 90, component, buttonImage, "坐骑：" + sides[i][1]);
			}
		}
	}
}
