/*
 * Plays back an arena fight by drawing the fight map, the fight effects and overlay panels on each
 * createUI call, while fightAction.playing stays true. When playback ends, the layer hides itself,
 * which removes it from the screen. It then stops fight music, restores the screen and reopens one
 * follow-up layer chosen by ControlBoolean flags. Finally it frees images used only by the fight
 * map. onClick routes touches in a fixed order: victory layer, fighters, then the horse and pet
 * panel and the see-result button. The static fightAction is shared by every instance.
 */
package cn.kk.xyj.layer;

import android.graphics.Matrix;

import cn.kk.game.core.geom.RectBox;
import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LFont;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkBackground;
import cn.kk.game.core.graphics.component.KkButton;
import cn.kk.game.core.graphics.component.KkLabel;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.Game;
import cn.kk.xyj.MapDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.data.GangData;
import cn.kk.xyj.fight.FightAction;
import cn.kk.xyj.fight.Fighter;
import cn.kk.xyj.utils.Content;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;
import cn.kk.xyj.utils.LayerUtils;
import cn.kk.xyj.utils.MusicUtils;
import cn.kk.xyj.utils.StatusUtils;

import java.util.Set;

/**
 * 竞技场战斗层
 * 
 */
public class ArenaFightLayer extends LLayer {

	private XYJScreen screen; // 所属screen
	private KkLabel drawLabel; // 宠物和坐骑详情（文字）
	private KkBackground petAndHorseBg; // 宠物和坐骑详情（背景）
	public KkButton seeResult; // 立即查看结果
	public FighterDetailLayer layerFighterDetail; // 单个玩家详情层
	public FightHorsePetDetailLayer layerFightHorsePetDetail; // 宠物，坐骑详情层
	/**
	 * Static, so the effects and teams survive across instances, and createUI relies on its
	 * playing flag to end the layer.
	 */
	public static FightAction fightAction = new FightAction(); // 战斗特效绘制对象
	public MapDrawer mapDrawer = new MapDrawer(); // 背景绘制对象
	/**
	 * Read once in init and then reset, so setting it hides the button only for the next layer
	 * created.
	 */
	public static boolean isHideSeeResult = false; // 是否隐藏立即查看结果按钮
	public static LImage flickerCorner = ImagesPacksack.getInstance()
			.getEctypeImage(43); // 边角
	public static LImage flickerStrip = ImagesPacksack.getInstance()
			.getEctypeImage(44); // 边框

	/**
	 * Counts down from 100 on each frame tick and wraps back to 100. Together with refreshCount it
	 * makes drawFlicker show the border for 2 frames and hide it for 2.
	 */
	public int indexCount = 100; // 计数器
	public int refreshCount = 2; // 闪烁间隔

	public ArenaFightLayer(XYJScreen screen, int width, int height) {
		super(width, height);
		this.screen = screen;
		init();
	}

	private void init() {
		// Not added as a child, so createUI draws it directly.
		layerFighterDetail = new FighterDetailLayer(150, 120);
		petAndHorseBg = new KkBackground(38, 140, 2);
		add(petAndHorseBg);
		petAndHorseBg.setLocation(3, 52);
		drawLabel = new KkLabel(28, 140);
		drawLabel.setFont(LFont.getFont(20));
		drawLabel.setColor(LColor.buttonColor);
		drawLabel.autoCenter = true;
		add(drawLabel);
		drawLabel.setLocation(petAndHorseBg.getX() + 5, petAndHorseBg.getY() + 3);
		drawLabel.setLabel("骑宠信息");
		if (!isHideSeeResult) {
			seeResult = new KkButton(28, "立即查看结果", 2, 1, 437, 415, true);
			seeResult.setFont(LFont.getFont(20));
			add(seeResult);
			seeResult.setLocation(getWidth() - seeResult.getWidth(), 0);
		}
		isHideSeeResult = false;
	}

	public void createUI(LGraphics g) {
		if (visible) {
			if (!fightAction.playing) { // 如果播放结束
				// Hiding the layer removes it from the screen and clears screen.layerArenaFight.
				// The rest of this branch uses only this instance's fields and static state.
				screen.layerArenaFight.setVisible(false);
				MusicUtils.stopFightMusic();
				fightAction.removeFighterImg();
				screen.setFullComponent(null, false);
				XYJScreen.mapDrawer.fixScreenX();
				// Only the first true flag is acted on. Each one except isRobOtherGang is reset
				// here, so the follow-up layer opens once.
				if (ControlBoolean.isRobOtherGang) { // 公会抢夺
					GangData.openInOtherGang();
				} else if (ControlBoolean.isSeeArena) {
					ControlBoolean.isSeeArena = false;
					LayerUtils.openLayerArena();
				} else if (ControlBoolean.isSeeSkyTower) {
					ControlBoolean.isSeeSkyTower = false;
					LayerUtils.openLayerSkyTower();
				} else if (ControlBoolean.isSeeEscortReport) {
					ControlBoolean.isSeeEscortReport = false;
					LayerUtils.openLayerEscortBattleReport();
				} else if (ControlBoolean.isSeeMyFookHome) {
					ControlBoolean.isSeeMyFookHome = false;
					LayerUtils.openLayerMyFookHome();
				} else if(ControlBoolean.isSeeOtherFookHome){
					ControlBoolean.isSeeOtherFookHome = false;
					LayerUtils.openLayerOtherFookHome();
				}
				
				// Compares the fight map's image ids with those of the map being returned to.
				// Shared images stay in Database.imgs, and the rest are removed and disposed
				// before mapDrawer itself is released.
				Set<Short> oldImagesSet = GetByCondition
						.getMapImageSet(mapDrawer.mapFile);
				Set<Short> imagesSet = GetByCondition
						.getMapImageSet(XYJScreen.mapFile);

				// 释放战斗地图中当前地图不再使用的图片
				for (Short key : oldImagesSet) {
					if (!(imagesSet.contains(key))) {
						LImage bmp = Database.imgs.remove(key);
						if (bmp != null) {
							bmp.dispose();
						}
					}
				}
				mapDrawer.dispose();
				// Returns without drawing, since the map and fighter images were just released.
				return;
			}
			// 绘制战斗特效
			try {
				// Drawing holds XYJScreen.screenSyn. Any exception is printed and skipped, so the
				// overlay panels below are still drawn this frame.
				synchronized (XYJScreen.screenSyn) {
					boolean isNeedDrawFlicker = fightAction.isNeedDrawFlicker();
					if (isNeedDrawFlicker) { // 播放震动闪烁效果
						// The random offset of 0 to 4 pixels on each axis shakes the background
						// while the flicker border is shown.
						int shakeX = (int) (Math.random() * 5);
						int shakeY = (int) (Math.random() * 5);
						mapDrawer.drawBackground(g, shakeX, shakeY);
						fightAction.draw(g);
						drawFlicker(g);
					} else { // 播放正常效果
						mapDrawer.drawBackground(g);
						fightAction.draw(g);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			petAndHorseBg.createUI(g);
			drawLabel.createUI(g);
			if (layerFighterDetail != null)
				layerFighterDetail.createUI(g);
			if (layerFightHorsePetDetail != null)
				layerFightHorsePetDetail.createUI(g);
			if (seeResult != null)
				seeResult.createUI(g);
		}
	}

	/* 放缩效果（闪烁效果）绘制 */
	public void drawFlicker(LGraphics g) {
		boolean isNeedDraw;
		// Example with refreshCount 2: indexCount 99 gives 99%4=3 and 98 gives 2, so both are
		// drawn, while 97 gives 1 and 96 gives 0, so both are hidden.
		if (indexCount % (refreshCount * 2) >= refreshCount) {
			isNeedDraw = true;
		} else {
			isNeedDraw = false;
		}
		if (Database.NEXT_FRAME) {
			indexCount--;
		}
		if (indexCount <= 0) {
			indexCount = 100;
		}

		if (isNeedDraw) {
			// 计算中间线段长度和高度 crossbar
			int allWidth = getWidth() - flickerCorner.getWidth() * 2;
			int allHeight = getHeight() - flickerCorner.getHeight() * 2;
			// Ceiling division, so strips cover the full gap. Example: a 700-pixel gap with
			// 64-pixel strips gives 10 strips plus 1.
			int xNum = allWidth % flickerStrip.getWidth() > 0 ? allWidth
					/ flickerStrip.getWidth() + 1 : allWidth
					/ flickerStrip.getWidth();
			int yNum = allHeight % flickerStrip.getHeight() > 0 ? allHeight
					/ flickerStrip.getHeight() + 1 : allHeight
					/ flickerStrip.getHeight();
			Matrix matrix;
			int x = 0;
			int y = 0;
			// 绘制左上角
			g.drawImage(flickerCorner, 0, 0);
			// 绘制上横线
			x = flickerCorner.getWidth();
			y = 0;
			for (int i = 0; i < xNum; i++) {
				g.drawImage(flickerStrip, x + flickerStrip.getWidth() * i, y);
			}
			// 绘制右上角
			matrix = new Matrix();
			// Each corner and side uses its own dealTransfer code, and the result is then
			// translated to its edge.
			matrix = GetByCondition.dealTransfer(matrix, 3,
					flickerCorner.getBitmap());
			matrix.postTranslate(getWidth() - flickerCorner.getWidth(), 0);
			g.drawImage(flickerCorner, matrix);
			// 绘制右竖线
			x = getWidth() - flickerStrip.getHeight();
			y = flickerCorner.getHeight();
			for (int i = 0; i < yNum; i++) {
				matrix = new Matrix();
				matrix = GetByCondition.dealTransfer(matrix,
						3, flickerStrip.getBitmap());
				matrix.postTranslate(x, y + flickerStrip.getHeight() * i);
				g.drawImage(flickerStrip, matrix);
			}
			// 绘制右下角
			matrix = new Matrix();
			matrix = GetByCondition.dealTransfer(matrix,
					2, flickerCorner.getBitmap());
			matrix.postTranslate(getWidth() - flickerCorner.getWidth(),
					getHeight() - flickerCorner.getHeight());
			g.drawImage(flickerCorner, matrix);
			// 绘制下横线
			x = getWidth() - flickerCorner.getWidth();
			y = getHeight() - flickerStrip.getHeight();
			for (int i = 0; i < xNum; i++) {
				matrix = new Matrix();
				matrix = GetByCondition.dealTransfer(matrix,
						2, flickerStrip.getBitmap());
				// The bottom strips run leftward from the bottom-right corner, offset by (i+1)
				// widths, so the first strip ends where the corner begins.
				matrix.postTranslate(x-flickerStrip.getWidth() * (i+1), y );
				g.drawImage(flickerStrip, matrix);
			}
			// 绘制左下角
			matrix = new Matrix();
			matrix = GetByCondition.dealTransfer(matrix,
					1, flickerCorner.getBitmap());
			matrix.postTranslate(0, getHeight() - flickerCorner.getHeight());
			g.drawImage(flickerCorner, matrix);
			// 绘制左竖线
			x = 0;
			y = getHeight() - flickerCorner.getHeight();
			for (int i = 0; i < yNum; i++) {
				matrix = new Matrix();
				matrix = GetByCondition.dealTransfer(matrix,
						1, flickerStrip.getBitmap());
				// The left strips stack upward from the bottom-left corner, mirroring the bottom
				// edge's right-to-left order.
				matrix.postTranslate(x, y - flickerStrip.getHeight() * (i + 1));
				g.drawImage(flickerStrip, matrix);
			}
		}
	}

	public void onClick(int x, int y) {
		// A click the victory layer accepts is forwarded to it. Otherwise, while it is visible,
		// any click only dismisses it.
		if (screen.onClick(screen.layerBattleVictory)) {
			screen.layerBattleVictory.onClick(x, y);
		} else if (screen.layerBattleVictory != null
				&& screen.layerBattleVictory.isVisible()) {
			screen.layerBattleVictory.setVisible(false);
		} else {
			// The first fighter hit, left team checked before right, opens the detail panel and
			// ends the click.
			for (int i = 0; i < fightAction.teamLeft.length; i++) { // 点击左边英雄
				if (isClickFighter(fightAction.teamLeft[i])) {
					layerFighterDetail.setFighter(fightAction.teamLeft[i]);
					layerFighterDetail.setVisible(true);
					return;
				}
			}
			for (int i = 0; i < fightAction.teamRight.length; i++) { // 点击右边英雄
				if (isClickFighter(fightAction.teamRight[i])) {
					layerFighterDetail.setFighter(fightAction.teamRight[i]);
					layerFighterDetail.setVisible(true);
					return;
				}
			}
			// Clicks inside an open horse and pet panel are ignored here.
			if (!StatusUtils.isClick(layerFightHorsePetDetail)) {
				if (StatusUtils.isClick(petAndHorseBg)) {
					openHorsePetDetail();
					return;
				} else if (StatusUtils.isClick(seeResult)) {
					Content.isOperateSuccess = false;
					// Synchronous request. Content.isOperateSuccess is cleared first, so only a
					// success reported by this call stops playback, and the next createUI then
					// tears the layer down.
					Game.synReq(110, new Object[] { (byte) 3 });
					if (Content.isOperateSuccess) {
						fightAction.playing = false;
					}
				}
				// Any other click outside the horse and pet panel, including after the see-result
				// button, closes both detail panels.
				if (layerFightHorsePetDetail != null) {
					layerFightHorsePetDetail.setVisible(false);
				}
				layerFighterDetail.setVisible(false);
			}
		}
	}

	/* 是否点中该（左边或右边）英雄 */
	public boolean isClickFighter(Fighter fighter) {
		if (fighter == null) {
			return false;
		}

		// Hit box is 100 pixels wide, centered on fighter.x, spanning from fighter.y +
		// ra.getMinY() down to fighter.y. Example: x=300, y=400, minY=-120 gives (250, 280, 100,
		// 120). It tests screen.touchX/touchY, not onClick's arguments.
		RectBox rect = new RectBox(fighter.x - 50, fighter.y
				+ fighter.ra.getMinY(), 100, Math.abs(fighter.ra.getMinY()));
		if (rect.contains(screen.touchX, screen.touchY)) {
			return true;
		}
		return false;
	}

	/* 战斗未胜利且胜利层未显示 */
	public boolean isBattleVictoryDisplay() {
		// True when the fight was not won and the victory layer is absent or hidden.
		return !ControlBoolean.fightResult
				&& (screen.layerBattleVictory == null || !screen.layerBattleVictory
						.isVisible());
	}

	/* 是否需要显示胜利层 */
	public boolean isNeedDisplayBattleVictory() {
		// True when the fight was won but the victory layer is absent or hidden.
		return (ControlBoolean.fightResult && (screen.layerBattleVictory == null || !screen.layerBattleVictory
				.isVisible()));
	}

	/* 设置可视状态 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hiding is terminal: the layer is detached from the screen and its screen reference
		// cleared, so a hidden instance is not reused.
		if (!visible && screen.layerArenaFight != null) {
			screen.removeComponent(screen.layerArenaFight);
			screen.layerArenaFight = null;
			System.gc();
		}
	}

	/* 申请并设置 "宠物，坐骑详情" 层 （加载后默认可视） */
	public FightHorsePetDetailLayer openHorsePetDetail() {
		// Created lazily at 705x265, placed at (40, 44) and shown on the first call. Later calls
		// only toggle its visibility.
		if (layerFightHorsePetDetail == null) {
			layerFightHorsePetDetail = new FightHorsePetDetailLayer(705, 265,
					fightAction.formationLeft, fightAction.formationRight);
			layerFightHorsePetDetail.setLocation(40, 44);
			layerFightHorsePetDetail.setVisible(true);
		} else {
			layerFightHorsePetDetail.setVisible(!layerFightHorsePetDetail.isVisible());
		}
		return layerFightHorsePetDetail;
	}
}
