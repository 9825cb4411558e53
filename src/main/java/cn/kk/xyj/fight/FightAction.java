package cn.kk.xyj.fight;

import cn.kk.game.core.graphics.LColor;
import cn.kk.game.core.graphics.LImage;
import cn.kk.game.core.graphics.device.LGraphics;
import cn.kk.xyj.ActionDrawer;
import cn.kk.xyj.XYJScreen;
import cn.kk.xyj.data.ControlBoolean;
import cn.kk.xyj.utils.Database;
import cn.kk.xyj.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a fight: the two sides and the rounds, one after another; a round takes its damage
 * when it starts and lasts ROUND_FRAMES steps, or, for a critical hit, as long as the
 * critical-hit action.
 */
public class FightAction {

	/**
	 * A plain round's end check passes once roundFrame has risen from 1 to 5. That takes four
	 * NEXT_FRAME steps, about 8 redraws or 200 ms.
	 */
	public final static int ROUND_FRAMES = 4;

	public static class Round {
		public final Fighter attacker;
		public final Fighter defender;
		public final int damage;
		public final boolean critical;

		public Round(Fighter attacker, Fighter defender, int damage, boolean critical) {
			this.attacker = attacker;
			this.defender = defender;
			this.damage = damage;
			this.critical = critical;
		}
	}

	public boolean playing = false;
	/**
	 * Empty, not null, so draw() works before the teams are set.
	 */
	public Fighter[] teamLeft = new Fighter[0];
	public Fighter[] teamRight = new Fighter[0];
	/**
	 * Each side's pet and mount.
	 */
	public String[] formationLeft = { "", "" };
	/**
	 * Index 0 is the pet and 1 the mount, as FightHorsePetDetailLayer reads them.
	 */
	public String[] formationRight = { "", "" };
	public final List<Round> rounds = new ArrayList<Round>();
	/**
	 * roundIndex equal to rounds.size() means every round has been played.
	 */
	private int roundIndex = 0;
	/**
	 * 0 means the current round has not started; the damage is applied as it moves to 1.
	 */
	private int roundFrame = 0;

	/**
	 * A critical round is showing.
	 */
	public boolean isNeedDrawFlicker() {
		return playing && roundIndex < rounds.size() && rounds.get(roundIndex).critical;
	}

	public void draw(LGraphics g) {
		// Both teams are still drawn when nothing plays or every round is done.
		Round round = roundIndex < rounds.size() ? rounds.get(roundIndex) : null;
		drawTeam(g, teamLeft, false, round);
		drawTeam(g, teamRight, true, round);
		if (!playing) {
			return;
		}
		if (round != null) {
			if (roundFrame == 0) {
				// hp stops at 0, and a fighter with 0 hp is no longer drawn. The damage lands
				// once, because roundFrame leaves 0 here.
				round.defender.hp = Math.max(0, round.defender.hp - round.damage);
				// The shared critical-hit action restarts at every round, critical or not.
				XYJScreen.actionBaoJi.frame = 0;
				roundFrame = 1;
			}
			// A critical round ends when the critical-hit action says it has finished. It is drawn
			// at half the defender's height above its feet, since getMinY() is negative.
			boolean end = round.critical ? DrawUtils.drawBaoJiAction(g, round.defender.x,
					round.defender.y + round.defender.ra.getMinY() / 2)
					: roundFrame > ROUND_FRAMES;
			// Stepped after the end check, so the last step of a round is never seen.
			if (Database.NEXT_FRAME) {
				roundFrame++;
			}
			if (end) {
				roundIndex++;
				// The next round starts, and takes its damage, on the next draw.
				roundFrame = 0;
			}
		} else {
			// A won fight plays on under the victory layer, whose close ends it.
			ControlBoolean.fightResult = isStanding(teamLeft) && !isStanding(teamRight);
			// Recomputed on every draw after the last round; if both sides have fallen, the result
			// is false and the fight stops.
			if (!ControlBoolean.fightResult) {
				playing = false;
			}
		}
	}

	/**
	 * A null fighter or one with 0 hp counts as fallen; an empty team is not standing.
	 */
	private static boolean isStanding(Fighter[] team) {
		for (Fighter fighter : team) {
			if (fighter != null && fighter.hp > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the fighters left standing, each with its name and hp bar; the attacker of the round
	 * moves.
	 */
	private static void drawTeam(LGraphics g, Fighter[] team, boolean mirror, Round round) {
		for (Fighter fighter : team) {
			if (fighter != null && fighter.hp > 0) {
				ActionDrawer.drawAction(g, fighter.ra, fighter.x, fighter.y, mirror, true,
						round != null && round.attacker == fighter);
				int top = fighter.y + fighter.ra.getMinY();
				// 60 px at full hp, centred on x: hp 30 of 120 draws 15 px. The bar sits 8 px
				// above the top of the head and the name 12 px above it.
				g.fillRect(fighter.x - 30, top - 8, 60 * fighter.hp / fighter.maxHp, 5,
						LColor.red);
				DrawUtils.drawStringStroke(g, fighter.name, fighter.x
						- g.getFont().stringWidth(fighter.name) / 2, top - 12, LColor.white,
						LColor.black);
			}
		}
	}

	/**
	 * Disposes the fighters' images.
	 */
	public void removeFighterImg() {
		// Only the frames are disposed and the fighters stay in the teams, so call this once the
		// fight is no longer drawn.
		for (Fighter[] team : new Fighter[][] { teamLeft, teamRight }) {
			for (Fighter fighter : team) {
				if (fighter != null) {
					for (LImage image : fighter.ra.frames) {
						image.dispose();
					}
				}
			}
		}
	}
}
