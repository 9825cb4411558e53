package cn.kk.xyj;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

/**
 * The start command: starts the game-server stand-in and the game, replays the steps of the
 * property "steps" (";" between them: "x,y" taps a point of the 800 x 480 screen, "input:a,b"
 * fills the open dialog's fields and presses its OK) and writes shots/N.png after each.
 */
public class Play extends GameCase {

	@Test
	public void play() throws IOException {
		XiYouJiActivity activity = start();
		File shots = new File("shots");
		shots.mkdirs();
		int step = 0;
		// Shot 0 is the screen before any step.
		shot(activity, new File(shots, step + ".png"));
		for (String s : System.getProperty("steps", "").split(";")) {
			if (s.startsWith("input:")) {
				// The -1 keeps trailing empty values, so "input:a," clears the second field.
				input(s.substring(6).split(",", -1));
			} else if (s.trim().length() > 0) {
				String[] p = s.trim().split(",");
				tap(activity, Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			} else {
				// Empty steps take no shot, so the shot numbers stay consecutive.
				continue;
			}
			shot(activity, new File(shots, ++step + ".png"));
		}
	}

}
