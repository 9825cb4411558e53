/*
 * A tile that fills its box in one of two colours depending on its select flag, then draws its
 * description label over the whole box; selection is only stored here, callers set and read it.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;

/**
 * A selectable tile with a text; a selected tile is lit.
 */
public class KkSaveNode extends LComponent {

	private final static LColor selectColor = new LColor(200, 110, 20);
	private final static LColor normalColor = new LColor(70, 45, 25);

	public KkLabel describeLabel;
	private boolean select;

	public KkSaveNode(int width, int height) {
		super(0, 0, width, height);
		describeLabel = new KkLabel(width, height);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		if (visible) {
			// A 2 px inset on every side: a 200 x 60 node fills 196 x 56 from x + 2, y + 2,
			// leaving a border of whatever lies beneath.
			g.fillRect(x + 2, y + 2, getWidth() - 4, getHeight() - 4, select ? selectColor
					: normalColor);
			describeLabel.createUI(g, x, y, component, buttonImage);
		}
	}

	public KkLabel getDescribeLabel() {
		return describeLabel;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
