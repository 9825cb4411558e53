/*
 * Checks the main game screen and the charge layers by drawing the view and tapping points of the
 * 800 x 480 screen. Each test starts from a fresh activity with a role whose exp is a quarter of
 * its maximum. The pixel colour at a fixed point tells which layer covers the map, and
 * ChannelSdk.records shows what a pay button sent.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.layer.CommonChargeLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.LayerUtils;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

import channelsdk.ChannelSdk;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest extends GameCase {

	/**
	 * MAP is the colour at (100, 100) when no layer covers the map; FULL_BG is the colour there
	 * while a full-screen layer is open.
	 */
	private final static int MAP = 0xff33691e;
	private final static int FULL_BG = 0xff3c2314;
	private XiYouJiActivity activity;

	@Before
	public void enterGame() throws Exception {
		activity = start();
		Database.me.roleId = 1000;
		Database.me.exp = 30;
		Database.me.maxExp = 120;
		Database.toMainScreen();
	}

	/**
	 * Draws the whole view again on each call, so the colour reflects every tap or layer change
	 * made since the previous call.
	 */
	private int pixel(int x, int y) {
		return draw(activity).getPixel(x, y);
	}

	@Test
	public void theGameScreenShowsTheMapTheExpBarAndTheWaitNotice() {
		Bitmap screen = draw(activity);
		assertEquals(MAP, screen.getPixel(100, 100));
		assertEquals(0xff558b2f, screen.getPixel(600, 100));
		assertEquals("a quarter of the exp bar", 82, count(screen, new Rect(0, 464, 800, 465),
				0x66BB6A));
		StatusUtils.showWait();
		assertNotEquals(MAP, pixel(100, 100));
		StatusUtils.hideWait();
		assertEquals(MAP, pixel(100, 100));
	}

	@Test
	public void theCommonChargeLayerChargesTheSelectedAmount() {
		LSystem.packageName = "cn.kk.xyj.gfan";
		PlatformUtils.openPlatformCharge();
		CommonChargeLayer layer = Database.screenXYJ.layerCommonCharge;
		assertEquals(FULL_BG, pixel(5, 300));
		tap(activity, 400, 250);
		assertEquals(500, layer.getSelectMoney());
		tap(activity, 50, 300);
		assertEquals(500, layer.getSelectMoney());
		assertTrue(ChannelSdk.records.isEmpty());
		tap(activity, 700, 415);
		// The recorded amount is 5000 for the 500 chosen, and the 1000 in the extra info matches
		// the role id set in enterGame.
		assertEquals("gfan pay null 5000 1000,1", String.join("|", ChannelSdk.records));
		tap(activity, 778, 20);
		assertNull(Database.screenXYJ.layerCommonCharge);
		assertEquals(MAP, pixel(100, 100));
	}

	@Test
	public void eachTitledLayerOpensOverTheGameAndCloses() {
		Runnable[] openers = { LayerUtils::openLayerCharge, LayerUtils::openLayerArena,
				LayerUtils::openLayerSkyTower, LayerUtils::openLayerEscortBattleReport,
				LayerUtils::openLayerMyFookHome, LayerUtils::openLayerOtherFookHome,
				GangData::openInOtherGang };
		for (Runnable open : openers) {
			open.run();
			assertEquals(FULL_BG, pixel(100, 100));
			// A tap inside the layer leaves it open; only (778, 20), the close button in these
			// tests, brings back the map.
			tap(activity, 400, 300);
			assertEquals(FULL_BG, pixel(100, 100));
			tap(activity, 778, 20);
			assertEquals(MAP, pixel(100, 100));
		}
		LSystem.packageName = "cn.kk.xyj";
		PlatformUtils.openPlatformCharge();
		assertEquals("the standalone charge", FULL_BG, pixel(100, 100));
	}

	@Test
	public void chargeAmountsTextsAndSelectionFollowTheChannel() {
		String[][] channels = { { "cn.kk.xyj.gfan", "gfan pay null 1000 1000,1" },
				{ "cn.kk.xyj.anzhi", "anzhi pay null 100 1000,1" },
				{ "cn.kk.xyj.sky", "freesky pay null 10000 1000,1" },
				{ "cn.kk.xyj.xiaomi", "xiaomi pay null 100 1000,1" } };
		for (String[] channel : channels) {
			// Cleared on each pass so that the joined records hold only this channel's pay call;
			// the same selection 3 gives a different amount on each channel.
			ChannelSdk.records.clear();
			LSystem.packageName = channel[0];
			PlatformUtils.openPlatformCharge();
			Database.screenXYJ.layerCommonCharge.selectMoney(3);
			tap(activity, 700, 415);
			assertEquals(channel[1], String.join("|", ChannelSdk.records));
			assertFalse(StatusUtils.isWait());
			tap(activity, 778, 20);
		}

		// Made after the loop, so LSystem.packageName still names the xiaomi channel and the texts
		// are in mi coins; the anzhi layer below starts with 10 selected.
		CommonChargeLayer layer = new CommonChargeLayer();
		assertEquals("10元人民币=10个米币=100元宝", layer.getTipsString());
		assertTrue(layer.getMemoString().contains("小米"));
		assertEquals("米币充值", layer.getChargeMethod());
		assertEquals("1000米币", layer.getChargeNumString(6));
		assertEquals("10米币", layer.getChargeNumString(8));
		assertEquals("10米币", layer.getChargeNumString(-1));
		layer.selectMoney(7);
		layer.selectMoney(8);
		assertEquals(2000, layer.getSelectMoney());
		LSystem.packageName = "cn.kk.xyj.anzhi";
		layer = new CommonChargeLayer();
		assertEquals("10元人民币=100元宝", layer.getTipsString());
		assertEquals(10, layer.getSelectMoney());
	}
}
