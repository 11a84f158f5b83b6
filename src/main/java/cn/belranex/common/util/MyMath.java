package cn.belranex.common.util;

import java.util.Random;

public class MyMath {

	private static final Random RANDOM = new Random();

	/**
	 * A random int from min to max, both included.
	 */
	public static int Random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
