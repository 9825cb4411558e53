/*
 * Builds a full-screen recharge panel with a title, a charge-method selector, eight amount tiles,
 * an exchange-rate line, a memo line, and charge and close buttons. The static showType is read
 * from PlatformUtils during init. It picks the unit names, the texts and the payment call that
 * onClick makes. The chosen amount is held only in the tiles' select flags: selectMoney sets one
 * flag and getSelectMoney maps the first set flag back into chargeNum. Hiding the layer removes it
 * from Database.screenXYJ and clears the reference there.
 */
package cn.kk.xyj.layer;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkImageTextNode;
import cn.kk.game.core.graphics.component.KkImageTwoText;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.KkSaveNode;
import cn.kk.game.core.graphics.component.KkSelectButton;
import cn.kk.game.core.graphics.component.KkTitleNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerData;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;
import cn.kk.xyj.utils.Utils91;
import cn.kk.xyj.utils.UtilsDj;
import cn.kk.xyj.utils.UtilsGfan;
import cn.kk.xyj.utils.UtilsXiaoMi;

import java.util.UUID;

/**
 * 通用充值界面
 */
public class CommonChargeLayer extends LLayer {
	/**
	 * Amounts for the selectable tiles, in order, one tile each. The tile loop,
	 * getChargeNumString and getSelectMoney all follow this array; the layout has room for two
	 * rows of four.
	 */
	public static int[] chargeNum = { 10, 30, 50, 100, 300, 500, 1000, 2000 };
	/**
	 * Static, so every instance shares it and the last init wins. It is used directly as an index
	 * into PlatformUtils.Plat_FullUnit and Plat_Unit, so any value it takes must be a valid index
	 * there.
	 */
	private static int showType = 1;
	/**
	 * One tile per chargeNum entry, in the same order. The tile whose select flag is set decides
	 * the amount sent on charge.
	 */
	private KkSaveNode[] allChargeMethod;
	private KkButton buttonCharge;
	private KkButton buttonClose;

	public CommonChargeLayer() {
		super(LScreen.WIDTH, LScreen.HEIGHT);
		init();
	}

	private void init() {
		// The full-screen background lives in LayerData and is reused by later layers, so it is
		// created only the first time.
		if (LayerData.fullLayerBg == null) {
			LayerData.fullLayerBg = new KkBackground(getWidth(), getHeight(), 2);
			this.add(LayerData.fullLayerBg);
		} else {
			this.add(LayerData.fullLayerBg);
		}
		// This must run before any text below is built, because getChargeMethod, getTipsString,
		// getMemoString and getChargeNumString all read showType.
		showType = PlatformUtils.getShowType();
		KkTitleNode titleLabel = new KkTitleNode(280, 31);
		this.add(titleLabel);
		titleLabel.setLocation((this.getWidth() - titleLabel.getWidth()) / 2, 0.0);
		titleLabel.setBedeckImg(ImagesPacksack.getInstance().getEctypeImage(54));
		titleLabel.setBgImg(ImagesPacksack.getInstance().getImage(55));
		titleLabel.setNameImg(ImagesPacksack.getInstance().getImage(14));
		titleLabel.setLocation((this.getWidth() - titleLabel.getWidth()) / 2, 16.0);
		titleLabel.setNear(true);
		KkBackground secondBg = new KkBackground(770, 408, 4);
		this.add(secondBg);
		secondBg.setLocation(15.0, 56.0);
		KkImageTextNode chooseMethodTitle = new KkImageTextNode(140, 29, ImagesPacksack.getInstance().getImage(56));
		chooseMethodTitle.textLabel.setLabel("选择充值方式");
		chooseMethodTitle.textLabel.setColor(LColor.buttonColor);
		chooseMethodTitle.textLabel.setFont(LFont.getFont(16));
		chooseMethodTitle.setAfter(false);
		chooseMethodTitle.setLocation(secondBg.getX() + 15, secondBg.getY() + 15);
		this.add(chooseMethodTitle);
		KkSelectButton buttonChargeMethod = new KkSelectButton(60, getChargeMethod(), 2, 1);
		buttonChargeMethod.setFontColor(LColor.buttonColor);
		buttonChargeMethod.setLocation(secondBg.getX() + 15, secondBg.getY() + 69);
		this.add(buttonChargeMethod);
		buttonChargeMethod.setSelect(true);
		buttonChargeMethod.setDrawBedeck(true);
		buttonChargeMethod.setBedeckImg(ImagesPacksack.getInstance().getEctypeImage(54));
		KkBackground bgFore = new KkBackground(572, 383, 3);
		bgFore.setLocation(secondBg.getX() + 174, secondBg.getY() + 13);
		this.add(bgFore);
		KkImageTwoText chargeMethod = new KkImageTwoText(200, 32, null);
		chargeMethod.setFont(LFont.getFont(20));
		chargeMethod.preLabel.setLabel("您选择的充值方式为:");
		chargeMethod.preLabel.setColor(LColor.white);
		chargeMethod.afterLabel.setLabel(getChargeMethod());
		chargeMethod.afterLabel.setColor(LColor.yellow);
		chargeMethod.setLocation(secondBg.getX() + 210, secondBg.getY() + 40);
		this.add(chargeMethod);
		KkLabel tipsLabel = new KkLabel(290, 26);
		tipsLabel.setLabel("请选择您要充值的" + PlatformUtils.Plat_FullUnit[showType] + "数量");
		tipsLabel.setLocation(secondBg.getX() + 195, secondBg.getY() + 79);
		tipsLabel.drawStroke = true;
		this.add(tipsLabel);
		allChargeMethod = new KkSaveNode[chargeNum.length];
		// Tiles go in rows of four: tile i sits in column i % 4 and row i / 4. For example, i = 5
		// gives column 1 and row 1, so the tile is at startx + 112, starty + 54.
		int startx = (int) (secondBg.getX() + 224);
		int starty = (int) (secondBg.getY() + 123);
		int gapx = 112;
		int gapy = 54;
		for (int i = 0; i < allChargeMethod.length; i++) {
			int xIndex = i % 4;
			int yIndex = i / 4;
			allChargeMethod[i] = new KkSaveNode(gapx, 35);
			allChargeMethod[i].setLocation(xIndex * gapx + startx, yIndex * gapy + starty);
			allChargeMethod[i].getDescribeLabel().setLabel(getChargeNumString(i));
			allChargeMethod[i].describeLabel.setColor(LColor.buttonColor);
			this.add(allChargeMethod[i]);
		}
		// Preselects the first tile, so the charge button sends 10 even if the player never taps a
		// tile.
		selectMoney(0);
		KkLabel duihuanLabel = new KkLabel(361, 34);
		duihuanLabel.setLabel(getTipsString());
		duihuanLabel.setColor(LColor.buttonColor);
		duihuanLabel.setFont(LFont.getFont(20));
		tipsLabel.drawStroke = true;
		duihuanLabel.setLocation(secondBg.getX() + 204, secondBg.getY() + 227);
		this.add(duihuanLabel);
		KkLabel miaoshuLabel = new KkLabel(546, 61);
		miaoshuLabel.setLabel(getMemoString());
		miaoshuLabel.setColor(LColor.white);
		miaoshuLabel.autoCenter = true;
		miaoshuLabel.setFont(LFont.getFont(20));
		miaoshuLabel.setLocation(secondBg.getX() + 200, secondBg.getY() + 261);
		this.add(miaoshuLabel);
		buttonCharge = new KkButton(1, "充值", 2, 1, 654, 410, true);
		buttonCharge.setLocation(secondBg.getX() + 638, secondBg.getY() + 339);
		this.add(buttonCharge);
		buttonCharge.setFontColor(LColor.buttonColor);
		buttonCharge.setDrawStroke(true);
		// The x position is the layer width minus half the close image's width, which places the
		// button against the right edge.
		buttonClose = new KkButton(6, "", 2, 1, getWidth() - BTN_CLOSE_IMG.getWidth() / 2, 0, true);
		this.add(buttonClose);
	}

	public String getTipsString() {
		// The exchange text is chosen by showType. Types other than 1, 13 and 9 fall through to
		// the plain rate.
		return showType == 1 ? "10元人民币=10个91豆=100元宝" : showType == 13 ? "10元人民币=10个米币=100元宝" : showType == 9 ? "10元人民币=100个机锋券=100元宝" : "10元人民币=100元宝";
	}

	public String getMemoString() {
		// Only types 1, 9, 11, 12 and 13 get a memo. Every other type shows an empty label.
		return showType == 1 ? "选择金额后点击充值，您将直接跳转入91支付界面完成支持，感谢您的支持" : showType == 9 ? "选择金额后点击充值，您将直接跳转入机锋支付界面完成支持，感谢您的支持" : showType == 11 ? "选择金额后点击充值，您将直接跳转入安智支付界面完成支持，感谢您的支持" : showType == 12 ? "选择金额后点击充值，您将直接跳转入冒泡支付界面完成支持，感谢您的支持" : showType == 13 ? "选择金额后点击充值，您将直接跳转入小米支付界面完成支持，感谢您的支持" : "";
	}

	/**
	 * An index outside chargeNum falls back to 0 instead of throwing.
	 */
	public String getChargeNumString(int index) {
		if (index >= chargeNum.length || index < 0) {
			index = 0;
		}
		return chargeNum[index] + PlatformUtils.Plat_Unit[showType];
	}

	public String getChargeMethod() {
		return PlatformUtils.Plat_FullUnit[showType] + "充值";
	}

	/**
	 * Checks run in order (charge button, close button, then the tiles), and only the first match
	 * is handled. Some payment calls get a scaled amount: type 9 passes the amount times 10, type
	 * 12 times 100, and the rest pass it unchanged. For example, a selected 30 under type 12 sends
	 * 3000. A showType not listed here does nothing.
	 */
	public void onClick(int x, int y) {
		if (StatusUtils.isClick(buttonCharge)) {
			if (showType == 1) {
				// A fresh random UUID is used as the order id for each type-1 charge.
				String orderID = UUID.randomUUID().toString();
				System.out.println("orderId = " + orderID);
				Utils91.charge(orderID, getSelectMoney());
			} else if (showType == 9) {
				UtilsGfan.chargeGfan(getSelectMoney() * 10);
			} else if (showType == 11) {
				PlatformUtils.chargeAnzhi(getSelectMoney());
			} else if (showType == 12) {
				PlatformUtils.chargeFreeSky(getSelectMoney() * 100);
			} else if (showType == 13) {
				// The wait indicator is shown before the XiaoMi charge call and hidden once that
				// call returns.
				StatusUtils.showWait();
				UtilsXiaoMi.chargeXiaoMi(getSelectMoney());
				StatusUtils.hideWait();
			} else if (showType == 16) {
				PlatformUtils.chargePps(getSelectMoney());
			} else if (showType == 17) {
				UtilsDj.recharge(getSelectMoney());
			}
		} else if (StatusUtils.isClick(buttonClose)) {
			// This goes through the overridden setVisible, which also detaches the layer from the
			// screen.
			this.setVisible(false);
			StatusUtils.setFullComponent(null, false);
		} else {
			for (int i = 0; i < allChargeMethod.length; i++) {
				// Stops at the first tile hit, so overlapping tiles cannot both be handled.
				if (StatusUtils.isClick(allChargeMethod[i])) {
					selectMoney(i);
					break;
				}
			}
		}
	}

	public void selectMoney(int index) {
		// An index outside the tiles is ignored, leaving the current selection unchanged.
		if (index >= 0 && index < allChargeMethod.length) {
			for (int i = 0; i < allChargeMethod.length; i++) {
				// Clears every other tile, so at most one tile stays selected.
				allChargeMethod[i].setSelect(index == i);
			}
		}
	}

	public int getSelectMoney() {
		// Falls back to index 0, an amount of 10, when no tile is selected.
		int selectIndex = 0;
		for (int i = 0; i < allChargeMethod.length; i++) {
			if (allChargeMethod[i].isSelect()) {
				selectIndex = i;
				break;
			}
		}
		return chargeNum[selectIndex];
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			// Removing the component and nulling layerCommonCharge means a hidden layer cannot be
			// shown again; a new CommonChargeLayer has to be built.
			Database.screenXYJ.removeComponent(Database.screenXYJ.layerCommonCharge);
			Database.screenXYJ.layerCommonCharge = null;
		}
	}
}
