/*
 * Draws a horizontal experience bar and, optionally, its value text. A left end piece is drawn
 * first, then the track background, then a fill strip cropped to the current ratio, then the left
 * end piece mirrored on the right. The ratio comes from Database.me when isMe is set. Otherwise it
 * comes from currVal/maxVal when maxVal is non-zero. Failing both, it comes from the shared static
 * partner, or from the clamped fallback value kept by percent() and add(). Text is drawn through
 * one shared KkLabel, first white for "value/max" and then green for the percentage.
 */
package cn.kk.game.core.graphics.component;

import android.graphics.Matrix;

import cn.kk.game.core.graphics.LBitmap;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.Images;

public class KkExpNode extends LComponent {

	/**
	 * Static, so one partner is shared by every bar; it is read only for non-me bars whose maxVal
	 * is 0.
	 */
	public static Partner partner;
	/**
	 * Upper bound applied by add(); defaults to 100 and is changed by setTotal().
	 */
	private float size = 100;
	/**
	 * When maxVal is non-zero, currVal/maxVal drives the fill width; for non-me bars it also
	 * drives the text.
	 */
	public int currVal;
	public int maxVal;
	/**
	 * Fallback percentage used by getPercentage() when neither Database.me nor partner supplies
	 * one.
	 */
	private float current = 0;
	/**
	 * Reference width and height that getDestWidth() and getDestHeight() scale against.
	 */
	private int imageWidth = 480;
	private int imageHeight = 19;

	public boolean isMe = false;
	public LFont font = LFont.getFont(18);

	public boolean isShowDetail = false;

	LImage expBitmap;
	LImage expBg;
	LImage expProcessBg;
	LImage expProcess;

	public KkLabel detailLabel;

	/**
	 * The default 408 px width is 40 px for each end piece plus a 328 px track. The four pieces
	 * are cut from foreground image 2 at x offsets 0, 41, 82 and 123.
	 */
	public KkExpNode() {
		super(0, 0, 408, 19);
		LBitmap oriBitmap = new LBitmap(Images.getInstance().getForeImage(2));
		expBitmap = oriBitmap.getImageFromBitmap(0, 0, 40, 19);
		expBg = oriBitmap.getImageFromBitmap(41, 0, 40, 19);
		expProcessBg = oriBitmap.getImageFromBitmap(82, 0, 40, 19, 328, 19);
		// The fill strip is the 5 px band starting at row 7 of its slice, which is why createUI
		// draws it at y + getDestHeight(7).
		expProcess = oriBitmap.getImageFromBitmap(123, 7, 40, 5, 328, 5);

		detailLabel = new KkLabel(328, 19);
		detailLabel.drawStroke = true;
		detailLabel.setFont(font);
		detailLabel.setColor(LColor.white);
	}

	public KkExpNode(int width, int height) {
		super(0, 0, width, height);
		// The scaling helpers read getWidth() and getHeight(), so they are only valid after
		// super() has set the size.
		LBitmap oriBitmap = new LBitmap(Images.getInstance().getForeImage(2));
		expBitmap = oriBitmap.getImageFromBitmap(0, 0, 40, 19);
		expBg = oriBitmap.getImageFromBitmap(41, 0, 40, 19);
		expProcessBg = oriBitmap.getImageFromBitmap(82, 0, 40, 19,
				getProcessWidth(), getDestHeight(19));
		expProcess = oriBitmap.getImageFromBitmap(123, 7, 40, 5,
				getProcessWidth(), getDestHeight(5));

		detailLabel = new KkLabel(width - 80, height);
		detailLabel.drawStroke = true;
		detailLabel.setFont(font);
		detailLabel.setColor(LColor.white);
	}

	public KkExpNode(LImage expBitmap, LImage expBg, LImage expProcessBg,
			LImage expProcess) {
		// Uses caller-supplied pieces at 394 px wide, leaving a 314 px space for the detail label.
		super(0, 0, 394, 19);
		this.expBitmap = expBitmap;
		this.expBg = expBg;
		this.expProcessBg = expProcessBg;
		this.expProcess = expProcess;

		detailLabel = new KkLabel(314, 19);
		detailLabel.drawStroke = true;
		detailLabel.setFont(font);
		detailLabel.setColor(LColor.white);

	}

	public int getDestWidth(int ori) {
		// Example: at width 240, getDestWidth(40) = 240 * 40 / 480 = 20.
		return getWidth() * ori / imageWidth;
	}

	public int getProcessWidth() {
		// 80 px is reserved for the two 40 px end pieces, so a 408 px bar has a 328 px track.
		return getWidth() - 80;
	}

	public int getDestHeight(int ori) {
		// Example: at height 38, getDestHeight(5) = 38 * 5 / 19 = 10.
		return getHeight() * ori / imageHeight;
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			g.drawImage(expBg, x, y);
			g.drawImage(expBitmap, x, y);

			g.drawImage(expProcessBg, x + expBg.getWidth(), y);
			int fillWidth = 0;
			// Example: currVal 30, maxVal 120 and a 328 px track give 25.0 * 328 / 100 = 82 px of
			// fill. This branch applies even when isMe is set.
			if (maxVal != 0) {
				fillWidth = Math.round(currVal * 100.0f / maxVal * getProcessWidth() / 100);
			} else {
				fillWidth = Math.round(getPercentage() * getProcessWidth() / 100);
			}
			// Only the leftmost fillWidth columns of the strip are copied, so a zero ratio draws
			// nothing and 100 fills the whole track.
			g.drawImage(expProcess, x + expBg.getWidth(), y + getDestHeight(7),
					fillWidth, getDestHeight(5), 0, 0, fillWidth, getDestHeight(5));

			// Scaling x by -1 flips the end piece, and translating by x + width puts its span at
			// the bar's right end: a 40 px piece lands at x + width - 40 .. x + width.
			Matrix m = new Matrix();
			m.setScale(-1f, 1f);
			m.postTranslate(getWidth() + x, y);
			g.drawImage(expBg, m);
			if (isMe) {
				if (isShowDetail) {
					// The text for the player always comes from Database.me, not from
					// currVal/maxVal.
					String drawLabel = Database.me.exp + "/" + Database.me.maxExp;
					detailLabel.setColor(LColor.white);
					// Centres the text horizontally across the whole bar. The y value is one line
					// height down plus half the space left over in the end piece, so the text sits
					// vertically centred.
					detailLabel.createUI(g, x
							+ (getWidth() - font.stringWidth(drawLabel)) / 2, y
							+ font.getLineHeight()
							+ (expBg.getHeight() - font.getLineHeight()) / 2,
							component, buttonImage, drawLabel);
				}
				String percent = String.format("%.0f", getPercentage()) + "%";
				detailLabel.setColor(LColor.green);
				// The percentage is placed after the track, over the right end piece.
				detailLabel.createUI(g, x + expBg.getWidth()
						+ expProcess.getWidth(), y + font.getLineHeight()
						+ (expBg.getHeight() - font.getLineHeight()) / 2,
						component, buttonImage, percent);
			} else {
				// Example: currVal 30 and maxVal 120 give 25.0, formatted with no decimals as
				// "25%".
				String percent = String.format("%.0f", maxVal != 0 ? currVal * 100.0f / maxVal
						: getPercentage()) + "%";
				if (isShowDetail) {
					String drawLabel = "";
					if (maxVal != 0) {
						drawLabel = currVal + "/" + maxVal;
					} else if (partner != null) {
						drawLabel = partner.exp + "/" + partner.maxExp;
					}
					detailLabel.setColor(LColor.white);
					detailLabel.createUI(g, x
							+ (getWidth() - font.stringWidth(drawLabel)) / 2, y
							+ font.getLineHeight()
							+ (expBg.getHeight() - font.getLineHeight()) / 2,
							component, buttonImage, drawLabel);
				}
				detailLabel.setColor(LColor.green);
				detailLabel.createUI(g, x + expBg.getWidth()
						+ expProcess.getWidth(), y + font.getLineHeight()
						+ (expBg.getHeight() - font.getLineHeight()) / 2,
						component, buttonImage, percent);
			}
		}
	}

	public boolean isShowDetail() {
		return isShowDetail;
	}

	public void setShowDetail(boolean isShowDetail) {
		this.isShowDetail = isShowDetail;
	}

	public void percent(int c) {
		// Clamps to 0..100 before storing, so values such as 150 or -5 become 100 or 0.
		if (c > 100) {
			c = 100;
		} else if (c < 0) {
			c = 0;
		}
		current = c;
	}

	public float getPercentage() {
		// Precedence is: the player's data; else current when there is no partner or
		// partner.maxExp is 0; else the partner's ratio. A zero maxExp never divides.
		return isMe ? (Database.me.maxExp == 0 ? 0
				: (Database.me.exp * 100 / Database.me.maxExp))
				: partner == null ? current
						: (partner.maxExp == 0 ? current
								: (partner.exp * 100 / partner.maxExp));
	}

	public void setTotal(float size) {
		this.size = size;
	}

	public void add() {
		add(1);
	}

	public void add(float count) {
		// Only the upper bound is enforced, so a negative count can push current below 0.
		current += count;
		if (current > size) {
			current = size;
		}
	}

	@Override
	protected void createCustomUI(LGraphics g, int x, int y, int w, int h) {
		super.createCustomUI(g, x, y, w, h);
	}

	@Override
	public String getUIName() {

		return null;
	}

	public static Partner getPartner() {
		return partner;
	}

	public static void setPartner(Partner partner) {
		KkExpNode.partner = partner;
	}

	public boolean isMe() {
		return isMe;
	}

	public void setMe(boolean isMe) {
		this.isMe = isMe;
	}

}
