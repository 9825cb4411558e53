package cn.kk.game.core;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LContainer;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.StatusUtils;

/**
 * A whole screen on the virtual 800 x 480 canvas: it keeps the touch point and hands a tap to
 * its click dispatch.
 */
public abstract class LScreen extends LContainer {

	public final static int WIDTH = 800;
	public final static int HEIGHT = 480;

	public int touchX;
	public int touchY;
	public boolean isDown;

	public LScreen() {
		// The screen covers the whole virtual canvas from 0,0, so touch points and component boxes
		// share one coordinate space.
		super(0, 0, WIDTH, HEIGHT);
	}

	/**
	 * Whether the touch point lies on the component, which must exist and be visible.
	 */
	public boolean onClick(LComponent component) {
		return component != null && component.isVisible()
				&& component.getCollisionBox().contains(touchX, touchY);
	}

	public void onTouchDown(int x, int y) {
		touchX = x;
		touchY = y;
		isDown = true;
	}

	/**
	 * Lifting the finger is the tap.
	 */
	public void onTouchUp(int x, int y) {
		touchX = x;
		touchY = y;
		isDown = false;
		// The point is stored before dispatch, so onClick(LComponent) tests against where the
		// finger lifted.
		onClick();
	}

	protected abstract void onClick();

	/**
	 * Draws the screen, then the wait notice on top of it.
	 */
	public void draw(LGraphics g) {
		createUI(g);
		if (StatusUtils.isWait()) {
			// The black veil is 60% opaque; alpha goes back to 1 before the text so the notice is
			// drawn fully opaque.
			g.setAlpha(0.6f);
			g.fillRect(0, 0, WIDTH, HEIGHT, LColor.black);
			g.setAlpha(1f);
			g.setFont(LFont.getFont(24));
			String wait = "请稍候...";
			// Centred across the width, with HEIGHT / 2 as the baseline; a 120-wide string starts
			// at x = 340.
			g.drawString(wait, (WIDTH - g.getFont().stringWidth(wait)) / 2, HEIGHT / 2);
		}
	}
}
