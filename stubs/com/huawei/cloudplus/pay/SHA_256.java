// Stand-in for the Huawei cashier SDK's digest helper (com.huawei.cloudplus.pay.SHA_256); members the code calls only:
// the lowercase hex digest of the UTF-8 text (SHA-256 when no algorithm is named).
package com.huawei.cloudplus.pay;

import java.security.MessageDigest;

public final class SHA_256 {
	private SHA_256() {
	}

	public static String Encrypt(String text, String algorithm) {
		try {
			byte[] d = MessageDigest.getInstance(algorithm == null ? "SHA-256" : algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
