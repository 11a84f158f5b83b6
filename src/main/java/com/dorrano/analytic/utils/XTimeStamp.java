package com.dorrano.analytic.utils;

/**
 * Time stamps of analytics records.
 */
public class XTimeStamp {

	/** The current time in milliseconds. */
	public static long getTimeStamp() {
		return System.currentTimeMillis();
	}
}
