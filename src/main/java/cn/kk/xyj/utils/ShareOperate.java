/*
 * Stores string settings in the private preferences file named "xyj". A key that was never written
 * reads as null.
 */
package cn.kk.xyj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's saved settings.
 */
public class ShareOperate {

	private final SharedPreferences share;

	public ShareOperate(Context context) {
		share = context.getSharedPreferences("xyj", Context.MODE_PRIVATE);
	}

	public void submitStringToShare(String key, String value) {
		// commit writes before it returns, so a read right after sees the new value.
		share.edit().putString(key, value).commit();
	}

	public String getStringFromShare(String key) {
		return share.getString(key, null);
	}
}
