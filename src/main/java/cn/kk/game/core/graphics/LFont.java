package cn.kk.game.core.graphics;

import android.graphics.Paint;

import java.util.HashMap;

/**
 * A text size, measured with an Android Paint of that size; one instance per size.
 */
public class LFont {

	/**
	 * One LFont per size, so every getFont(24) returns the same instance and Paint.
	 */
	private final static HashMap<Integer, LFont> fonts = new HashMap<Integer, LFont>();

	private final int size;
	private final Paint paint = new Paint();

	private LFont(int size) {
		this.size = size;
		paint.setTextSize(size);
	}

	public static synchronized LFont getFont(int size) {
		LFont font = fonts.get(size);
		if (font == null) {
			font = new LFont(size);
			fonts.put(size, font);
		}
		return font;
	}

	public static LFont getDefaultFont() {
		return getFont(20);
	}

	public int getSize() {
		return size;
	}

	/**
	 * The full extent of a line, from the highest ascent to the lowest descent.
	 */
	public int getHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative in Android's metrics, so descent minus ascent is the full line
		// height, rounded up.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * The height of the glyphs above the baseline, which the callers add to a top to get a
	 * baseline.
	 */
	public int getLineHeight() {
		// The text size stands in for the ascent; KkButton centres its text with it.
		return size;
	}

	public int stringWidth(String s) {
		return s == null ? 0 : (int) Math.ceil(paint.measureText(s));
	}
}
