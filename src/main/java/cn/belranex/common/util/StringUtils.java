package cn.belranex.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * String helpers shared by the client.
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Encodes user text so it can travel inside '@', '|' and ',' delimited strings: UTF-8
	 * percent-encoding (the delimiters become %40, %7C and %2C). A null text stays null.
	 */
	public static String incodeUtf8String(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Reverses incodeUtf8String. Text that cannot be decoded (or null) is returned unchanged.
	 */
	public static String deCodeUtf8String(String s) {
		if (s == null) {
			return null;
		}
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
