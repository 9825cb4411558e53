/*
 * Draws one row offering a trainable magic in exchange for fragments: a background, the magic's
 * name in its quality colour, a description with its cost, and an exchange button aligned to the
 * right. The background image, button and both labels are static, so every row shares them and
 * each createUI call sets the colour, text and button position for its own row just before
 * drawing. Nothing is drawn until a TrainMagicData has been set.
 */
package cn.kk.game.core.graphics.component;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.TrainMagicData;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

public class KkMagicExchangeNode extends LComponent {

	/**
	 * Shared by all instances and created once when the class loads.
	 */
	public static LImage imgBg = ImagesPacksack.getInstance().getImage(17);
	public static KkButton buttonExchange = new KkButton(0, "兑换", 2, 1, 0, 0,
			true);

	public static KkLabel nameLabel;
	public static KkLabel detailLabel;
	public TrainMagicData dataTrainMagic;
	static {
		buttonExchange.setFontColor(LColor.buttonColor);
		buttonExchange.setDrawStroke(true);
		buttonExchange.setOffsetTop(-buttonExchange.getHeight() / 10);
		// These labels do not use drawStroke, so the string overload centres text inside their
		// 85x30 and 237x30 boxes.
		nameLabel = new KkLabel(85, 30);
		nameLabel.setFont(LFont.getFont(16));
		nameLabel.setColor(LColor.buttonColor);
		nameLabel.setLabel("");

		detailLabel = new KkLabel(237, 30);
		detailLabel.setFont(LFont.getFont(16));
		detailLabel.setColor(LColor.white);
		detailLabel.setLabel("【每升一级增加命中300】 需50碎片");
	}

	public KkMagicExchangeNode(int width, int height) {
		super(0, 0, width, height);
		init();
	}

	private void init() {

	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		// Rows without data draw nothing, including no button.
		if (visible && dataTrainMagic != null) {
			g.drawImage(imgBg, x,
					y + (getHeight() - imgBg.getHeight()) / 2);

			// The colour is set on every draw because the label is shared with other rows.
			nameLabel.setColor(dataTrainMagic.getColorByQuality());
			nameLabel.createUI(g, x,
					y + (getHeight() - imgBg.getHeight()) / 2, component,
					buttonImage, "【" + dataTrainMagic.name + "】");
			String drawText = "【" + dataTrainMagic.getEveryLevelAdd() + "】需"
					+ dataTrainMagic.needSmash + "碎片";
			// x + 90 places the description just past the 85 px name box.
			detailLabel.createUI(g, x + 90,
					y + (getHeight() - imgBg.getHeight()) / 2, component,
					buttonImage, drawText);
			// Moving the shared button to the point where it is drawn keeps its stored location in
			// step with this row; with several rows, it ends up at the last row drawn.
			buttonExchange.setLocation(getWidth() + x
					- buttonExchange.getWidth(), (getHeight() - imgBg
					.getHeight()) / 2 + y);
			StatusUtils.setPressedStatus(buttonExchange);
			buttonExchange.createUI(g, getWidth() + x
					- buttonExchange.getWidth(), y
					+ (getHeight() - imgBg.getHeight()) / 2, buttonExchange,
					buttonExchange.getImageUI());
		}

	}

	@Override
	public String getUIName() {
		return null;
	}

	public TrainMagicData getDataTrainMagic() {
		return dataTrainMagic;
	}

	public void setDataTrainMagic(TrainMagicData dataTrainMagic) {
		this.dataTrainMagic = dataTrainMagic;
	}

}
