package cn.kk.xyj.fight;

import cn.kk.xyj.RoleAction;

/**
 * One fighter of a side, standing with its feet at x, y.
 */
public class Fighter {

	public int x;
	public int y;
	public RoleAction ra;
	public String name;
	public int hp;
	public int maxHp;

	/**
	 * maxHp starts at hp, so every fighter enters at full health and its hp bar at its full 60 px.
	 */
	public Fighter(String name, int hp, int x, int y, RoleAction ra) {
		this.name = name;
		this.hp = hp;
		this.maxHp = hp;
		this.x = x;
		this.y = y;
		this.ra = ra;
	}
}
