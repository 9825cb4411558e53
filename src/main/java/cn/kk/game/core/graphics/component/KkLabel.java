/*
 * Draws a single text string inside a fixed-size box. The string is either the stored label or one
 * passed per call, using the label's own font, colour and optional alpha. The graphics font and
 * colour are saved and restored around each draw, so callers' settings survive. Three layouts
 * exist: wrapped text inset inside the box (autoCenter), raw placement at the given point
 * (drawStroke), or centring both ways within the box. Alpha is applied only for values in (0, 1],
 * and the graphics alpha is reset to 1 afterwards.
 */
package cn.kk.game.core.graphics.component;

import android.graphics.Bitmap;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LContainer;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.DrawUtils;

/**
 * 文字标注
 */
public class KkLabel extends LContainer {

	private final static long serialVersionUID = 1L;
	private LFont font;
	private String label;

	private LColor color = LColor.white;

	/**
	 * 0 means no alpha is applied; only values in (0, 1] take the translucent path.
	 */
	private float alpha = 0;
	public boolean autoCenter = false;
	public boolean drawStroke = false;
	public boolean isLeft = false;
	public boolean isUnderLine = false;

	/**
	 * Label text stays null with this constructor until setLabel is called.
	 */
	public KkLabel(int x, int y, int w, int h) {
		super(x, y, w, h);
		this.font = LFont.getFont(20);
	}

	public KkLabel(int w, int h) {
		this("", w, h);
	}

	public KkLabel(String label, int w, int h) {
		this(LFont.getDefaultFont(), label, 0, 0, w, h);
	}

	public KkLabel(String label, int w) {
		// The height is taken from the default font, so the box fits one line.
		this(LFont.getDefaultFont(), label, 0, 0, w,
				LFont.getDefaultFont().getHeight());
	}

	public KkLabel(LFont font, String label, int x, int y, int w, int h) {
		this(x, y, w, h);
		this.font = font;
		this.label = label;
		this.color = LColor.white;
	}

	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			LFont oldFont = g.getFont();
			LColor oldColor = g.getColor();
			g.setFont(font);
			g.setColor(color);

			// The default alpha of 0 falls to the else branch and draws fully opaque.
			if (alpha > 0 && alpha <= 1.0d) {
				g.setAlpha(alpha);
				if (autoCenter)
					DrawUtils.drawStringLineWrap(g, label, x + getWidth() / 20,
							y - font.getLineHeight() / 4,
							getWidth() * 9 / 10, getHeight(), true, isLeft);
				else {
					if (drawStroke) {
						// The caller's x and y are used unchanged; the underline flag is honoured
						// only by this stored-label overload.
						DrawUtils.drawStringStroke(g, label, x, y, isUnderLine);
					} else {
						DrawUtils.drawStringStroke(g, label, x
								+ (getWidth() - font.stringWidth(label)) / 2, y
								+ font.getLineHeight()
								+ (getHeight() - font.getLineHeight()) / 2,
								isUnderLine);

					}
				}
				// Resets alpha so later drawing with the same graphics is opaque.
				g.setAlpha(1f);
			} else {
				if (autoCenter) {
					// With type 1, text narrower than the box is drawn as one centred line instead
					// of being wrapped. This check exists only in the stored-label overload and is
					// skipped when alpha is set.
					if (allWidth() < getWidth() && type == 1) {
						DrawUtils.drawStringStroke(g, label,
								x + (getWidth() - font.stringWidth(label)) / 2,
								y + font.getLineHeight()
										+ (getHeight() - font.getLineHeight())
										/ 2);
					} else {
						DrawUtils.drawStringLineWrap(g, label, x + getWidth()
								/ 20, y - font.getLineHeight() / 4,
								getWidth() * 9 / 10, getHeight(), true, isLeft);
					}
				} else {
					if (drawStroke) {
						DrawUtils.drawStringStroke(g, label, x, y, isUnderLine);

					} else {
						// Example: in a 100 px box, 60 px of text starts at x + 20. The y value
						// adds one line height plus half the spare height, centring the text
						// vertically.
						DrawUtils.drawStringStroke(g, label, x
								+ (getWidth() - font.stringWidth(label)) / 2, y
								+ font.getLineHeight()
								+ (getHeight() - font.getLineHeight()) / 2,
								isUnderLine);
					}
				}

			}

			g.setFont(oldFont);
			g.setColor(oldColor);
		}
	}

	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage, String label) {
		// Draws the passed string, not the stored label; null or empty text draws nothing and
		// leaves the graphics state untouched.
		if (label != null && label.length() > 0 && visible) {
			LFont oldFont = g.getFont();
			LColor oldColor = g.getColor();
			g.setFont(font);
			g.setColor(color);
			if (alpha > 0 && alpha <= 1.0d) {
				g.setAlpha(alpha);
				if (autoCenter)
					DrawUtils.drawStringLineWrap(g, label, x + getWidth() / 20,
							y - font.getLineHeight() / 4,
							getWidth() * 9 / 10, getHeight(), true, isLeft);
				else {
					if (drawStroke) {
						DrawUtils.drawStringStroke(g, label, x, y);
					} else {
						DrawUtils
								.drawStringStroke(g, label, x
										+ (getWidth() - font.stringWidth(label))
										/ 2, y + font.getLineHeight()
										+ (getHeight() - font.getLineHeight())
										/ 2);

					}
				}
				g.setAlpha(1f);
			} else {
				if (autoCenter) {
					DrawUtils.drawStringLineWrap(g, label, x + getWidth() / 20,
							y - font.getLineHeight() / 4,
							getWidth() * 9 / 10, getHeight(), true, isLeft);
				} else {
					if (drawStroke) {
						DrawUtils.drawStringStroke(g, label, x, y);
					} else {
						DrawUtils
								.drawStringStroke(g, label, x
										+ (getWidth() - font.stringWidth(label))
										/ 2, y + font.getLineHeight()
										+ (getHeight() - font.getLineHeight())
										/ 2);

					}
				}

			}

			g.setFont(oldFont);
			g.setColor(oldColor);
		}
	}

	@Override
	public String getUIName() {

		return null;
	}

	@Override
	public void update(long timer) {

	}

	@Override
	public RectBox getCollisionBox() {
		// The collision box is the label's own position and size.
		return getRect(x(), y(), getWidth(), getHeight());
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(int label) {
		setLabel(String.valueOf(label));
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void catLabel(String label) {
		this.label = this.label + label;
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float a) {
		alpha = a;
	}

	public LColor getColor() {
		return color;
	}

	public void setColor(LColor color) {
		this.color = color;
	}

	public Bitmap getBitmap() {
		return null;
	}

	@Override
	public void dispose() {
	}

	public LFont getFont() {
		return font;
	}

	public int allWidth() {
		// Returns 0 when no font is set; KkImageTwoText uses this width to place its second label.
		return font == null ? 0 : font.stringWidth(label);
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public boolean isLeft() {
		return isLeft;
	}

	public void setLeft(boolean isLeft) {
		this.isLeft = isLeft;
	}

	/**
	 * Only the value 1 changes behaviour, enabling single-line centring of short autoCenter text
	 * in the stored-label overload.
	 */
	public int type = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
