// Stand-in for the Yeepay plug-in's missing 3DES helper (com.calmeto.android.plugin.crypto.DesEdeCipher);
// members the plug-in calls only: DESede/ECB/PKCS5Padding with the given key's bytes, and random session keys.
package com.calmeto.android.plugin.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public final class DesEdeCipher {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static DesEdeCipher instance;
	private final SecureRandom random = new SecureRandom();

	public static synchronized DesEdeCipher getInstance() {
		if (instance == null) {
			instance = new DesEdeCipher();
		}
		return instance;
	}

	/** A fresh 24-character key (one 3DES key). */
	public String generateRandomString() {
		StringBuilder sb = new StringBuilder(24);
		for (int i = 0; i < 24; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	public byte[] encrypt(String key, String data) {
		return run(Cipher.ENCRYPT_MODE, key.getBytes(), data.getBytes());
	}

	public byte[] decrypt(byte[] key, byte[] data) {
		return run(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] run(int mode, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
