package cn.kk.game.core.geom;

/**
 * An integer rectangle in screen coordinates, used as a component's hit box.
 */
public class RectBox {

	public int x;
	public int y;
	public int width;
	public int height;

	public RectBox(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * The left and top edges are inside, the right and bottom edges are not.
	 */
	public boolean contains(int px, int py) {
		// A box at x = 10 with width 20 holds px 10 to 29, not 30; a zero or negative width holds
		// nothing.
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
