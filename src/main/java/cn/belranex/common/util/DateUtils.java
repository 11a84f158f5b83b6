package cn.belranex.common.util;

import java.util.TimeZone;

/**
 * Calendar-day comparisons of millisecond timestamps.
 */
public class DateUtils {

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/**
	 * Raw offset of the server's time zone in ms; SyncTimeAction sets it from the server's
	 * "timeZone". Default (plain choice until the first sync): UTC+8.
	 */
	public static long serverRawOffset = 8L * 60 * 60 * 1000;

	/**
	 * Days from the calendar day of b to the calendar day of a, in the device's time zone:
	 * &gt; 0 when a falls on a later day, 0 on the same day.
	 */
	public static int compareByDay(long a, long b) {
		TimeZone tz = TimeZone.getDefault();
		return (int) (dayIndex(a, tz.getOffset(a)) - dayIndex(b, tz.getOffset(b)));
	}

	/**
	 * The same as compareByDay, with the days taken in the server's zone (serverRawOffset).
	 */
	public static int compareByDayWithServerRawOffset(long a, long b) {
		return (int) (dayIndex(a, serverRawOffset) - dayIndex(b, serverRawOffset));
	}

	private static long dayIndex(long time, long offset) {
		return Math.floorDiv(time + offset, DAY_MS);
	}
}
