/*
 * Fills its own box with one of four fixed colours; it starts at 0,0, so the caller places it with
 * setLocation.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * A plain panel; its type (1 to 4) picks its colour.
 */
public class KkBackground extends LComponent {

	private final static LColor[] colors = { new LColor(40, 70, 140),
			new LColor(60, 35, 20), new LColor(35, 20, 10), new LColor(95, 60, 30) };

	private final LColor color;

	public KkBackground(int width, int height, int type) {
		super(0, 0, width, height);
		// Type 1 maps to index 0 and type 4 to index 3, and type 5 wraps back to index 0; a type
		// of 0 or less gives a negative index and throws ArrayIndexOutOfBoundsException.
		color = colors[(type - 1) % colors.length];
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			g.fillRect(x, y, getWidth(), getHeight(), color);
		}
	}
}
