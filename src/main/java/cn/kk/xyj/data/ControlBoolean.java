package cn.kk.xyj.data;

/**
 * Flags that say which screen opens when a fight ends, and how the fight ended.
 */
public class ControlBoolean {

	/**
	 * Static and shared; the code that opens the screen clears its flag, as
	 * GangData.openInOtherGang does.
	 */
	public static boolean isRobOtherGang = false;
	public static boolean isSeeArena = false;
	public static boolean isSeeSkyTower = false;
	public static boolean isSeeEscortReport = false;
	public static boolean isSeeMyFookHome = false;
	public static boolean isSeeOtherFookHome = false;
	/**
	 * Whether the player's side won the last fight.
	 */
	public static boolean fightResult = false;
}
