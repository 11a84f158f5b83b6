// Stand-in for the Yeepay plug-in's missing cipher-text codec (com.calmeto.android.plugin.core.codec.CipherTextCodec);
// members the plug-in calls only: Base64 text for cipher bytes, and the server's Base64 X.509 public key.
package com.calmeto.android.plugin.core.codec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class CipherTextCodec {
	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] text) {
		return Base64.getMimeDecoder().decode(text);
	}

	public static String encodeToString(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decodeString(String text) {
		return Base64.getMimeDecoder().decode(text);
	}

	public static PublicKey decodeKey(String key) {
		try {
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeString(key)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
