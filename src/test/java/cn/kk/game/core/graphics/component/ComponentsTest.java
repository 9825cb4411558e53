/*
 * Draws the game's custom components and the DrawUtils helpers into blank 800x480 bitmaps and
 * checks the pixels that result. Each draw goes through a new LGraphics over a new Canvas, so the
 * colours counted in a region come from that one draw alone. inked gives the box around the drawn
 * pixels, and count tallies one colour inside a rectangle. begin calls GameCase.start before every
 * test.
 */
package cn.kk.game.core.graphics.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.GameCase;
import cn.kk.xyj.data.Partner;
import cn.kk.xyj.data.TrainMagicData;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;

import org.junit.Before;
import org.junit.Test;

public class ComponentsTest extends GameCase {

	/**
	 * The whole bitmap, searched when all that matters is whether a colour appears.
	 */
	private final static Rect ALL = new Rect(0, 0, 800, 480);

	@Before
	public void begin() throws Exception {
		start();
	}

	private static LGraphics graphics(Bitmap bitmap) {
		return new LGraphics(new Canvas(bitmap));
	}

	/**
	 * Places the label at 100,100 and passes the label itself as the component being drawn.
	 */
	private static Bitmap draw(KkLabel label) {
		Bitmap bitmap = blank();
		label.createUI(graphics(bitmap), 100, 100, label, null);
		return bitmap;
	}

	@Test
	public void kkLabelDrawsEachStyle() {
		KkLabel label = new KkLabel("测试", 200, 40);
		// The default style centres the text in the 200x40 box at 100,100. So the ink's centre x
		// is 200, within 3 pixels, and the ink lies between y 100 and 140.
		Rect box = inked(draw(label), ALL);
		assertEquals("centred in its box", 200, box.centerX(), 3);
		assertTrue(box.top > 100 && box.bottom <= 140);

		// With a stroke, x and y become the start and the baseline. So the ink starts left of x
		// 104, ends at or above y 104, and has black outline pixels.
		label.drawStroke = true;
		Bitmap bitmap = draw(label);
		box = inked(bitmap, ALL);
		assertTrue("at x with y as baseline", box.left < 104 && box.bottom <= 104);
		assertTrue("outlined", count(bitmap, box, Color.BLACK) > 0);

		label.isUnderLine = true;
		// The underline must be a white row at y 102 exactly as wide as allWidth. The rectangle
		// allows 2 spare pixels on each side, and any count other than the width fails.
		int width = label.allWidth();
		assertEquals("underlined", width, count(draw(label), new Rect(98, 102,
				102 + width, 103), Color.WHITE));

		label.isUnderLine = false;
		// An opaque label shows pure white. At alpha 0.5 the white blends with the background, so
		// no pure white is left.
		label.setAlpha(0.5f);
		assertTrue(count(draw(new KkLabel("测试", 200, 40)), ALL, Color.WHITE) > 0);
		assertEquals("translucent", 0, count(draw(label), ALL, Color.WHITE));

		// Sixteen characters cannot fit in a 100-pixel width. The text wraps, and the ink grows
		// taller than 60 pixels.
		KkLabel wrapped = new KkLabel("一二三四五六七八九十一二三四五六", 100, 200);
		wrapped.autoCenter = true;
		assertTrue("several lines", inked(draw(wrapped), ALL).height() > 60);

		Bitmap empty = blank();
		// The overload given an empty string draws nothing, so inked finds no box and returns
		// null.
		label.createUI(graphics(empty), 100, 100, label, null, "");
		assertNull(inked(empty, ALL));
	}

	@Test
	public void kkImageTwoTextFlickersEveryFiveFramesForTwentyFiveFrames() {
		KkImageTwoText node = new KkImageTwoText(300, 32, null);
		node.preLabel.setLabel("前");
		node.afterLabel.setLabel("后");
		node.setDrawFlicker(true);
		StringBuilder shown = new StringBuilder();
		// Each of the 27 frames is drawn on a new bitmap, and '1' records that some red was drawn
		// in it.
		for (int i = 0; i < 27; i++) {
			Bitmap bitmap = blank();
			node.createUI(graphics(bitmap), 0, 0, node, null);
			shown.append(count(bitmap, ALL, Color.RED) > 0 ? '1' : '0');
		}
		// Read as phases: four frames shown, then off and on every five frames, two more off, then
		// one shown after the flicker ends, with isDrawFlicker false.
		assertEquals("1111" + "00000" + "11111" + "00000" + "11111" + "00" + "1",
				shown.toString());
		assertFalse(node.isDrawFlicker());
	}

	private static int fill(KkExpNode node, Bitmap bitmap) {
		node.createUI(graphics(bitmap), 0, 100, node, null);
		// The row at y 109 crosses the bar, so the count of the fill colour there is the filled
		// width in pixels.
		return count(bitmap, new Rect(0, 109, 800, 110), 0x66BB6A);
	}

	private static Bitmap crop(Bitmap bitmap, Rect region) {
		return Bitmap.createBitmap(bitmap, region.left, region.top, region.width(),
				region.height());
	}

	@Test
	public void kkExpNodeFillsToItsValues() {
		KkExpNode node = new KkExpNode();
		node.currVal = 50;
		node.maxVal = 200;
		Partner partner = new Partner();
		partner.exp = 3;
		partner.maxExp = 4;
		KkExpNode.setPartner(partner);
		Bitmap explicit = blank();
		// 50 of 200 is 25%, and 82 pixels is 25% of a 328-pixel track.
		assertEquals(82, fill(node, explicit));

		// With maxVal 0 the node uses the partner given to setPartner instead: 3 of 4 is 75%,
		// which is 246 pixels.
		node.maxVal = 0;
		assertEquals(246, fill(node, blank()));

		// With isMe the values come from Database.me, 30 of 120, which is again 25%. Its percent
		// text is compared with the text drawn for 50 of 200, which shows it is not the partner's
		// 75%.
		node.isMe = true;
		node.setShowDetail(true);
		Database.me.exp = 30;
		Database.me.maxExp = 120;
		Bitmap bitmap = blank();
		assertEquals(82, fill(node, bitmap));
		Rect percent = new Rect(368, 100, 460, 125);
		assertTrue("percent", count(bitmap, percent, Color.GREEN) > 0);
		assertTrue("the explicit values' 25%, not the partner's", crop(explicit, percent)
				.sameAs(crop(bitmap, percent)));
		assertTrue("detail", count(bitmap, new Rect(150, 100, 260, 125), Color.WHITE) > 0);
	}

	@Test
	public void kkMagicExchangeNodeDrawsARowWithItsButtonAtTheRightEdge() {
		TrainMagicData magic = new TrainMagicData();
		magic.name = "火眼";
		magic.quality = 2;
		magic.type = 8;
		magic.incVal = 5;
		KkMagicExchangeNode node = new KkMagicExchangeNode(500, 40);
		node.setDataTrainMagic(magic);
		Bitmap bitmap = blank();
		node.createUI(graphics(bitmap), 100, 50, node, null);
		KkButton button = KkMagicExchangeNode.buttonExchange;
		// x 520 is the row's right edge, 100 + 500, less the button's 80-pixel width. y 53 is 3
		// pixels below the row's top.
		assertEquals(520, button.x());
		assertEquals(53, button.y());
		// Every pixel of the 80x36 button area must be one of its three colours, so the three
		// counts add up to 2880.
		assertEquals(80 * 36, count(bitmap, new Rect(520, 53, 600, 89), 0xB8742A)
				+ count(bitmap, new Rect(520, 53, 600, 89), LColor.buttonColor.getARGB())
				+ count(bitmap, new Rect(520, 53, 600, 89), Color.BLACK));
		// With quality 2 the name is drawn in magicBlueColor, left of the white per-level text.
		assertTrue("name in its quality's colour", count(bitmap, new Rect(100, 53, 185, 83),
				LColor.magicBlueColor.getARGB()) > 0);
		assertTrue("per-level text", count(bitmap, new Rect(190, 53, 420, 83), Color.WHITE) > 0);
	}

	@Test
	public void drawUtilsStrokesWrapsAndMeasures() {
		Bitmap bitmap = blank();
		LGraphics g = graphics(bitmap);
		DrawUtils.drawStringStroke(g, "字", 50, 50);
		Rect box = inked(bitmap, ALL);
		assertTrue(count(bitmap, box, Color.BLACK) > 0 && count(bitmap, box, Color.WHITE) > 0);

		// The heights below are counted in lines of this font pitch.
		int pitch = DrawUtils.getFontHeight(g);
		String text = "一二\n三四五六";
		// "一二\n三四五六" comes to three lines in a 45-pixel width: the break makes two lines and the
		// longer half wraps once. getStringHeight gives the same height without drawing.
		assertEquals(3 * pitch, DrawUtils.drawStringLineWrap(g, text, 0, 100, 45, 400, false));
		assertEquals(3 * pitch, DrawUtils.getStringHeight(g, text, 0, 0, 45, 400));
		// A height limit of two pitches caps the measured height at two lines.
		assertEquals(2 * pitch, DrawUtils.getStringHeight(g, text, 0, 0, 45, 2 * pitch));
		// A 5-pixel width fits no character, yet each character still gets its own line.
		assertEquals("a line each in a box narrower than one", 2 * pitch,
				DrawUtils.drawStringLineWrap(g, "一二", 0, 100, 5, 400, false));
		assertEquals(2 * pitch, DrawUtils.getStringHeight(g, "一二", 0, 0, 5, 400));

		// drawText returns 0 when the text fits on one centred line, and a positive value when it
		// does not.
		assertEquals("one centred line", 0, DrawUtils.drawText(g, "短", 0, 0, 200, 40));
		assertTrue(DrawUtils.drawText(g, "很长很长很长很长很长很长", 0, 0, 100, 200) > 0);
	}
}
