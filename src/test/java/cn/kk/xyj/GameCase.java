package cn.kk.xyj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.kk.game.core.LSystem;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.StatusUtils;

import channelsdk.ChannelSdk;

import com.qihoopay.insdk.activity.ContainerActivity;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game as the start command runs it: the game-server stand-in, the Activity, taps, the
 * host's part for the activities that the game starts, and the screen drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameCase {

	/**
	 * Forgets what an earlier test left in the game's statics.
	 */
	@Before
	public void reset() {
		// Statics outlive a single test, so each test starts from these values whatever ran before
		// it.
		Game.closeCurrentClient();
		Game.hasLoginPassport = false;
		Database.selectServerData = null;
		Database.screenXYJ = null;
		// Tests set fields such as roleId and exp on this object, so it must be a fresh one.
		Database.me = new Role();
		StatusUtils.hideWait();
		ChannelSdk.records.clear();
	}

	/**
	 * Starts the game, then switches it to the channel and opens that channel's login layer.
	 */
	public static XiYouJiActivity start(String channel) throws IOException {
		XiYouJiActivity activity = start();
		// The package name picks the channel, so it is set before initPlatform and the login layer
		// run for it.
		LSystem.packageName = channel;
		PlatformUtils.initPlatform();
		PlatformUtils.openPlatformLoginLayer();
		return activity;
	}

	/**
	 * Logs a new account in with the game's own login and creates its role.
	 */
	public static void enterGame(XiYouJiActivity activity, String account) {
		// Points are on the 800 x 480 virtual screen; this one opens the login dialog that input
		// then fills.
		tap(activity, 387, 307);
		input(account, "secret");
		createRole(activity, "role-" + account);
	}

	/**
	 * Taps the role creation's button and names the role.
	 */
	public static void createRole(XiYouJiActivity activity, String name) {
		tap(activity, 400, 282);
		input(name);
	}

	public static XiYouJiActivity start() throws IOException {
		// The server list is served before the Activity is built, since setup runs the game's
		// start-up.
		GameServer.start(new File("src/main/assets/servers.txt"));
		return Robolectric.buildActivity(XiYouJiActivity.class).setup().get();
	}

	public static void idle() {
		// Runs four frame times of the paused main looper, so work the game posts per frame gets
		// done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4 * XiYouJiActivity.FRAME_TIME));
	}

	/**
	 * Taps a point of the virtual screen, then plays the host's part for an activity that the
	 * game started.
	 */
	public static void tap(Activity activity, int x, int y) {
		View view = gameView(activity);
		// Scales to the view's real size; a view 1600 wide would map x 400 to 800.
		float vx = x * view.getWidth() / 800f;
		float vy = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		// DOWN and UP at the same point and time make a tap with no move.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0));
		idle();
		// Comes after idle, so activities started while the tap was handled are in the lists.
		host(activity);
	}

	/**
	 * Builds each activity that the game started once, and hands back its result when it was
	 * started for one. Robolectric lists every start in both of its lists, with request code -1
	 * for a plain start, so both are taken together.
	 */
	public static void host(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult started;
		while ((started = shadow.getNextStartedActivityForResult()) != null) {
			// Drops the same start from the other list, so it is not met again on a later call.
			shadow.getNextStartedActivity();
			Intent intent = started.intent;
			// Other activities are only taken off the lists, never built.
			if (!ContainerActivity.class.getName().equals(intent.getComponent().getClassName())) {
				continue;
			}
			ShadowActivity sdk = shadowOf(Robolectric.buildActivity(ContainerActivity.class,
					intent).setup().get());
			// A plain start has request code -1 and gets no result.
			if (started.requestCode >= 0) {
				shadow.receiveResult(intent, sdk.getResultCode(), sdk.getResultIntent());
			}
			// Lets the game act on this result before the next start is taken.
			idle();
		}
	}

	/**
	 * Fills the open dialog's fields in order and presses its OK.
	 */
	public static void input(String... values) {
		// Needs an open AlertDialog: with none the lookup fails, and another dialog type fails the
		// cast.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<EditText> fields = new ArrayList<EditText>();
		findFields(dialog.getWindow().getDecorView(), fields);
		// More values than fields throws IndexOutOfBoundsException; fields beyond the values keep
		// their text.
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Depth-first, so fields come in layout order.
	 */
	private static void findFields(View view, List<EditText> fields) {
		if (view instanceof EditText) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findFields(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	public static View gameView(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Draws the game view as it is now.
	 */
	public static Bitmap draw(Activity activity) {
		View view = gameView(activity);
		// createBitmap throws for a zero width or height, so the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void shot(Activity activity, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * An 800 x 480 bitmap with every pixel fully transparent.
	 */
	public static Bitmap blank() {
		return Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	}

	/**
	 * The box of the pixels drawn in the region, null when none is.
	 */
	public static Rect inked(Bitmap bitmap, Rect region) {
		Rect box = null;
		for (int y = region.top; y < region.bottom; y++) {
			for (int x = region.left; x < region.right; x++) {
				// Any alpha above 0 counts as drawn.
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
					if (box == null) {
						// Seeding with the first hit keeps the box from growing out of the empty
						// Rect at (0, 0).
						box = new Rect(x, y, x + 1, y + 1);
					}
					box.union(x, y);
				}
			}
		}
		return box;
	}

	/**
	 * How many pixels of the region have this opaque colour.
	 */
	public static int count(Bitmap bitmap, Rect region, int rgb) {
		int n = 0;
		for (int y = region.top; y < region.bottom; y++) {
			for (int x = region.left; x < region.right; x++) {
				// The OR adds full alpha, so 0x66BB6A matches only 0xFF66BB6A.
				n += bitmap.getPixel(x, y) == (rgb | 0xff000000) ? 1 : 0;
			}
		}
		return n;
	}
}
