/*
 * Returns the foreground image with the given id by loading fore/N.png through the shared
 * ImagesPacksack cache, so asking for an id again returns the same LImage.
 */
package cn.kk.xyj.utils;

import cn.kk.game.core.graphics.LImage;

/**
 * The foreground images of the assets, fore/N.png.
 */
public class Images {

	private static Images instance;

	public static synchronized Images getInstance() {
		if (instance == null) {
			instance = new Images();
		}
		return instance;
	}

	public LImage getForeImage(int id) {
		return ImagesPacksack.getInstance().load("fore/" + id + ".png");
	}
}
