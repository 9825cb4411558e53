/*
 * Checks TrainMagicData's levels, experience sums, eating order, texts and colours on magics built
 * field by field.
 */
package cn.kk.xyj.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.kk.game.core.graphics.LColor;

import org.junit.Test;

public class TrainMagicDataTest {

	private static TrainMagicData magic(int id, int quality, int expEat) {
		TrainMagicData magic = new TrainMagicData();
		magic.id = (byte) id;
		magic.quality = (byte) quality;
		magic.expEat = expEat;
		return magic;
	}

	@Test
	public void levelFollowsEatenExperienceScaledByQuality() {
		// Quality 0 and ids 21 and 22 give level 0; at quality 1, 119 eaten stays level 1 and 120
		// reaches 2; at quality 3, level 10 starts at 61440.
		assertEquals(0, magic(1, 0, 500).getLevel());
		assertEquals(0, magic(21, 1, 500).getLevel());
		assertEquals(0, magic(22, 1, 500).getLevel());
		assertEquals(1, magic(1, 1, 0).getLevel());
		assertEquals(1, magic(1, 1, 119).getLevel());
		assertEquals(2, magic(1, 1, 120).getLevel());
		assertEquals(4, magic(1, 1, 500).getLevel());
		assertEquals(9, magic(1, 3, 61439).getLevel());
		assertEquals(10, magic(1, 3, 61440).getLevel());
		// The argument stands in for the eaten experience: 500 gives level 4, as expEat 500 does.
		assertEquals(4, magic(1, 1, 0).getLevel(500));
	}

	@Test
	public void levelUpCanSkipLevelsAndStopsAtTen() {
		// The answer is the new level or -1: 100 plus 400 jumps from level 1 to 4, plus 20 reaches
		// 120 and level 2, plus 10 stays at level 1.
		assertEquals(4, magic(1, 1, 100).isLevelUp(400));
		assertEquals(2, magic(1, 1, 100).isLevelUp(20));
		assertEquals(-1, magic(1, 1, 100).isLevelUp(10));
		assertEquals(-1, magic(1, 1, 15360).isLevelUp(1000));
		assertEquals(-1, magic(1, 0, 0).isLevelUp(1000));
	}

	@Test
	public void experienceNeededAndHeld() {
		assertEquals(120, magic(1, 1, 0).getExpNeed());
		assertEquals(7680, magic(1, 2, 30720).getExpNeed());
		assertEquals(240, magic(1, 2, 0).getExpNeed(0));
		assertEquals(0, magic(1, 1, 0).getLevelUpNeed(0));
		assertEquals(960, magic(1, 2, 0).getLevelUpNeed(4));
		assertEquals(15360, magic(1, 1, 0).getLevelUpNeed(11));
		assertEquals(20, magic(1, 1, 500).getCurrentHave());
		assertEquals("", magic(21, 1, 500).getExpDetail());
		assertEquals("", magic(1, 0, 500).getExpDetail());
		// The detail shows eaten over the next sum needed, 960 after 500 at quality 1, and 15360
		// once 20000 is eaten.
		assertEquals("500/960", magic(1, 1, 500).getExpDetail());
		assertEquals("20000/15360", magic(1, 1, 20000).getExpDetail());
	}

	@Test
	public void eatingPrefersTheHigherQualityThenTheHigherLevel() {
		TrainMagicData held = magic(1, 2, 500);
		assertFalse(held.isBeEated(null));
		// held is eaten by higher quality, or equal quality and higher level, never by lower
		// quality whatever its experience; an id 21 magic is eaten, not eating.
		assertFalse(held.isBeEated(magic(21, 4, 0)));
		assertTrue(magic(21, 4, 0).isBeEated(held));
		assertTrue(held.isBeEated(magic(2, 3, 0)));
		assertFalse(held.isBeEated(magic(2, 1, 9999)));
		assertTrue(held.isBeEated(magic(2, 2, 960)));
		assertFalse(held.isBeEated(magic(2, 2, 500)));
	}

	@Test
	public void textsAndColoursFollowTypeAndQuality() {
		TrainMagicData magic = magic(1, 1, 500);
		magic.type = 1;
		magic.initVal = 100;
		magic.incVal = 10;
		// Level 4 from 500 eaten, with initVal 100 and incVal 10, gives 130.
		assertEquals("增加生命上限:130", magic.getDescribe());
		assertEquals("吞噬后增加600经验", magic(21, 1, 0).getDescribe());
		magic.type = 8;
		assertEquals("每级增加爆击机率10%", magic.getEveryLevelAdd());
		assertSame(LColor.gray, magic(1, 0, 0).getColorByQuality());
		assertSame(LColor.magicPurpleColor, magic(1, 3, 0).getColorByQuality());

		TrainMagicData stored = magic(7, 4, 0);
		stored.name = "定身";
		// allMagics is static, so the id 7 entry stays for later tests; setId copies name and
		// quality from it.
		TrainMagicData.allMagics.put((byte) 7, stored);
		TrainMagicData copy = new TrainMagicData();
		copy.setId((byte) 7);
		assertEquals("定身", copy.name);
		assertEquals(4, copy.quality);
	}
}
