// Stand-in for the dallanex credit-card plug-in's RSA helper (com.dallanex.creditcard.android.RsaUtil); members the
// code calls only: encrypts the text with the hex-encoded X.509 public key (RSA/PKCS1) and answers hex.
package com.dallanex.creditcard.android;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtil {
	private RsaUtil() {
	}

	public static String encrypt(String text, String hexPublicKey) {
		try {
			byte[] der = new byte[hexPublicKey.length() / 2];
			for (int i = 0; i < der.length; i++) {
				der[i] = (byte) Integer.parseInt(hexPublicKey.substring(2 * i, 2 * i + 2), 16);
			}
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] out = cipher.doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : out) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
