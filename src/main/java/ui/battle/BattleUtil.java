package ui.battle;

import java.util.Random;

/**
 * 战斗辅助方法
 */
public final class BattleUtil {
	/**随机*/
	private static Random random = new Random();
	
	/**
	 * 获取随机值方法
	 * 
	 * @param range
	 * @return 随机值
	 */
	public static int nextInt(int range) {
		// range must be positive, otherwise Random.nextInt throws IllegalArgumentException.
		return random.nextInt(range);
	}
}
