// Stand-in for the Wandoujia pay SDK's MD5 helper (com.brarofen.util.MD5); members the code calls only.
// get: lowercase hex MD5 of the UTF-8 text; sign: MD5 of content followed by the secret key (the pay API's MD5 signType).
package com.brarofen.util;

import java.security.MessageDigest;

public final class MD5 {
	private MD5() {
	}

	public static String get(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String sign(String content, String key) {
		return get(content + key);
	}
}
