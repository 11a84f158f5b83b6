package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.util.Log;

/**
 * <p>日志工具类
 */
public final class Logger {

	public static void log(String tag, String method, String msg) {
		Log.d(tag, method + " " + msg);
	}

	// 只保留前 n 位，其余以 * 代替
	public static String mask(String text, int n) {
		if (text == null || text.length() <= n) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.substring(0, n));
		for (int i = n; i < text.length(); i++) {
			sb.append('*');
		}
		return sb.toString();
	}

	// 截取前 n 位
	public static String truncate(String text, int n) {
		if (text == null || text.length() <= n) {
			return text;
		}
		return text.substring(0, n);
	}
}
