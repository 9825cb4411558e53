/*
 * Loads numbered images from the app's assets and keeps each one under its path in one shared
 * cache, so asking for the same path again returns the same LImage. getImage, getEctypeImage and
 * getLoginImage only build the path. load does the caching under the instance lock, and readImage
 * does the plain read.
 */
package cn.kk.xyj.utils;

import android.graphics.BitmapFactory;

import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The numbered images of the assets, pack/N.png, ectype/N.png and login/N.png, each loaded once.
 */
public class ImagesPacksack {

	private static ImagesPacksack instance;
	private final HashMap<String, LImage> images = new HashMap<String, LImage>();

	public static synchronized ImagesPacksack getInstance() {
		if (instance == null) {
			instance = new ImagesPacksack();
		}
		return instance;
	}

	public LImage getImage(int id) {
		return load("pack/" + id + ".png");
	}

	public LImage getEctypeImage(int id) {
		return load("ectype/" + id + ".png");
	}

	public LImage getLoginImage(int id) {
		return load("login/" + id + ".png");
	}

	/**
	 * Synchronized so that two threads cannot both miss the cache and read the same path twice. If
	 * the read throws, put is never reached, so nothing is cached for that path.
	 */
	public synchronized LImage load(String path) {
		LImage image = images.get(path);
		if (image == null) {
			image = readImage(path);
			images.put(path, image);
		}
		return image;
	}

	/**
	 * Reads an image of the assets, without keeping it.
	 */
	public static LImage readImage(String path) {
		try {
			InputStream in = LSystem.getActivity().getAssets().open(path);
			try {
				return new LImage(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing asset becomes an unchecked error that names the path, so callers of load
			// need no try block.
			throw new IllegalStateException("missing image " + path, e);
		}
	}
}
