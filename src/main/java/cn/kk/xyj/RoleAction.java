package cn.kk.xyj;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LImage;

/**
 * An action: the frames of one image, side by side, and the frame now shown.
 */
public class RoleAction {

	public final LImage[] frames;
	public int frame;

	/**
	 * Every frame gets the same width and any leftover pixels are dropped: 250 px and count 4 give
	 * 62 px frames, with 2 px unused.
	 */
	public RoleAction(LImage image, int count) {
		LBitmap bitmap = new LBitmap(image);
		int w = image.getWidth() / count;
		frames = new LImage[count];
		for (int i = 0; i < count; i++) {
			frames[i] = bitmap.getImageFromBitmap(i * w, 0, w, image.getHeight());
		}
	}

	/**
	 * The top of the action, above its feet: the negative of its height.
	 */
	public int getMinY() {
		return -frames[0].getHeight();
	}
}
