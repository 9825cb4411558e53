/*
 * Starts the game: onCreate registers the Activity with LSystem, shows a GameView, makes the login
 * screen current, opens the platform login and starts a loop on the main thread that reposts
 * itself every FRAME_TIME ms. Each pass invalidates the view, so onDraw redraws whatever screen
 * LSystem holds at that moment. onDestroy stops the loop before the platform exits.
 */
package cn.kk.xyj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.layer.Login360Layer;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.PlatformUtils;
import cn.kk.xyj.utils.ShareOperate;

/**
 * The game's one Activity: a full-screen view that draws the current screen, scaled from the
 * virtual 800 x 480 canvas, and hands it the touches.
 */
public class XiYouJiActivity extends Activity {

	/**
	 * Milliseconds between two redraws; animations step on every second one.
	 */
	public final static int FRAME_TIME = 25;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private View gameView;

	private final Runnable frameLoop = new Runnable() {
		@Override
		public void run() {
			// Flipping the flag on each 25 ms pass makes it true on every other pass, so code that
			// steps only when it is true, as FightAction does, advances once per 50 ms.
			Database.NEXT_FRAME = !Database.NEXT_FRAME;
			gameView.invalidate();
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LSystem.setActivity(this);
		Database.shareOperate = new ShareOperate(this);
		gameView = new GameView(this);
		setContentView(gameView);
		Database.screenLogin = new LoginScreen();
		LSystem.setScreen(Database.screenLogin);
		PlatformUtils.initPlatform();
		PlatformUtils.openPlatformLoginLayer();
		// Posted rather than run directly, so the first frame runs after onCreate has returned.
		handler.post(frameLoop);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101: the 360 login, whose result carries the authorization code
		if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
			Login360Layer.getAccessToken(data.getStringExtra("code"));
		}
	}

	@Override
	protected void onDestroy() {
		// Removed first so the loop stops reposting itself and invalidating the view of a finished
		// Activity.
		handler.removeCallbacks(frameLoop);
		PlatformUtils.platformExit();
		super.onDestroy();
	}

	/**
	 * Forgets the role that the last login left.
	 */
	public static void cleanRoleInfo() {
		Database.me = new Role();
	}

	static class GameView extends View {

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			LScreen screen = LSystem.getScreen();
			if (screen != null) {
				canvas.save();
				// Scales to LScreen coordinates: a 1600 x 960 view with an 800 x 480 screen gives
				// a scale of 2 on both axes; save and restore keep the scale from reaching later
				// drawing on the canvas.
				canvas.scale(getWidth() / (float) LScreen.WIDTH, getHeight()
						/ (float) LScreen.HEIGHT);
				screen.draw(new LGraphics(canvas));
				canvas.restore();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			LScreen screen = LSystem.getScreen();
			if (screen == null) {
				return false;
			}
			// The inverse of the draw scale: on that 1600 x 960 view a touch at 1000, 300 becomes
			// 500, 150. Every action other than ACTION_UP, move and cancel included, counts as a
			// press.
			int x = (int) (event.getX() * LScreen.WIDTH / getWidth());
			int y = (int) (event.getY() * LScreen.HEIGHT / getHeight());
			if (event.getAction() == MotionEvent.ACTION_UP) {
				screen.onTouchUp(x, y);
			} else {
				screen.onTouchDown(x, y);
			}
			// Returning true claims the gesture, so the view keeps getting its later events.
			return true;
		}
	}
}
