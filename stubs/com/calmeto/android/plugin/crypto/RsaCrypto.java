// Stand-in for the Yeepay plug-in's missing RSA helper (com.calmeto.android.plugin.crypto.RsaCrypto);
// members the plug-in calls only: encrypts the session key with the server's public key (RSA/ECB/PKCS1Padding, Base64 text).
package com.calmeto.android.plugin.crypto;

import java.security.PublicKey;

import javax.crypto.Cipher;

import com.calmeto.android.plugin.core.codec.CipherTextCodec;

public final class RsaCrypto {
	private static RsaCrypto instance;

	public static synchronized RsaCrypto getInstance() {
		if (instance == null) {
			instance = new RsaCrypto();
		}
		return instance;
	}

	public String encrypt(String plain, PublicKey key) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return CipherTextCodec.encodeToString(cipher.doFinal(plain.getBytes()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
