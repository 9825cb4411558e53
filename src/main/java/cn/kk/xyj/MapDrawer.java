package cn.kk.xyj;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.GetByCondition;
import cn.kk.xyj.utils.ImagesPacksack;

import java.util.List;

/**
 * Draws a map file's tiles, shifted by the view's left edge screenX; the images are kept in
 * Database.imgs.
 */
public class MapDrawer {

	public String mapFile;
	public int screenX;
	private List<int[]> tiles;

	/**
	 * Read once from mapFile on first use; each tile is {image id, x, y}. After dispose() the next
	 * draw reads the file again.
	 */
	private List<int[]> getTiles() {
		if (tiles == null) {
			tiles = GetByCondition.readMapFile(mapFile);
		}
		return tiles;
	}

	/**
	 * Each map/<id>.png is loaded once and kept in Database.imgs under the id cast to short.
	 */
	private static LImage getImage(int id) {
		LImage image = Database.imgs.get((short) id);
		if (image == null) {
			image = ImagesPacksack.readImage("map/" + id + ".png");
			Database.imgs.put((short) id, image);
		}
		return image;
	}

	public void drawBackground(LGraphics g) {
		drawBackground(g, 0, 0);
	}

	/**
	 * Draws the map moved by dx, dy, as a shake does.
	 */
	public void drawBackground(LGraphics g, int dx, int dy) {
		for (int[] tile : getTiles()) {
			g.drawImage(getImage(tile[0]), tile[1] - screenX + dx, tile[2] + dy);
		}
	}

	/**
	 * Keeps the view inside the map.
	 */
	public void fixScreenX() {
		int width = 0;
		for (int[] tile : getTiles()) {
			width = Math.max(width, tile[1] + getImage(tile[0]).getWidth());
		}
		// The right-edge clamp comes before the max with 0, so a map narrower than the screen
		// gives 0. Example: width 1200 and LScreen.WIDTH 800 keep screenX in 0..400.
		screenX = Math.max(0, Math.min(screenX, width - LScreen.WIDTH));
	}

	public void dispose() {
		// Only the tile list is dropped; the images stay in Database.imgs.
		tiles = null;
	}
}
