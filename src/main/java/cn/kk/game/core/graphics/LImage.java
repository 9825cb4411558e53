/*
 * Wraps an Android Bitmap and passes its size through; dispose recycles the bitmap, after which
 * the image must not be drawn or cut again.
 */
package cn.kk.game.core.graphics;

import android.graphics.Bitmap;

/**
 * An image: a wrapped Bitmap.
 */
public class LImage {

	private final Bitmap bitmap;

	public LImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void dispose() {
		bitmap.recycle();
	}
}
