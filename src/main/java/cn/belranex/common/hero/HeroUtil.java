package cn.belranex.common.hero;

public class HeroUtil {

	/**
	 * Soldier cap of a hero: (level - 1) * 50 + 40 when isFamous is 0, else (level - 1) * 50 + 20,
	 * the limit ArmyConfig.HeroButton applies.
	 */
	public static int getHeroSol(int level, int isFamous) {
		return isFamous == 0 ? (level - 1) * 50 + 40 : (level - 1) * 50 + 20;
	}
}
