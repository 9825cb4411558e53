package cn.kk.xyj.utils;

import android.media.MediaPlayer;

/**
 * The game's music.
 */
public class MusicUtils {

	public static MediaPlayer fightMusic;

	/**
	 * Stops and releases the fight music, if it plays.
	 */
	public static void stopFightMusic() {
		if (fightMusic != null) {
			fightMusic.stop();
			fightMusic.release();
			// Cleared so that a second call does nothing and a released player is never touched
			// again.
			fightMusic = null;
		}
	}
}
