/*
 * Draws the game screen on each frame in a fixed order: the map unless a full-screen layer covers
 * it, then the screen's own components (such as the exp bar added by the constructor), then the
 * full-screen layer, then the victory layer once the arena fight asks for it. Taps go only to the
 * full-screen layer, and only when it is an LLayer. mapDrawer and mapFile are static, so each new
 * XYJScreen replaces the ones an earlier screen set.
 */
package cn.kk.xyj;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.component.KkExpNode;
import cn.kk.game.core.graphics.component.LLayer;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.layer.ArenaFightLayer;
import cn.kk.xyj.layer.BattleVictoryLayer;
import cn.kk.xyj.layer.CommonChargeLayer;
import cn.kk.xyj.utils.ImagesPacksack;

/**
 * The game screen: the map, the player's exp bar and the full-screen layer now shown, which
 * takes the taps.
 */
public class XYJScreen extends LScreen {

	public static MapDrawer mapDrawer;
	/**
	 * The map shown.
	 */
	public static String mapFile;
	public final static Object screenSyn = new Object();
	/**
	 * The critical-hit action.
	 */
	public static RoleAction actionBaoJi = new RoleAction(ImagesPacksack.getInstance()
			.getImage(70), 4);

	public ArenaFightLayer layerArenaFight;
	public BattleVictoryLayer layerBattleVictory;
	public CommonChargeLayer layerCommonCharge;
	/**
	 * Set only through setFullComponent; null means no layer, and coverMap matters only while a
	 * layer is set.
	 */
	private LComponent fullComponent;
	private boolean coverMap;

	public XYJScreen() {
		mapFile = "map/1.txt";
		mapDrawer = new MapDrawer();
		mapDrawer.mapFile = mapFile;
		KkExpNode expNode = new KkExpNode();
		expNode.isMe = true;
		expNode.setShowDetail(true);
		// Centres the exp node and leaves 6 pixels below it; on an 800 x 480 screen a 400 x 40
		// node lands at 200, 434.
		expNode.setLocation((getWidth() - expNode.getWidth()) / 2, getHeight()
				- expNode.getHeight() - 6);
		add(expNode);
	}

	/**
	 * The full-screen layer now shown, and whether it covers the map.
	 */
	public void setFullComponent(LComponent component, boolean coverMap) {
		fullComponent = component;
		this.coverMap = coverMap;
	}

	public void removeComponent(LComponent component) {
		remove(component);
	}

	@Override
	public void createUI(LGraphics g, int x, int y, LComponent component,
			LImage[] buttonImage) {
		// With no layer, or one that does not cover the map, the map is drawn first so everything
		// else paints over it.
		if (fullComponent == null || !coverMap) {
			mapDrawer.drawBackground(g);
		}
		super.createUI(g, x, y, component, buttonImage);
		if (fullComponent != null) {
			fullComponent.createUI(g);
		}
		// The victory layer is created the first time the arena fight reports a win to show, then
		// kept and reused.
		if (layerArenaFight != null && layerArenaFight.isNeedDisplayBattleVictory()) {
			if (layerBattleVictory == null) {
				layerBattleVictory = new BattleVictoryLayer(getWidth(), getHeight());
			}
			layerBattleVictory.setVisible(true);
		}
		if (layerBattleVictory != null) {
			layerBattleVictory.createUI(g);
		}
	}

	@Override
	protected void onClick() {
		if (fullComponent instanceof LLayer) {
			((LLayer) fullComponent).onClick(touchX, touchY);
		}
	}
}
