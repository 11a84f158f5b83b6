// Stand-in for the Lenovo push SDK's MD5 encoder (com.lenovo.leos.push.MD5PasswordEncoder); members the code calls only.
// encode gives the lowercase hex MD5 of the UTF-8 text (the callers cut 16 hex digits out of it).
package com.lenovo.leos.push;

import java.security.MessageDigest;

public final class MD5PasswordEncoder {
	private static final MD5PasswordEncoder instance = new MD5PasswordEncoder();

	private MD5PasswordEncoder() {
	}

	public static MD5PasswordEncoder instance() {
		return instance;
	}

	public String encode(String text) {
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
}
