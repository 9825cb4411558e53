package cn.kk.game.core.graphics.device;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;

/**
 * Draws on a Canvas with one Paint that carries the current font, colour and alpha; drawing is
 * not anti-aliased unless asked.
 */
public class LGraphics {

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private LFont font;
	private LColor color;
	private float alpha = 1f;

	public LGraphics(Canvas canvas) {
		this.canvas = canvas;
		// Anti-aliasing is off until setAntiAlias(true).
		paint.setAntiAlias(false);
		setFont(LFont.getDefaultFont());
		setColor(LColor.white);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	public LFont getFont() {
		return font;
	}

	public void setFont(LFont font) {
		this.font = font;
		// The Paint's text size follows the font, so LFont's measuring and the drawing agree.
		paint.setTextSize(font.getSize());
	}

	public LColor getColor() {
		return color;
	}

	public void setColor(LColor color) {
		this.color = color;
		paint.setColor(color.getARGB());
		// Setting the colour overwrites the Paint's alpha with the opaque channel, so the current
		// alpha is applied again; 0.6 gives 153.
		paint.setAlpha((int) (alpha * 255));
	}

	/**
	 * Applies to everything drawn until the next call, images included.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		// The cast truncates; alpha is expected within 0 to 1.
		paint.setAlpha((int) (alpha * 255));
	}

	public float getStrokeWidth() {
		return paint.getStrokeWidth();
	}

	public void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
	}

	/**
	 * y is the baseline.
	 */
	public void drawString(String s, int x, int y) {
		canvas.drawText(s, x, y, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * Fills the box with the colour; the current colour stays.
	 */
	public void fillRect(int x, int y, int w, int h, LColor fill) {
		LColor old = color;
		// setColor re-applies the current alpha, so the fill uses it; this is how LScreen's veil
		// comes out at 0.6.
		setColor(fill);
		canvas.drawRect(x, y, x + w, y + h, paint);
		// Restores the previous colour, and with it the same alpha.
		setColor(old);
	}

	public void drawImage(LImage img, int x, int y) {
		canvas.drawBitmap(img.getBitmap(), x, y, paint);
	}

	/**
	 * Draws the source corners (sx1, sy1)-(sx2, sy2) into the box dw x dh at (dx, dy).
	 */
	public void drawImage(LImage img, int dx, int dy, int dw, int dh, int sx1, int sy1,
			int sx2, int sy2) {
		// Two new Rect objects are made on each call.
		canvas.drawBitmap(img.getBitmap(), new Rect(sx1, sy1, sx2, sy2),
				new Rect(dx, dy, dx + dw, dy + dh), paint);
	}

	public void drawImage(LImage img, Matrix matrix) {
		canvas.drawBitmap(img.getBitmap(), matrix, paint);
	}
}
