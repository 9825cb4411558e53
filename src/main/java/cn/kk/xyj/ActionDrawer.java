package cn.kk.xyj;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;

/**
 * Draws actions.
 */
public class ActionDrawer {

	/**
	 * Draws the action's current frame with its feet at x, y, mirrored if asked, then steps it
	 * on Database.NEXT_FRAME when asked, from the last frame back to the first when it loops.
	 * 
	 * @return whether the frame drawn was the last
	 */
	public static boolean drawAction(LGraphics g, RoleAction action, int x, int y,
			boolean mirror, boolean loop, boolean step) {
		LImage image = action.frames[action.frame];
		int left = x - image.getWidth() / 2;
		// left centres the frame on x; top is y offset by the action's getMinY.
		int top = y + action.getMinY();
		if (mirror) {
			Matrix matrix = new Matrix();
			matrix.setScale(-1, 1);
			// Scaling by -1 flips around x = 0, so the translate adds the width to put the flipped
			// frame back on left to left + width.
			matrix.postTranslate(left + image.getWidth(), top);
			g.drawImage(image, matrix);
		} else {
			g.drawImage(image, left, top);
		}
		boolean end = action.frame == action.frames.length - 1;
		// A non-looping action stays on its last frame. end describes the frame drawn, not the
		// frame after the step.
		if (step && Database.NEXT_FRAME && (loop || !end)) {
			action.frame = (action.frame + 1) % action.frames.length;
		}
		return end;
	}
}
