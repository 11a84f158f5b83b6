/*
 * Static number helpers for the game: ceiling division, inclusive rectangle tests, compact number
 * text, clock-time formatting, array lookups, clamping, percent text, and random integers drawn
 * from one shared Random seeded with the start time.
 */
package tools;

import cn.belranex.common.util.DateUtils;

import gameEngine.World;

import java.util.Calendar;
import java.util.Random;
import java.util.SimpleTimeZone;

/**
 * 数字计算等方法集
 * 
 */
public final class MathTools {

	// ---------- 静态变量 ----------
	private static Random rand = new Random(System.currentTimeMillis());

	// ---------- 方法 ----------

	// 向上取整除法
	public static int ceilingDivision(int dividend, int divisor) {
		// Adds one when there is a remainder, e.g. 7/2 gives 3 plus 1 = 4. A zero divisor throws
		// ArithmeticException.
		return dividend / divisor + (dividend % divisor != 0 ? 1 : 0);
	}

	// 两个区域是否相交碰撞
	public static boolean collide(int x1, int y1, int x1a, int y1a, int x2,
			int y2, int x2a, int y2a) {
		// Bounds are inclusive, so rectangles that only share an edge count as colliding.
		boolean collide = x1 <= x2a && x1a >= x2 && y1 <= y2a && y1a >= y2;
		return collide;
	}

	/**
	 * 数字转换为字符串<br>
	 * 注意:此方法为单位万, 如123万, 不是 1230000
	 */
	public static String covertNumToStr(int num) {
		String str = "";
		// Values from 100000 up are shown truncated in units of ten thousand: 123456 gives "12万"
		// and 250000000 gives "2亿", while 99999 stays "99999".
		if (num >= 100000000) {
			str = "亿";
			num = num / 100000000;
		} else if (num >= 100000) {
			str = "万";
			num = num / 10000;
		}
		return num + str;
	}

	/**
	 * Returns the millisecond time of hour h on the current day in the server's fixed offset, with
	 * minutes and seconds set to zero. Calendar is lenient by default, so an h of 24 rolls over to
	 * the next day.
	 */
	public static long formatTimeFromInteger(int h) {
		long currentTimeLong = World.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(new SimpleTimeZone((int) DateUtils.serverRawOffset,
				"GMT"));
		calendar.setTimeInMillis(currentTimeLong);
		calendar.set(Calendar.HOUR_OF_DAY, h);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	// 毫秒，转换为时间String类型
	public static String formatTimeFromLong(long timeLong) {
		// Hours are not wrapped at 24: 3723000 ms gives "01:02:03", and 100 hours gives
		// "100:00:00".
		long hour = timeLong / 1000 / 3600;
		long minute = timeLong / 1000 % 3600 / 60;
		long second = timeLong / 1000 % 60;

		StringBuffer time = new StringBuffer();
		if (hour < 10) {
			time.append('0');
		}
		time.append(hour);
		time.append(':');
		if (minute < 10) {
			time.append('0');
		}
		time.append(minute);
		time.append(':');
		if (second < 10) {
			time.append('0');
		}
		time.append(second);
		return time.toString();
	}

	// 秒，转换为时间String类型
	public static String formatTimeFromLongInputSecond(long second) {
		return formatTimeFromLong(second * 1000);
	}

	/**
	 * 获取首次出现的下标
	 * 
	 * @return 返回为小于0时,为找不到该数字
	 */
	public static int getIndexFromArray(int[] arrayObj, int key) {
		// A null array gives -1, the same as a missing key.
		if (arrayObj != null) {
			for (int i = 0; i < arrayObj.length; i++) {
				if (arrayObj[i] == key) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 获取最后一次出现的下标
	 * 
	 * @return 返回为小于0时,为找不到该字符串
	 */
	public static int getIndexFromArray(String[] arrayObj, String key) {
		// The loop does not stop on a match, so the last index wins; null elements are skipped.
		int index = -1;
		for (int i = 0; i < arrayObj.length; i++) {
			if (arrayObj[i] != null && arrayObj[i].equals(key)) {
				index = i;
			}
		}
		return index;
	}

	/** 将指定的值限制在范围内，弥补Math的不足 */
	public static float limit(final float value, float from, float to) {
		// Reversed bounds are reordered, so limit(5, 10, 0) still clamps into 0..10 and returns 5.
		if (from > to) {
			float tempFloat = from;
			from = to;
			to = tempFloat;
		}

		return Math.min(Math.max(value, from), to);
	}

	/** 将指定的值限制在范围内，弥补Math的不足 */
	public static int limit(final int value, int from, int to) {
		if (from > to) {
			int tempInt = from;
			from = to;
			to = tempInt;
		}

		return Math.min(Math.max(value, from), to);
	}

	/** 浮点型转换为百分比字符串。使用：parseFloatToPercent(value, 2); */
	public static String parseFloatToPercent(double value, int floatNum) {
		// Builds a format such as "%.2f": 0.1234 with 2 gives "12.34%". A negative digit count
		// becomes 0.
		String floatStr = "%." + Math.max(0, floatNum) + "f";
		return String.format(floatStr, 100 * value) + '%';
	}

	// 产生一个随机数，范围是[0, _to]
	public static int random(int to) {
		// The result is a remainder modulo to + 1, so to must be zero or more.
		return Math.abs(rand.nextInt()) % (to + 1);
	}

	// 产生一个随机数，范围是[_from, _to]
	public static int random(int from, int to) {
		// Reversed bounds are swapped, so random(5, 1) draws from 1..5.
		if (to < from) {
			int tmp = to;
			to = from;
			from = tmp;
		}
		return Math.abs(rand.nextInt()) % (to - from + 1) + from;
	}

	// 判读指定的坐标是否在指定的区域内
	public static boolean testContaining(int posX, int posY, int x1, int y1,
			int x2, int y2) {
		// Inclusive on all four edges.
		return posX <= x2 && posX >= x1 && posY <= y2 && posY >= y1;
	}
}
