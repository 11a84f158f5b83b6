package cn.belranex.common.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.belranex.common.pub.Money;

public class HeroRulesTest {

	@Test
	public void soldierCapIsTheLimitTheArmyScreenApplies() {
		// ArmyConfig: (level - 1) * 50 + 40, or + 20 when isFamous is not 0
		assertEquals(140, HeroUtil.getHeroSol(3, 0));
		assertEquals(120, HeroUtil.getHeroSol(3, 125));
		// ArmyManager divides by it
		assertTrue(HeroUtil.getHeroSol(1, 1) > 0);
	}

	@Test
	public void trainHourIdsAreOrdinalsAndPayInTheMoneyOfTheirLabels() {
		int[] money = { Money.Gold.ordinal(), Money.Gold.ordinal(), Money.Yuanbao.ordinal(),
				Money.Yuanbao.ordinal() };
		for (int id = 0; id < 4; id++) {
			TrainHour t = TrainHour.getTrainHourById(id);
			assertEquals(id, t.ordinal());
			assertEquals(money[id], t.getMoneyType());
			assertTrue(t.getHour() > 0 && t.getCost(1) > 0);
		}
	}

	@Test
	public void upgradeCapsRiseToOneHundred() {
		int[] caps = HeroConfig.HERO_UPGRADE_LEVELS;
		assertEquals(4, caps.length);
		assertEquals(100, caps[3]);
		for (int i = 1; i < caps.length; i++) {
			assertTrue(caps[i] > caps[i - 1]);
		}
	}
}
