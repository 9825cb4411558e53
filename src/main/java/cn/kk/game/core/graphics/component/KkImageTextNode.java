/*
 * Draws its image vertically centred at the left of its box and then its label, starting either at
 * the image's right edge or at the node's own x. The label gets the node's full size and is
 * public, so callers set its text directly.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * An image with a text: centred on the image, or after it.
 */
public class KkImageTextNode extends LComponent {

	public KkLabel textLabel;
	private final LImage image;
	private boolean after = true;

	public KkImageTextNode(int width, int height, LImage image) {
		super(0, 0, width, height);
		this.image = image;
		textLabel = new KkLabel(width, height);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			g.drawImage(image, x, y + (getHeight() - image.getHeight()) / 2);
			textLabel.createUI(g, after ? x + image.getWidth() : x, y, component,
					buttonImage);
		}
	}

	public void setAfter(boolean after) {
		this.after = after;
	}
}
