/*
 * Draws one image at the given position, its size taken from the image; it starts at 0,0, so
 * callers move it with setLocation.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * One image.
 */
public class KkSprite extends LComponent {

	private final LImage image;

	public KkSprite(LImage image) {
		super(0, 0, image.getWidth(), image.getHeight());
		this.image = image;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			g.drawImage(image, x, y);
		}
	}
}
