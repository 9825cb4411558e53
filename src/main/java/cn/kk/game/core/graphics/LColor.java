/*
 * Packs three 0 to 255 channels into one opaque ARGB int at construction; the shared constants are
 * reused by reference wherever a colour is drawn, and LGraphics reads the packed value through
 * getARGB.
 */
package cn.kk.game.core.graphics;

/**
 * An ARGB colour that LGraphics hands to the Paint.
 */
public class LColor {

	public final static LColor white = new LColor(255, 255, 255);
	public final static LColor black = new LColor(0, 0, 0);
	public final static LColor red = new LColor(255, 0, 0);
	public final static LColor green = new LColor(0, 255, 0);
	public final static LColor yellow = new LColor(255, 255, 0);
	public final static LColor gray = new LColor(128, 128, 128);
	public final static LColor buttonColor = new LColor(255, 222, 140);
	public final static LColor darkColor = new LColor(70, 40, 10);
	public final static LColor magicGreenColor = new LColor(40, 220, 60);
	public final static LColor magicBlueColor = new LColor(40, 140, 255);
	public final static LColor magicPurpleColor = new LColor(200, 60, 255);
	public final static LColor magicYellowColor = new LColor(255, 200, 0);

	private final int argb;

	public LColor(int r, int g, int b) {
		// Alpha is fixed at 0xff, so every LColor is opaque and transparency comes only from
		// LGraphics.setAlpha. Example: red 255, green 222, blue 140 gives 0xff0000 | 0xde00 |
		// 0x8c, that is 0xffffde8c.
		argb = 0xff000000 | (r << 16) | (g << 8) | b;
	}

	public int getARGB() {
		return argb;
	}
}
