/*
 * Draws an optional background image with two text labels on one line. The second label starts
 * right after the first label's text width plus a gap. Both labels are vertically centred on the
 * background's height. The second label can be made to blink for a short burst, driven by a frame
 * counter that advances once per createUI call and switches the blinking off when the burst ends.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * ICON 标注
 * 
 */
public class KkImageTwoText extends LComponent {

	/**
	 * offsetX indents the first label, gap separates the two labels, and bgOffsetX shifts only the
	 * background.
	 */
	public int offsetX = 5;
	public int gap = 5;
	public int bgOffsetX = 0;


	public LImage bg;
	public KkLabel preLabel;
	public KkLabel afterLabel;

	/**
	 * Length of a blink burst in createUI calls; the burst ends on the first call where drawFrame
	 * exceeds it.
	 */
	public final static int allFrame = 25;
	public boolean isDrawFlicker = false;
	public int drawFrame = 0;

	public KkImageTwoText(int width, int height, LImage bg) {
		super(0, 0, width, height);
		this.bg = bg;
		// drawStroke makes each label draw exactly at the point passed in, so this class computes
		// all positions itself.
		preLabel = new KkLabel("", width);
		preLabel.drawStroke = true;
		preLabel.setFont(LFont.getFont(20));
		preLabel.setColor(LColor.white);

		afterLabel = new KkLabel("", width);
		afterLabel.drawStroke = true;
		afterLabel.setColor(LColor.red);
		afterLabel.setFont(LFont.getFont(20));
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			if (bg != null)
				g.drawImage(bg, x + bgOffsetX, y);

			// Without a background the offset stays 0 and the text is positioned from y alone.
			int offsety = 0;
			if (bg != null) {
				offsety = (bg.getHeight() - preLabel.getFont()
						.getLineHeight()) / 2;
			}
			preLabel.createUI(g, x + offsetX, y + preLabel.getFont().getLineHeight() + offsety, component,
					buttonImage);
			if (isDrawFlicker) {
				drawFrame++;
				// drawFrame is incremented before this test. Calls 1-4 draw the label, 5-9 hide
				// it, 10-14 draw it, and so on, alternating every five calls.
				if (drawFrame / 5 % 2 == 0) {
					afterLabel.createUI(g, x + offsetX + preLabel.allWidth()
							+ gap,
							y + afterLabel.getFont().getLineHeight() + offsety,
							component, buttonImage);
				}
				// On call 26 the counter resets and blinking stops, so later calls draw the label
				// steadily.
				if (drawFrame > allFrame) {
					drawFrame = 0;
					isDrawFlicker = false;
				}
			} else {
				afterLabel.createUI(g, x + offsetX + preLabel.allWidth() + gap,
						y + afterLabel.getFont().getLineHeight() + offsety,
						component, buttonImage);
			}
		}

	}

	public LImage getBg() {
		return bg;
	}

	public void setBg(LImage bg) {
		this.bg = bg;
	}

	public KkLabel getPreLabel() {
		return preLabel;
	}

	public void setPreLabel(KkLabel preLabel) {
		this.preLabel = preLabel;
	}

	public KkLabel getAfterLabel() {
		return afterLabel;
	}

	public void setAfterLabel(KkLabel afterLabel) {
		this.afterLabel = afterLabel;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	@Override
	public String getUIName() {
		return null;
	}

	public void setFont(LFont font) {
		this.preLabel.setFont(font);
		this.afterLabel.setFont(font);
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}

	public int getBgOffsetX() {
		return bgOffsetX;
	}

	public void setBgOffsetX(int bgOffsetX) {
		this.bgOffsetX = bgOffsetX;
	}

	public boolean isDrawFlicker() {
		return isDrawFlicker;
	}

	public void setDrawFlicker(boolean isDrawFlicker) {
		this.isDrawFlicker = isDrawFlicker;
		// Resetting the counter makes every newly started burst begin from its visible phase.
		if (this.isDrawFlicker) {
			drawFrame = 0;
		}
	}

}
