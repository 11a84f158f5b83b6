/*
 * Holds static battle state: a flag for whether a battle is running, and three script BattleActor
 * effects kept in a fixed array with index counters.
 */
package battle;

public final class Battle {

	/**
	 * 战斗过程是否正在运行
	 */
	public static boolean isBattleRun = false;

	private static BattleActor EFFECT_0 = new BattleActor("script");

	private static BattleActor EFFECT_1 = new BattleActor("script");

	private static BattleActor EFFECT_2 = new BattleActor("script");
	
	/**
	 * 把效果动画放在一个列表中
	 * */
	private static BattleActor[] EFF_ARR = { EFFECT_0, EFFECT_1, EFFECT_2 };
	
	/** 效果动画的下标 */
	private static int effectIndex = 0;
	
	private static int ownEffectIndex = 0;
	private static int enemyEffectIndex = 0;

}
