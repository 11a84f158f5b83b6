// Stand-in for the Wandoujia pay SDK's RSA helper (com.brarofen.util.Rsa); members the code calls only, with the
// Base64 X.509 public keys the code embeds: doCheck verifies a Base64 SHA1withRSA signature, encrypt gives Base64 RSA/PKCS1.
package com.brarofen.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class Rsa {
	private Rsa() {
	}

	private static PublicKey key(String base64) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
	}

	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(key(publicKey));
			s.update(content.getBytes("UTF-8"));
			return s.verify(Base64.getDecoder().decode(sign));
		} catch (Exception e) {
			return false;
		}
	}

	public static String encrypt(String text, String publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(publicKey));
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
