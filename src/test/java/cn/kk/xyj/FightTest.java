/*
 * Plays an arena fight on the real game screen, frame by frame, and checks both what is drawn and
 * the state that results. Setup logs a new fighter into the game and clears every ControlBoolean
 * flag. openFight builds a two-round fight, hands it to ArenaFightLayer and shows the layer full
 * screen over map/2.txt. frame() advances the main looper by one frame time and then draws the
 * activity, so state checks and pixels come from the same tick. Taps go through the activity at
 * screen coordinates, as a player's would.
 */
package cn.kk.xyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;

import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.StatusUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

public class FightTest extends GameCase {

	/**
	 * Colours read back from the screen: the main map, the full-screen layer background, and the
	 * flicker's corners and edge strips.
	 */
	private final static int MAP = 0xff33691e;
	private final static int FULL_BG = 0xff3c2314;
	private final static int CORNER = 0xffffd54f;
	private final static int STRIP = 0xffffb300;
	private XiYouJiActivity activity;
	private XYJScreen screen;
	private FightAction fight;
	private Fighter left;
	private Fighter right;

	@Before
	public void enterGame() throws Exception {
		activity = start();
		enterGame(activity, "fighter-" + System.nanoTime());
		screen = Database.screenXYJ;
		// Each public static ControlBoolean flag is reset by reflection, so no screen is flagged
		// to open when a fight ends unless a test sets one.
		for (Field flag : ControlBoolean.class.getFields()) {
			flag.setBoolean(null, false);
		}
	}

	/**
	 * Opens the arena fight as the screens that start it do.
	 */
	private ArenaFightLayer openFight(int leftHp, int rightHp, boolean critical) {
		// Two rounds: left hits right for 50, marked critical when asked, then right hits left for
		// 30.
		fight = new FightAction();
		left = new Fighter("悟空", leftHp, 200, 300, new RoleAction(ImagesPacksack
				.readImage("pack/80.png"), 2));
		right = new Fighter("妖怪", rightHp, 600, 300, new RoleAction(ImagesPacksack
				.readImage("pack/81.png"), 2));
		// The left team's second slot is empty.
		fight.teamLeft = new Fighter[] { left, null };
		fight.teamRight = new Fighter[] { right };
		fight.formationLeft = new String[] { "白龙", "筋斗云" };
		fight.formationRight = new String[] { "小妖", "青狼" };
		fight.rounds.add(new FightAction.Round(left, right, 50, critical));
		fight.rounds.add(new FightAction.Round(right, left, 30, false));
		fight.playing = true;
		// The fight is handed over through a static field before the layer is built.
		ArenaFightLayer.fightAction = fight;
		screen.layerArenaFight = new ArenaFightLayer(screen, 800, 480);
		// The fight's map file is set after the layer is built and before it is shown.
		screen.layerArenaFight.mapDrawer.mapFile = "map/2.txt";
		StatusUtils.setFullComponent(screen.layerArenaFight, true);
		return screen.layerArenaFight;
	}

	/**
	 * One tick of the frame loop, then the screen drawn.
	 */
	private Bitmap frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(XiYouJiActivity.FRAME_TIME));
		return draw(activity);
	}

	private void playWhile(java.util.function.BooleanSupplier condition) {
		// At most 200 frames. A condition that never turns false ends the loop, and the assertion
		// after it fails instead of the test hanging.
		for (int i = 0; i < 200 && condition.getAsBoolean(); i++) {
			frame();
		}
	}

	@Test
	public void theRoundsPlayWithTheCriticalHitShownThenTheFightEnds() {
		openFight(200, 200, true);
		Bitmap bitmap = frame();
		// The first frame plays the critical round: 200 - 50 = 150.
		assertEquals(150, right.hp);
		assertTrue(fight.isNeedDrawFlicker());
		boolean baoji = false;
		boolean flicker = false;
		// Frames are drawn until the flicker ends. At least one must show some 0xff3d00 in the box
		// around the right fighter at 600,300, and at least one the corner colour.
		while (fight.isNeedDrawFlicker()) {
			baoji |= count(bitmap, new Rect(560, 200, 640, 280), 0xff3d00) > 0;
			flicker |= bitmap.getPixel(0, 0) == CORNER;
			bitmap = frame();
		}
		assertTrue(baoji && flicker);
		bitmap = frame();
		// The next frame plays the second round: 200 - 30 = 170.
		assertEquals(170, left.hp);
		// The bottom-right corner shows the fight's own map, not the main map.
		assertEquals("the fight's map", 0xff795548, bitmap.getPixel(780, 460));
		playWhile(() -> fight.playing);
		// Both fighters still have hp left, so the result is false.
		assertFalse("both sides stand", ControlBoolean.fightResult);
	}

	@Test
	public void theEndRemovesTheFightReleasesItsImagesAndOpensTheFlaggedScreen() {
		openFight(200, 200, false);
		// With no rounds, the first frame ends the fight and the second removes the layer.
		fight.rounds.clear();
		frame();
		// Image 3 is used only by the fight's map. Ending the fight recycles its bitmap and drops
		// it from Database.imgs, while image 2, which the main map uses, stays.
		LImage fightOnly = Database.imgs.get((short) 3);
		frame();
		assertNull(screen.layerArenaFight);
		assertEquals(MAP, draw(activity).getPixel(100, 100));
		assertTrue(fightOnly.getBitmap().isRecycled());
		assertFalse(Database.imgs.containsKey((short) 3));
		assertFalse(Database.imgs.get((short) 2).getBitmap().isRecycled());

		// For each flag whose name starts with "is", a new fight ends with that flag set. The end
		// must clear the flag and open a full-screen layer, whose background shows at 100,100. The
		// test then taps 778,20 before the next pass.
		for (Field flag : ControlBoolean.class.getFields()) {
			if (flag.getName().startsWith("is")) {
				openFight(200, 200, false);
				fight.rounds.clear();
				try {
					flag.setBoolean(null, true);
					frame();
					frame();
					assertFalse(flag.getName(), flag.getBoolean(null));
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
				assertEquals(flag.getName(), FULL_BG, draw(activity).getPixel(100, 100));
				tap(activity, 778, 20);
			}
		}
	}

	@Test
	public void tapsShowAFightersDetailsAndThePetAndMountPanel() {
		ArenaFightLayer layer = openFight(200, 200, false);
		frame();
		// The detail panel opens 75 pixels left of the tapped fighter's x: 200 gives 125, and 600
		// gives 525.
		tap(activity, 200, 260);
		assertTrue(layer.layerFighterDetail.isVisible());
		assertEquals(125, layer.layerFighterDetail.x());
		tap(activity, 600, 260);
		assertEquals(525, layer.layerFighterDetail.x());
		// A tap at 20,100 toggles the pet and mount panel. A tap elsewhere, at 400,400, closes
		// both panels.
		tap(activity, 20, 100);
		assertTrue(layer.layerFightHorsePetDetail.isVisible());
		tap(activity, 20, 100);
		assertFalse(layer.layerFightHorsePetDetail.isVisible());
		tap(activity, 20, 100);
		tap(activity, 400, 400);
		assertFalse(layer.layerFightHorsePetDetail.isVisible());
		assertFalse(layer.layerFighterDetail.isVisible());
	}

	@Test
	public void seeTheResultNowEndsTheFightOnTheServersSuccess() {
		openFight(200, 200, false);
		frame();
		int session = Database.sessionId;
		// With session id 1 the request is refused, so the fight keeps playing. The real session
		// ends it at once, and the next frame removes the layer.
		Database.sessionId = 1;
		tap(activity, 725, 20);
		assertTrue("refused without a session", fight.playing);
		Database.sessionId = session;
		tap(activity, 725, 20);
		assertFalse(fight.playing);
		frame();
		assertNull(screen.layerArenaFight);
	}

	@Test
	public void aWonFightShowsTheVictoryWhoseCloseEndsIt() {
		// Right has only 50 hp, so the first blow wins. The victory panel shows while the fight is
		// still playing, a tap on it ends the fight, and the layer goes two frames later.
		openFight(200, 50, false);
		playWhile(() -> screen.layerBattleVictory == null || !screen.layerBattleVictory.isVisible());
		assertTrue(ControlBoolean.fightResult);
		assertTrue(fight.playing);
		assertEquals(0xff781414, draw(activity).getPixel(250, 200));
		tap(activity, 400, 240);
		assertFalse(fight.playing);
		frame();
		frame();
		assertNull(screen.layerArenaFight);
		assertFalse(screen.layerBattleVictory.isVisible());
	}

	@Test
	public void theFlickerFrameShowsTwoFramesOfFourAlongTheEdges() {
		ArenaFightLayer layer = openFight(200, 200, true);
		// With NEXT_FRAME true, each drawFlicker call moves one step.
		Database.NEXT_FRAME = true;
		StringBuilder shown = new StringBuilder();
		Bitmap frame = null;
		for (int i = 0; i < 6; i++) {
			Bitmap bitmap = blank();
			layer.drawFlicker(new LGraphics(new Canvas(bitmap)));
			shown.append(bitmap.getPixel(0, 0) == CORNER ? '1' : '0');
			frame = bitmap.getPixel(0, 0) == CORNER ? bitmap : frame;
		}
		// Over six steps the border shows on the 2nd, 3rd and 6th: two steps in every four,
		// starting with one off.
		assertEquals("011001", shown.toString());
		// In a shown step, all four corners have the corner colour and the middle of each edge has
		// the strip colour 2 pixels in.
		int[][] corners = { { 799, 0 }, { 799, 479 }, { 0, 479 } };
		for (int[] corner : corners) {
			assertEquals(CORNER, frame.getPixel(corner[0], corner[1]));
		}
		int[][] strips = { { 400, 2 }, { 797, 240 }, { 400, 477 }, { 2, 240 } };
		for (int[] strip : strips) {
			assertEquals(STRIP, frame.getPixel(strip[0], strip[1]));
		}
		// With NEXT_FRAME false the step stays put, so two draws in a row both show the border.
		Database.NEXT_FRAME = false;
		Bitmap held = blank();
		layer.drawFlicker(new LGraphics(new Canvas(held)));
		layer.drawFlicker(new LGraphics(new Canvas(held)));
		assertEquals("the count holds between steps", CORNER, held.getPixel(0, 0));
	}

	@Test
	public void aFighterIsHitInsideItsBox() {
		ArenaFightLayer layer = openFight(200, 200, false);
		// A null fighter is never hit.
		assertFalse(layer.isClickFighter(null));
		// For the left fighter at 200,300, the hit box runs from x 150 to 249 and from y 220 to
		// 299: 50 pixels to each side and 80 above its point. Each outside point is one pixel past
		// an edge.
		int[][] inside = { { 150, 220 }, { 249, 299 } };
		int[][] outside = { { 149, 250 }, { 250, 250 }, { 200, 219 }, { 200, 300 } };
		for (int[] p : inside) {
			screen.touchX = p[0];
			screen.touchY = p[1];
			assertTrue(layer.isClickFighter(left));
		}
		for (int[] p : outside) {
			screen.touchX = p[0];
			screen.touchY = p[1];
			assertFalse(layer.isClickFighter(left));
		}
	}
}
