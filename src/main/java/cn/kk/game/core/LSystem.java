package cn.kk.game.core;

import android.app.Activity;

/**
 * The running game: its Activity, its package name (the channel) and the screen shown.
 */
public class LSystem {

	private static Activity activity;
	/**
	 * The channel: filled from the Activity when it starts.
	 */
	public static String packageName;
	private static LScreen screen;

	public static void setActivity(Activity activity) {
		LSystem.activity = activity;
		// packageName stays null until this runs, so the channel is unknown before setActivity.
		packageName = activity.getPackageName();
	}

	public static Activity getActivity() {
		return activity;
	}

	public static String getPackageName() {
		return packageName;
	}

	public static void runOnUiThread(Runnable runnable) {
		// Throws a NullPointerException if setActivity has not run yet.
		activity.runOnUiThread(runnable);
	}

	public static LScreen getScreen() {
		return screen;
	}

	public static void setScreen(LScreen screen) {
		LSystem.screen = screen;
	}
}
