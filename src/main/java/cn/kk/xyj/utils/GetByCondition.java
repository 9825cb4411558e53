package cn.kk.xyj.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.kk.game.core.LSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Values worked out from the game's state.
 */
public class GetByCondition {

	/**
	 * The role and server of a 91 order, "roleId,serverId"; null without them.
	 */
	public static String getChargeExtraInfo() {
		// A role id of 0 counts as no role. Every channel pay call then gets null as its extra
		// info.
		if (Database.me.roleId == 0 || Database.selectServerData == null) {
			return null;
		}
		// Role 1000 on server 1 gives "1000,1".
		return Database.me.roleId + "," + Database.selectServerData.getServerId();
	}

	/**
	 * Turns the bitmap, 1 by 270 degrees, 2 by 180 and 3 by 90, and moves it back to the
	 * positive quadrant so that it still starts at 0,0.
	 */
	public static Matrix dealTransfer(Matrix matrix, int type, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Each turn is about 0,0, so the shift brings the image back. A 100x40 bitmap turned 270
		// spans y -100..0, so it moves down by its width, 100. Any other type leaves the matrix
		// untouched.
		if (type == 1) {
			matrix.postRotate(270);
			matrix.postTranslate(0, w);
		} else if (type == 2) {
			matrix.postRotate(180);
			matrix.postTranslate(w, h);
		} else if (type == 3) {
			matrix.postRotate(90);
			matrix.postTranslate(h, 0);
		}
		return matrix;
	}

	/**
	 * The lines of a text file of the assets that hold this many comma-separated fields, split.
	 */
	public static List<String[]> readAssetRows(String asset, int fields) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(LSystem
					.getActivity().getAssets().open(asset), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// split drops trailing empty fields, so "1,2," counts as two fields. A blank line
				// is one field.
				String[] row = line.trim().split(",");
				if (row.length == fields) {
					rows.add(row);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * The tiles of a map file of the assets, one "image,x,y" a line.
	 */
	public static List<int[]> readMapFile(String mapFile) {
		List<int[]> tiles = new ArrayList<int[]>();
		for (String[] row : readAssetRows(mapFile, 3)) {
			// A field that is not a number throws NumberFormatException out of this method.
			tiles.add(new int[] { Integer.parseInt(row[0]), Integer.parseInt(row[1]),
					Integer.parseInt(row[2]) });
		}
		return tiles;
	}

	/**
	 * The numbers of the images that the map file lists.
	 */
	public static Set<Short> getMapImageSet(String mapFile) {
		Set<Short> set = new HashSet<Short>();
		for (int[] tile : readMapFile(mapFile)) {
			// Numbers beyond the short range wrap: 70000 becomes 4464.
			set.add((short) tile[0]);
		}
		return set;
	}
}
