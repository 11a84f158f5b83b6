package com.selrovan.pay.mobile.appchinasecservice.utils;

/**
 * <p>字符串工具类
 * 
 */
public final class StringUtils2 {
	private static String chars = "*abcdefghijklmnopqrstuvwxyz0123456789@";

	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
