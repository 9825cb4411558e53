/*
 * Holds one trainable magic's attributes and derives its level, experience progress and display
 * text from the accumulated experience in expEat. Static data is loaded into the shared allMagics
 * table keyed by id, and setId or setDataById copies an entry's static fields into an instance.
 * Level thresholds come from the static allExp table multiplied by 2^(quality-1), and getLevel,
 * isLevelUp, getExpNeed, getLevelUpNeed, getCurrentHave and getExpDetail all build on that rule.
 * isBeEated compares two instances by quality and then level, and getColorByQuality,
 * getEveryLevelAdd and getDescribe turn quality and type into a color and text.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.graphics.LColor;

import java.util.HashMap;

public class TrainMagicData {
	public byte id;// 法术id
	public short icon;// 法术图标
	public String name;// 名称
	/**
	 * Every instance starts at 50, and setDataById does not overwrite it.
	 */
	public short needSmash = 50; // 需要觉醒碎片,静态数据
	public byte quality;// 品质
	public byte type;// 法术类型 1.增加生命上限 2.增加物理攻击 3.增加物理防御 4.增加绝技攻击
					// 5.增加绝技防御 6.增加法术攻击 7.增加法术防御 8.增加爆击率 9.增加闪避率 10.增加破击
					// 11.增加反击率 12.增加格挡率 13.增加命中率 14.增加韧性 15.增加怒气值
	public short initVal;// 法术初始值
	public short incVal;// 每级增加的值
	public short exp;// 经验叠加值
	public short price;// 价格
	/**
	 * Total experience absorbed so far; every level calculation is derived from this value, not
	 * from exp.
	 */
	public int expEat;// 吃的经验计数
	/**
	 * Static flag shared by all instances and only declared here.
	 */
	public static boolean magicBagInit = false;// 法术背包是否初始化完毕

	/**
	 * 根据法术品质，获取法术颜色
	 * 
	 * @return
	 */
	public LColor getColorByQuality() {
		// Gray is kept for quality 0 and for any value outside 1 to 4, since the switch has no
		// default.
		LColor color = LColor.gray;

		switch (quality) {
		case 0:
			break;
		case 1:
			color = LColor.magicGreenColor;
			break;
		case 2:
			color = LColor.magicBlueColor;
			break;
		case 3:
			color = LColor.magicPurpleColor;
			break;
		case 4:
			color = LColor.magicYellowColor;
			break;
		}

		return color;
	}

	/**
	 * 根据id设定法术属性
	 * 
	 * @param id
	 *            法术id
	 */
	public void setDataById(byte id) {
		// An id with no entry in allMagics leaves every field unchanged. id, price, needSmash and
		// expEat are never copied.
		TrainMagicData data = allMagics.get(id);
		if (data != null) {
			this.icon = data.icon;
			this.name = data.name;
			this.quality = data.quality;
			this.type = data.type;
			this.incVal = data.incVal;
			this.initVal = data.initVal;
			this.exp = data.exp;
		}
	}

	/**
	 * 目前等级 计算
	 * 
	 * @return
	 */
	public int getLevel() {
		// Quality 0 or below and ids 21 and 22 have no level. Otherwise level i (1 to 10) is
		// reached at allExp[i-1] * 2^(quality-1). Example: quality 2 and expEat 500 fail every
		// check down to i=3, where the threshold is 240*2=480, so the level is 3.
		if (quality <= 0) {
			return 0;
		}
		if (id == 21 || id == 22) {
			return 0;
		}

		// 实际需要的值
		double realExp = 0;
		if (expEat == 0) {
			return 1;
		} else {
			if (expEat >= allExp[9] * Math.pow(2, quality - 1)) {
				return 10;
			}

			// Scanning from the highest threshold down returns the first one met. i=1 uses
			// allExp[0]=0, so any non-negative value yields at least 1.
			for (int i = 9; i >= 1; i--) {
				realExp = allExp[i - 1] * Math.pow(2, (quality - 1));
				if (expEat >= realExp) {
					return i;
				}
			}
		}
		return 1;
	}

	/**
	 * 指定经验值对应的等级 计算
	 * 
	 * @return
	 */
	public int getLevel(int expEat) {
		// Same rules as getLevel(), applied to the given amount instead of the field, so callers
		// can preview a level.
		if (quality <= 0) {
			return 0;
		}
		if (id == 21 || id == 22) {
			return 0;
		}
		// 实际需要的值
		double realExp = 0;
		if (expEat == 0) {
			return 1;
		} else {
			if (expEat >= allExp[9] * Math.pow(2, quality - 1)) {
				return 10;
			}
			for (int i = 9; i >= 1; i--) {
				realExp = allExp[i - 1] * Math.pow(2, (quality - 1));
				if (expEat >= realExp) {
					return i;
				}
			}
		}
		return 1;
	}

	/**
	 * 根据品质和等级 判断当前竞技法术是否要吃掉新法术
	 * 
	 * @param magic
	 *            ： 另一个法术
	 */
	public boolean isBeEated(TrainMagicData magic) {
		// Another magic with id 21 is never taken, and this magic with id 21 always yields.
		// Otherwise lower quality yields, and equal quality falls back to a level comparison where
		// a tie returns false.
		if (magic == null || magic.id == 21) {
			return false;
		} else if (id == 21) {
			return true;
		} else if (quality < magic.quality) {
			return true;
		} else if (quality > magic.quality) {
			return false;
		} else {
			if (getLevel() < magic.getLevel()) {
				return true;
			} else {
				return false;
			}
		}
	}

	// 是否升级，如果升级，升到几级
	public int isLevelUp(int expEat) {
		// Returns -1 when there is no level-up. Example: quality 1, expEat 100, adding 30 gives
		// current level 1 and a need of allExp[1]=120, and 130 reaches it, so the result is
		// getLevel(130)=2.
		int result = -1;
		int currentLevel = getLevel();
		if (quality > 0 && currentLevel != 10) {
			int levelUpExp = getLevelUpNeed(currentLevel + 1);
			if (this.expEat + expEat >= levelUpExp) {
				int nextLevel = getLevel(this.expEat + expEat);
				result = Math.max(nextLevel, currentLevel + 1);
			}
		}

		return result;
	}

	/**
	 * 拥有多少经验值
	 */
	public int getExpHave() {
		return expEat + exp;
	}

	/**
	 * 需要多少经验值才能由当前级别升到下一级
	 */
	public int getExpNeed() {
		// The level is clamped to 1..9, so level 10 reports the 9-to-10 step. Example: quality 1
		// at level 3 needs allExp[3]-allExp[2]=240.
		int le = Math.min(Math.max(getLevel(), 1), 9);
		return (int) (Math.pow(2, quality - 1) * (allExp[le] - allExp[le - 1]));
	}

	/**
	 * 需要多少经验值才能由指定级别升到下一级
	 */
	public int getExpNeed(int level) {
		int le = Math.min(Math.max(level, 1), 9);
		return (int) (Math.pow(2, quality - 1) * (allExp[le] - allExp[le - 1]));
	}

	/**
	 * 达到该等级，总共需要多少经验值
	 */
	public int getLevelUpNeed(int level) {
		// Cumulative total, not a per-level step. Level 1 or below uses index 0, giving 0, and
		// levels above 10 reuse index 9.
		int lv = Math.min(level - 1, 9);
		return (int) (Math.pow(2, quality - 1) * allExp[lv < 0 ? 0 : lv]);
	}

	/**
	 * 当前级别已经拥有多少经验值
	 */
	public int getCurrentHave() {
		int currentLevel = getLevel();
		// Experience gained past the current level's threshold. Example: quality 1 with expEat 300
		// is level 3, threshold 240, so 60.
		return expEat - getLevelUpNeed(currentLevel);
	}

	/**
	 * 经验值详细描述
	 */
	public String getExpDetail() {
		if (id == 21) {
			return "";
		} else {
			int currentLevel = getLevel();
			if (quality <= 0) {
				return "";
			} else {
				// Shows total experience over the next level's cumulative threshold, capped at
				// level 10, e.g. "300/480" for quality 1.
				return expEat + "/" + getLevelUpNeed(Math.min(
						currentLevel + 1, 10));
			}
		}
	}

	// 法术等级升级经验
	public static int[] allExp = new int[] { 0, 120, 240, 480, 960, 1920, 3840,
			7680, 11520, 15360 };
	/**
	 * Static table shared by all instances; setDataById reads from it, so it must be filled before
	 * any setId call.
	 */
	public static HashMap<Byte, TrainMagicData> allMagics = new HashMap<Byte, TrainMagicData>();// 法术静态数据

	/**
	 * 每级增加
	 * 
	 * @return
	 */
	public String getEveryLevelAdd() {
		// Percent-based types (8 to 14) append "%", and types outside 1 to 15 return an empty
		// string.
		String result = "";

		switch (type) {
		case 1:
			result += "每级增加生命上限" + incVal;
			break;
		case 2:
			result += "每级增加物理攻击" + incVal;
			break;
		case 3:
			result += "每级增加物理防御" + incVal;
			break;
		case 4:
			result += "每级增加绝技攻击" + incVal;
			break;
		case 5:
			result += "每级增加绝技防御" + incVal;
			break;
		case 6:
			result += "每级增加法术攻击" + incVal;
			break;
		case 7:
			result += "每级增加法术防御" + incVal;
			break;
		case 8:
			result += "每级增加爆击机率" + incVal + "%";
			break;
		case 9:
			result += "每级增加闪避机率" + incVal + "%";
			break;
		case 10:
			result += "每级增加破击机率" + incVal + "%";
			break;
		case 11:
			result += "每级增加反击机率" + incVal + "%";
			break;
		case 12:
			result += "每级增加格挡机率" + incVal + "%";
			break;
		case 13:
			result += "每级增加命中机率" + incVal + "%";
			break;
		case 14:
			result += "每级增加韧性机率" + incVal + "%";
			break;
		case 15:
			result += "每级增加初始怒气" + incVal;
			break;
		}

		return result;
	}

	/**
	 * 获得描述信息
	 * 
	 * @return
	 */
	public String getDescribe() {
		String result = "";
		if (id == 21) {
			result += "吞噬后增加600经验";
		} else {
			int level = getLevel(); // 当前等级
			// Level 1 shows initVal alone. Example: initVal 10, incVal 5 at level 3 shows
			// 10+5*2=20.
			level--;
			switch (type) {
			case 1:
				result += "增加生命上限:" + (initVal + incVal * level);
				break;
			case 2:
				result += "增加物理攻击:" + (initVal + incVal * level);
				break;
			case 3:
				result += "增加物理防御:" + (initVal + incVal * level);
				break;
			case 4:
				result += "增加绝技攻击:" + (initVal + incVal * level);
				break;
			case 5:
				result += "增加绝技防御:" + (initVal + incVal * level);
				break;
			case 6:
				result += "增加法术攻击:" + (initVal + incVal * level);
				break;
			case 7:
				result += "增加法术防御:" + (initVal + incVal * level);
				break;
			case 8:
				result += "增加爆击机率:" + (initVal + incVal * level) + "%";
				break;
			case 9:
				result += "增加闪避机率:" + (initVal + incVal * level) + "%";
				break;
			case 10:
				result += "增加破击机率:" + (initVal + incVal * level) + "%";
				break;
			case 11:
				result += "增加反击机率:" + (initVal + incVal * level) + "%";
				break;
			case 12:
				result += "增加格挡机率:" + (initVal + incVal * level) + "%";
				break;
			case 13:
				result += "增加命中机率:" + (initVal + incVal * level) + "%";
				break;
			case 14:
				result += "增加韧性机率:" + (initVal + incVal * level) + "%";
				break;
			case 15:
				result += "增加初始怒气:" + (initVal + incVal * level);
				break;
			}
		}

		return result;
	}

	public byte getId() {
		return id;
	}

	public void setId(byte id) {
		this.id = id;
		// The id is stored before the lookup, so it stays set even when allMagics has no entry for
		// it.
		setDataById(id);
	}

}
