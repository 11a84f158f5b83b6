package cn.belranex.common.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Daily counters reset when compareByDay(now, stamp) > 0. */
public class DateUtilsTest {

	private static final long HOUR = 3600L * 1000;
	// 2026-12-14 00:00 UTC
	private static final long DAY_UTC = 1797206400000L;

	private TimeZone savedZone;
	private long savedOffset;

	@Before
	public void save() {
		savedZone = TimeZone.getDefault();
		savedOffset = DateUtils.serverRawOffset;
	}

	@After
	public void restore() {
		TimeZone.setDefault(savedZone);
		DateUtils.serverRawOffset = savedOffset;
	}

	@Test
	public void compareByDayCountsCalendarDaysOfTheDeviceZone() {
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		long lateEvening = DAY_UTC + 15 * HOUR; // 23:00 local
		long nextMorning = DAY_UTC + 17 * HOUR; // 01:00 local, the next day
		long earlyMorning = DAY_UTC - 7 * HOUR; // 01:00 local, the same day as lateEvening

		assertEquals(1, DateUtils.compareByDay(nextMorning, lateEvening));
		assertEquals(-1, DateUtils.compareByDay(lateEvening, nextMorning));
		assertEquals(0, DateUtils.compareByDay(lateEvening, earlyMorning));
		assertEquals(3, DateUtils.compareByDay(lateEvening + 72 * HOUR, lateEvening));
	}

	@Test
	public void serverDaysFollowTheServerOffsetNotTheDevice() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		DateUtils.serverRawOffset = 8 * HOUR;
		long before = DAY_UTC + 15 * HOUR + 59 * 60 * 1000; // 23:59 on the server
		long after = DAY_UTC + 16 * HOUR + 60 * 1000; // 00:01 the next server day

		assertEquals(0, DateUtils.compareByDay(after, before));
		assertEquals(1, DateUtils.compareByDayWithServerRawOffset(after, before));
		assertEquals(0, DateUtils.compareByDayWithServerRawOffset(before, DAY_UTC - 7 * HOUR));
	}
}
