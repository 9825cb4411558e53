package cn.kk.game.core.graphics;

import android.graphics.Bitmap;

/**
 * Cuts regions out of an image.
 */
public class LBitmap {

	private final LImage image;

	public LBitmap(LImage image) {
		this.image = image;
	}

	public LImage getImageFromBitmap(int x, int y, int w, int h) {
		// The region must lie inside the image, or Bitmap.createBitmap throws an
		// IllegalArgumentException.
		return new LImage(Bitmap.createBitmap(image.getBitmap(), x, y, w, h));
	}

	/**
	 * Cuts the region and scales it to dw x dh.
	 */
	public LImage getImageFromBitmap(int x, int y, int w, int h, int dw, int dh) {
		Bitmap part = Bitmap.createBitmap(image.getBitmap(), x, y, w, h);
		// The true asks for filtered scaling.
		return new LImage(Bitmap.createScaledBitmap(part, dw, dh, true));
	}
}
