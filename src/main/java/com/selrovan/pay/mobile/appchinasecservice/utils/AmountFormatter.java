package com.selrovan.pay.mobile.appchinasecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>金额和时间的格式化
 */
public final class AmountFormatter {

	/** 去掉小数部分末尾的 0（以及随之多余的小数点）："12.50" → "12.5"，"10.00" → "10" */
	public static String trimTrailingZeros(String amount) {
		if (amount == null || amount.indexOf('.') < 0) {
			return amount;
		}
		int end = amount.length();
		while (end > 0 && amount.charAt(end - 1) == '0') {
			end--;
		}
		if (end > 0 && amount.charAt(end - 1) == '.') {
			end--;
		}
		return amount.substring(0, end);
	}

	/** 分转成元，加上单位：1250 → "12.5" + unit */
	public static String formatAmount(int fen, String unit) {
		String yuan = String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
		if (fen < 0 && fen > -100) {
			yuan = "-" + yuan;
		}
		return trimTrailingZeros(yuan) + unit;
	}

	/** 当前时间，yyyyMMddHHmmss */
	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** 当天的时间键，yyyyMMdd */
	public static String currentKey() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** 本次交易的标志：启动收银台的时间 */
	public static String transFlagValue() {
		return now();
	}
}
