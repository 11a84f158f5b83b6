// Stand-in for the web-login SDK's MD5 helper (com.dorrevik.util.MD5), which is missing from the tree: lower-case hex
// MD5 of the UTF-8 text.
package com.dorrevik.util;

import java.security.MessageDigest;

public final class MD5 {

	private MD5() {
	}

	public static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
