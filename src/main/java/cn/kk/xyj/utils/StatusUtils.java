/*
 * Keeps a global wait flag that showWait and hideWait set and clear. It answers touch questions
 * against whichever screen LSystem shows at the moment, and hands full-screen components to the
 * game screen. It also builds a text-input dialog. The flag is only stored here, and the code that
 * reads isWait decides what waiting means.
 */
package cn.kk.xyj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.kk.game.core.LScreen;
import cn.kk.game.core.LSystem;
import cn.kk.game.core.graphics.LComponent;
import cn.kk.game.core.graphics.component.KkButton;

/**
 * The wait notice, and the touch state of the current screen.
 */
public class StatusUtils {

	private static boolean wait = false;

	public static void showWait() {
		wait = true;
	}

	public static void hideWait() {
		wait = false;
	}

	public static boolean isWait() {
		return wait;
	}

	public static boolean isClick(LComponent component) {
		// Requires a current screen. The hit test itself is done by the screen.
		return LSystem.getScreen().onClick(component);
	}

	/**
	 * The button is pressed while the finger is down on it.
	 */
	public static void setPressedStatus(KkButton button) {
		LScreen screen = LSystem.getScreen();
		// Worked out again on every call, so the button lifts as soon as the finger rises or
		// leaves it. With no screen the button is never pressed.
		button.setPressed(screen != null && screen.isDown && screen.onClick(button));
	}

	public static void setFullComponent(LComponent component, boolean coverMap) {
		// Requires Database.screenXYJ, which toMainScreen sets.
		Database.screenXYJ.setFullComponent(component, coverMap);
	}

	/**
	 * Receives the texts in the same order as the hints.
	 */
	public interface InputListener {
		void onInput(String[] values);
	}

	/**
	 * A dialog with one field a hint; its OK hands the texts to the listener.
	 */
	public static void showInputDialog(String title, String[] hints, final InputListener listener) {
		Activity activity = LSystem.getActivity();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// values[i] always answers hints[i]. An empty hints array gives a dialog with no fields
		// and an empty values array.
		final EditText[] fields = new EditText[hints.length];
		for (int i = 0; i < hints.length; i++) {
			fields[i] = new EditText(activity);
			fields[i].setHint(hints[i]);
			layout.addView(fields[i]);
		}
		new AlertDialog.Builder(activity).setTitle(title).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String[] values = new String[fields.length];
						for (int i = 0; i < fields.length; i++) {
							// The texts are read only when OK is pressed. Cancel closes the dialog
							// without calling the listener.
							values[i] = fields[i].getText().toString();
						}
						listener.onInput(values);
					}
				}).setNegativeButton("取消", null).show();
	}
}
