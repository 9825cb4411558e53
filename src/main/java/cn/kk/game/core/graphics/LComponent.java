/*
 * Base of every drawable piece: it holds a position as doubles, an integer size, an alpha and a
 * visibility flag, and builds a hit box from them. createUI(g) forwards to the abstract
 * five-argument createUI with the component's own truncated coordinates, so a subclass draws
 * wherever it is told; composite nodes call that overload directly to draw an inner label at their
 * own position.
 */
package cn.kk.game.core.graphics;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * Something drawn on a screen. Locations are screen coordinates.
 */
public abstract class LComponent {

	/**
	 * Doubles let setLocation keep fractional positions; x() and y() truncate toward zero, so 12.9
	 * draws at 12 and -0.5 at 0.
	 */
	private double x;
	private double y;
	private int width;
	private int height;
	private float alpha = 1f;
	public boolean visible = true;

	public LComponent(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int x() {
		return (int) x;
	}

	public int y() {
		return (int) y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public RectBox getRect(int x, int y, int w, int h) {
		return new RectBox(x, y, w, h);
	}

	/**
	 * Built fresh on every call from the truncated position and the current size, so a later
	 * setLocation shows up in the next hit test.
	 */
	public RectBox getCollisionBox() {
		return getRect(x(), y(), width, height);
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public String getUIName() {
		return null;
	}

	public void update(long timer) {
	}

	public void dispose() {
	}

	/**
	 * Draws the component at its own location.
	 */
	public void createUI(LGraphics g) {
		createUI(g, x(), y(), this, null);
	}

	public abstract void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage);

	protected void createCustomUI(LGraphics g, int x, int y, int w, int h) {
	}
}
