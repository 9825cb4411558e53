/*
 * Part of the stand-in for the 360 SDK (see activity.ContainerActivity): the app's keys, read
 * from the manifest's meta-data QHOPENSDK_APPKEY and QHOPENSDK_PRIVATEKEY.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import channelsdk.ChannelSdk;

public class Matrix {

	private static String appKey;
	private static String privateKey;

	public static void init(Activity activity) throws PackageManager.NameNotFoundException {
		ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
				activity.getPackageName(), PackageManager.GET_META_DATA);
		Bundle metaData = info.metaData == null ? new Bundle() : info.metaData;
		appKey = metaData.getString("QHOPENSDK_APPKEY");
		privateKey = metaData.getString("QHOPENSDK_PRIVATEKEY");
		ChannelSdk.call("qihoo", "init", appKey);
	}

	public static String getAppkey() {
		return appKey;
	}

	public static String getPrivatekey() {
		return privateKey;
	}

	public static void destroy(Context context) {
		ChannelSdk.call("qihoo", "destroy");
		appKey = null;
		privateKey = null;
	}
}
