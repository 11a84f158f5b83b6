package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

/**
 * Base64 for the Alipay RSA keys and signatures (no line breaks).
 */
public final class Base64 {

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
