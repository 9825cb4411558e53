package cn.kk.xyj.utils;

import android.graphics.Matrix;
import android.graphics.Paint;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.XYJScreen;

import java.util.Vector;

/**
 * Static helpers for outlined text, wrapped text, line widths and a shared horizontal mirror
 * matrix.
 */
public class DrawUtils {

	/**
	 * 绘制带描边的字符
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param strokeColor
	 *            描边的字体颜色
	 * @param width
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			final LColor strokeColor, final int width) {
		// Null or empty text draws nothing and leaves the graphics colour unchanged.
		if (s == null || s.length() == 0)
			return;
		// The caller's current colour is the fill colour. It is saved before it is replaced by the
		// stroke colour.
		LColor fillColor = g.getColor();
		// The text is drawn eight times in the stroke colour, offset by width in every direction.
		// The ninth draw puts the fill on top, so width 1 costs nine drawString calls.
		g.setColor(strokeColor);
		g.drawString(s, x - width, y);
		g.drawString(s, x + width, y);

		g.drawString(s, x, y - width);
		g.drawString(s, x, y + width);

		g.drawString(s, x + width, y + width);
		g.drawString(s, x - width, y + width);

		g.drawString(s, x + width, y - width);
		g.drawString(s, x - width, y - width);
		// The fill colour must be restored before the centre draw, or the text comes out entirely
		// in the stroke colour.
		g.setColor(fillColor);
		g.drawString(s, x, y);
	}
	
	/**
	 * 绘制带描边的字符
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param strokeColor
	 *            描边的字体颜色
	 * @param width
	 * @param drawUnderLine
	 *            是否绘制下划线
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			final LColor strokeColor, final int width, boolean drawUnderLine) {
		// Same outline as the six-argument overload, with an optional underline afterwards.
		if (s == null || s.length() == 0)
			return;
		LColor fillColor = g.getColor();
		g.setColor(strokeColor);
		g.drawString(s, x - width, y);
		g.drawString(s, x + width, y);

		g.drawString(s, x, y - width);
		g.drawString(s, x, y + width);

		g.drawString(s, x + width, y + width);
		g.drawString(s, x - width, y + width);

		g.drawString(s, x + width, y - width);
		g.drawString(s, x - width, y - width);
		g.setColor(fillColor);
		g.drawString(s, x, y);
		if (drawUnderLine) {
			// The underline sits one pixel below the lower stroke edge (y + width + 1). It spans
			// the string width measured with the current font, starting at x.
			g.drawLine(x, y + width + 1, g.getFont().stringWidth(s) + x, y + width + 1);
		}
	}
	
	/**
	 * 绘制带描边的字符
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param strokeColor
	 *            描边的字体颜色
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			final LColor strokeColor) {
		drawStringStroke(g, s, x, y, strokeColor, 1);
	}
	
	/**
	 * 绘制带描边的字符
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y) {
		drawStringStroke(g, s, x, y, LColor.black, 1);
	}

	/**
	 * 绘制带描边的字符
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param drawUnderLine
	 *            是否绘制下划线
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			boolean drawUnderLine) {
		drawStringStroke(g, s, x, y, LColor.black, 1, drawUnderLine);
	}

	/**
	 * 绘制带描边的字符(自己设定字体和描边颜色)
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param fillColor
	 * @param strokeColor
	 * @param width
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			final LColor fillColor, final LColor strokeColor, final int width) {
		// The fill colour is set as the current colour because the inner overload uses the current
		// colour as its fill. The caller's colour is put back afterwards.
		LColor temp = g.getColor();
		g.setColor(fillColor);
		drawStringStroke(g, s, x, y, strokeColor, width);
		g.setColor(temp);
	}

	/**
	 * 绘制带描边的字符(自己设定字体和描边颜色, 描边宽度为1)
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param fillColor
	 * @param strokeColor
	 */
	public static void drawStringStroke(final LGraphics g, final String s, final int x, final int y,
			final LColor fillColor, final LColor strokeColor) {
		LColor temp = g.getColor();
		g.setColor(fillColor);
		drawStringStroke(g, s, x, y, strokeColor, 1);
		g.setColor(temp);
	}

	/**
	 * 文本换行输出(没有黑色描边)
	 */
	public static void drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight) {
		drawStringLineWrap(g, drawText, x, y, mTextWidth, mTextHeight, false, false);
	}

	/**
	 * 文本换行输出(有黑色描边)
	 */
	public static int drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight, boolean strokeBlack) {
		return drawStringLineWrap(g, drawText, x, y, mTextWidth, mTextHeight, strokeBlack, false);
	}

	/**
	 * 文本换行输出
	 */
	public static int drawStringLineWrap(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight, boolean strokeBlack, boolean drawUp) {
		if (drawText != null) {
			Paint.FontMetrics fm = g.getPaint().getFontMetrics();
			Vector<String> mString = new Vector<String>();
			// Line pitch is the font's top-to-descent extent rounded up, plus 2 pixels of spacing.
			int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2); // 行间距
			// Example: a height of 100 with a pitch of 22 gives 100/22 - 1 = 3. Because the draw
			// loop allows j up to this value, 4 lines are drawn.
			int mPageLineNum = (int) (mTextHeight / mFontHeight - 1);// 行数
			int count = drawText.length();
			float[] widths = new float[1];
			String str;
			int w = 0;
			int istart = 0;
			int i;
			// Splits the text into lines at '\n' and wherever the running pixel width would exceed
			// mTextWidth.
			for (i = 0; i < count; i++) {
				char ch = drawText.charAt(i);// 取一个字符
				str = String.valueOf(ch);
				// Each character's width comes from the Paint. It can differ from the width the
				// current LFont reports.
				g.getPaint().getTextWidths(str, widths);
				// A newline closes the line without the '\n' itself. A trailing '\n' therefore
				// adds no empty last line.
				if (ch == '\n') {
					mString.addElement(drawText.substring(istart, i));
					istart = i + 1;
					w = 0;
				} else {
					w += (int) (Math.ceil(widths[0]));
					if (w > mTextWidth && i > istart) {
						// On overflow the line closes before character i. Stepping i back makes
						// that character the first one measured on the next line. A character
						// wider than the box still takes a line of its own.
						mString.addElement(drawText.substring(istart, i));
						istart = i;
						i--;
						w = 0;
					} else {
						// The remainder is added only here, when the last character is not a
						// newline.
						if (i == count - 1) // 最后一个字符时把剩余部分作为最后一行
						{
							mString.addElement(drawText.substring(istart, count));
						}
					}
				}
			}
			// The height counts every wrapped line, including lines that did not fit and were not
			// drawn. It is also the return value.
			int allHeight = mFontHeight * mString.size();
			// Text that fits is centred vertically unless drawUp is set. drawUp keeps it anchored
			// at y.
			if (!drawUp && allHeight < mTextHeight) {
				y += (mTextHeight - allHeight) / 2;
			}
			i = 0;
			for (int j = 0; i < mString.size() && j <= mPageLineNum; i++, j++) {
				if (strokeBlack) {
					// The baseline of line j is y + pitch * (j + 1), so the first line's top sits
					// near y.
					drawStringStroke(g, mString.elementAt(i), x, y + mFontHeight * j + mFontHeight, LColor.black);
				} else {
					g.drawString(mString.elementAt(i), x, y + mFontHeight * j + mFontHeight);
				}
			}
			return allHeight;
		}
		return 0;
	}

	/**
	 * 内容显示，有描边效果
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public static int drawText(LGraphics g, String content, int x, int y, int width, int height) {
		// Returns 0 for empty text and also when the text is drawn as a single centred line. Only
		// the wrapped path returns a height.
		if (content == null || content.length() == 0) {
			return 0;
		}
		int length = 0;
		LFont oldFont = g.getFont();
		LColor oldColor = g.getColor();
		// Drawing, the fit test and vertical centring use the size-24 font, in white. The caller's
		// font and colour are restored at the end.
		g.setFont(LFont.getFont(24));
		g.setColor(LColor.white);

		int stringWidth = LFont.getFont(24).stringWidth(content);
		if (stringWidth < width) {
			DrawUtils.drawStringStroke(g, content, x + (width - stringWidth) / 2, y + (height - LFont.getFont(24).getLineHeight()) / 2 + LFont.getFont(24).getLineHeight());
		} else {
			// Text too wide for one line falls back to wrapped drawing with a black outline.
			length = DrawUtils.drawStringLineWrap(g, content, x, y, width, height, true);
		}

		g.setFont(oldFont);
		g.setColor(oldColor);

		return length;
	}

	/**
	 * Uses the same splitting rules as drawStringLineWrap. It returns the total line height,
	 * capped at mTextHeight.
	 */
	public static int getStringHeight(LGraphics g, String drawText, int x, int y, float mTextWidth, float mTextHeight) {

		Paint.FontMetrics fm = g.getPaint().getFontMetrics();
		Vector<String> mString = new Vector<String>();
		int mFontHeight = (int) (Math.ceil(fm.descent - fm.top) + 2); // 行间距
		int count = drawText.length();
		float[] widths = new float[1];
		String str;
		int w = 0;
		int istart = 0;
		int i;
		for (i = 0; i < count; i++) {
			char ch = drawText.charAt(i);// 取一个字符
			str = String.valueOf(ch);
			g.getPaint().getTextWidths(str, widths);
			if (ch == '\n') {
				mString.addElement(drawText.substring(istart, i));
				istart = i + 1;
				w = 0;
			} else {
				w += (int) (Math.ceil(widths[0]));
				if (w > mTextWidth && i > istart) {
					mString.addElement(drawText.substring(istart, i));
					istart = i;
					i--;
					w = 0;
				} else {
					if (i == count - 1) // 最后一个字符时把剩余部分作为最后一行
					{
						mString.addElement(drawText.substring(istart, count));
					}
				}
			}
		}
		int allHeight = mFontHeight * mString.size();

		return (int) (allHeight > mTextHeight ? mTextHeight : allHeight);
	}

	/**
	 * Uses the same pitch formula as the wrapping code, so heights computed from it line up with
	 * drawn lines.
	 */
	public static int getFontHeight(LGraphics g) {
		Paint.FontMetrics fm = g.getPaint().getFontMetrics();
		return (int) (Math.ceil(fm.descent - fm.top) + 2);
	}

	
	/**
	 *  画直线，可以设定线宽
	 */
	public static void drawLine(LGraphics g, int startX, int startY, int endX, int endY, float strokeWidth) {
		// The stroke width is saved and restored. Anti-aliasing is always turned off afterwards,
		// whatever it was before the call.
		float oldStrokeWidth = g.getStrokeWidth();
		g.setAntiAlias(true);
		g.setStrokeWidth(strokeWidth);
		g.drawLine(startX, startY, endX, endY);
		g.setStrokeWidth(oldStrokeWidth);
		g.setAntiAlias(false);
	}

	/**
	 *  暴击图标
	 */
	public static boolean drawBaoJiAction(LGraphics g, int x, int y) {
		return ActionDrawer.drawAction(g, XYJScreen.actionBaoJi, x, y, false, false, true);
	}
	
	/**
	 * The first matrix value of -1 negates x, mirroring drawings horizontally about x = 0. Callers
	 * must translate the result back into view.
	 */
	private static float[] mirrorY = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
	/**
	 * The matrix is shared and mutable, so any caller that changes it affects every later user.
	 */
	public static Matrix mirrorMatrix = new Matrix();
	static {
		mirrorMatrix.setValues(mirrorY);
	}
}
