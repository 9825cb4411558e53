/*
 * Opens 360's recharge as an activity started from the game's activity, and shuts down the 360 SDK
 * when the game exits.
 */
package cn.kk.xyj.utils;

import android.content.Intent;

import cn.kk.game.core.LSystem;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.UUID;

/**
 * The 360 channel's SDK.
 */
public class UtilsQihoo {

	/**
	 * Opens 360's recharge, which asks the amount.
	 */
	public static void charge360() {
		// Requires a role and a selected server, since both ids are read here. The amount "0" goes
		// as a string, and each call makes a new random order id.
		Intent intent = new Intent(LSystem.getActivity(), ContainerActivity.class);
		intent.putExtra("function_code", 2);// 业务代码为充值
		intent.putExtra("amount", "0");
		intent.putExtra("app_user_id", String.valueOf(Database.me.getRoleId()));
		intent.putExtra("app_ext_1", String.valueOf(Database.selectServerData.getServerId()));
		intent.putExtra("app_order_id", UUID.randomUUID().toString());
		intent.putExtra("app_key", Matrix.getAppkey());
		LSystem.getActivity().startActivity(intent);
	}

	public static void onDestroy() {
		Matrix.destroy(LSystem.getActivity());
	}
}
