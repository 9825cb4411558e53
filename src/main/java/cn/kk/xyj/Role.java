package cn.kk.xyj;

/**
 * The player's role, as the enter-role reply fills it.
 */
public class Role {

	/**
	 * 0 means the account has no role yet, as the game-login reply gives it.
	 */
	public int roleId;
	public String name;
	public int level;
	public int exp;
	public int maxExp;

	public int getRoleId() {
		return roleId;
	}
}
