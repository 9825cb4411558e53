package cn.kk.xyj.data;

/**
 * A partner of the player's role.
 */
public class Partner {

	public int exp;
	public int maxExp;
}
