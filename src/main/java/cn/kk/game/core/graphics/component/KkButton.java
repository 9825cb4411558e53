/*
 * Cuts a packed image from ImagesPacksack into equal frames once, at construction, and on each
 * pass draws the frame chosen by getFrame, then an optional foreground image and the text, both
 * centred. The component's size is one cell, so its hit box matches a single frame. Each draw
 * first hands the button to StatusUtils.setPressedStatus, and the graphics font and colour are put
 * back after the text so later components draw unchanged.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.DrawUtils;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

/**
 * A button: a packed image cut into cols x rows frames, frame 1 while pressed, with centred text
 * and an optional image on top.
 */
public class KkButton extends LComponent {

	private final LImage[] images;
	private final boolean pressedFrame;
	private final String text;
	private LFont font = LFont.getFont(20);
	private LColor fontColor = LColor.white;
	private boolean drawStroke;
	private int offsetTop;
	private LImage foreImg;
	protected boolean pressed;

	public KkButton(int image, String text, int cols, int rows, boolean pressedFrame) {
		this(image, text, cols, rows, 0, 0, pressedFrame);
	}

	public KkButton(int image, String text, int cols, int rows, int x, int y,
			boolean pressedFrame) {
		// The cell size is the image size divided with integer division: a 300 x 100 image with
		// cols 2 and rows 1 gives 150 x 100 cells, and any remainder pixels at the right or bottom
		// are never used.
		super(x, y, ImagesPacksack.getInstance().getImage(image).getWidth() / cols,
				ImagesPacksack.getInstance().getImage(image).getHeight() / rows);
		this.text = text;
		this.pressedFrame = pressedFrame;
		LBitmap bitmap = new LBitmap(ImagesPacksack.getInstance().getImage(image));
		images = new LImage[cols * rows];
		for (int i = 0; i < images.length; i++) {
			// Frames run row by row: with cols 2, i = 3 gives column 3 % 2 = 1 and row 3 / 2 = 1,
			// so the cut starts at one cell width and one cell height.
			images[i] = bitmap.getImageFromBitmap(i % cols * getWidth(), i / cols
					* getHeight(), getWidth(), getHeight());
		}
	}

	public LImage[] getImageUI() {
		return images;
	}

	protected int getFrame() {
		// Pressing switches to frame 1 only for buttons built with pressedFrame; other buttons
		// keep frame 0.
		return pressed && pressedFrame ? 1 : 0;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			StatusUtils.setPressedStatus(this);
			// Frames passed in by the caller replace the button's own; the index is clamped, so a
			// one-frame image still draws frame 0 while pressed.
			LImage[] frames = buttonImage != null ? buttonImage : images;
			g.drawImage(frames[Math.min(getFrame(), frames.length - 1)], x, y);
			if (foreImg != null) {
				g.drawImage(foreImg, x + (getWidth() - foreImg.getWidth()) / 2, y
						+ (getHeight() - foreImg.getHeight()) / 2);
			}
			if (text != null && text.length() > 0) {
				LFont oldFont = g.getFont();
				LColor oldColor = g.getColor();
				g.setFont(font);
				g.setColor(fontColor);
				// Horizontal centring; text wider than the button gives a negative offset and
				// starts left of the button.
				int tx = x + (getWidth() - font.stringWidth(text)) / 2;
				// Vertical centring uses the font size as the glyph height above the baseline: a
				// 60 px button with size 20 puts the baseline at y + (60 + 20) / 2 = y + 40, then
				// offsetTop moves it.
				int ty = y + (getHeight() + font.getLineHeight()) / 2 + offsetTop;
				if (drawStroke) {
					DrawUtils.drawStringStroke(g, text, tx, ty);
				} else {
					g.drawString(text, tx, ty);
				}
				g.setFont(oldFont);
				g.setColor(oldColor);
			}
		}
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setFont(LFont font) {
		this.font = font;
	}

	public void setFontColor(LColor fontColor) {
		this.fontColor = fontColor;
	}

	public void setDrawStroke(boolean drawStroke) {
		this.drawStroke = drawStroke;
	}

	public void setOffsetTop(int offsetTop) {
		this.offsetTop = offsetTop;
	}

	public void setForeImg(LImage foreImg) {
		this.foreImg = foreImg;
	}
}
