// Stand-in for the cashier SDK's native library libusedes (System.loadLibrary("usedes")), which is not available.
// Same functions as the native methods of com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy, done in Java:
// DES/ECB (javax.crypto), MD5, and RSA on hex numbers (exponent|modulus) with java.math.BigInteger.
// Ciphertexts are upper-case hex. The keys built into the library are replaced by keys derived from the key index.
package standin.selrovan;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class UseDes {

	/** Range of the local key sequence numbers, "min|max". */
	public static final int KEY_MIN = 1;
	public static final int KEY_MAX = 64;

	private static final SecureRandom RANDOM = new SecureRandom();
	private static int encIndex = -1;
	private static String[] builtinRsa;

	private UseDes() {
	}

	// ---- DES ----

	private static byte[] desKey(String key) {
		byte[] k = new byte[8];
		byte[] b = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
		System.arraycopy(b, 0, k, 0, Math.min(8, b.length));
		return k;
	}

	private static byte[] des(int mode, byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(desKey(key), "DES"));
		return cipher.doFinal(data);
	}

	public static String desEcb(String data, int len, String key) {
		if (data == null) {
			return null;
		}
		try {
			String plain = data.substring(0, Math.min(len, data.length()));
			return toHex(des(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key));
		} catch (Exception e) {
			return null;
		}
	}

	public static String desDec(String data, int len, String key) {
		if (data == null) {
			return null;
		}
		try {
			String hex = data.substring(0, Math.min(len, data.length()));
			return new String(des(Cipher.DECRYPT_MODE, fromHex(hex), key), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	// ---- keys built into the library, chosen by key index ----

	private static String indexKey(int keySeq) {
		return md5("usedes" + keySeq);
	}

	public static String SignInitMsg(String rsaKey, int keySeq) {
		return desEcb(rsaKey, rsaKey == null ? 0 : rsaKey.length(), indexKey(keySeq));
	}

	public static String DecInitMsg(String sk, int keySeq) {
		return desDec(sk, sk == null ? 0 : sk.length(), indexKey(keySeq));
	}

	public static String EncLocParam(String cleanStr, int keySeq) {
		return desEcb(cleanStr, cleanStr == null ? 0 : cleanStr.length(), indexKey(keySeq));
	}

	public static String DecLocParam(String encStr, int keySeq) {
		return desDec(encStr, encStr == null ? 0 : encStr.length(), indexKey(keySeq));
	}

	public static String EncTranceParam(String template, String uuid) {
		return desEcb(template, template == null ? 0 : template.length(), uuid);
	}

	public static String DecTranceParam(String encStr, String uuid) {
		return desDec(encStr, encStr == null ? 0 : encStr.length(), uuid);
	}

	public static String SignMsg(String data, String uuid) {
		return desEcb(data, data == null ? 0 : data.length(), uuid);
	}

	public static String DeSignMsg(String data, String uuid) {
		return desDec(data, data == null ? 0 : data.length(), uuid);
	}

	public static synchronized int InitKey() {
		encIndex = KEY_MIN + RANDOM.nextInt(KEY_MAX - KEY_MIN + 1);
		return encIndex;
	}

	public static synchronized int getInitEncIndex() {
		if (encIndex == -1) {
			InitKey();
		}
		return encIndex;
	}

	public static String getLocalKeyRange() {
		return KEY_MIN + "|" + KEY_MAX;
	}

	// ---- RSA on hex numbers: data ^ exponent mod modulus ----

	/** A new client key pair, "publicExponent|modulus|privateExponent" in hex. */
	public static String createClientRsa() {
		String[] k = newRsa();
		return k[0] + "|" + k[1] + "|" + k[2];
	}

	private static String[] newRsa() {
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024, RANDOM);
			KeyPair pair = gen.generateKeyPair();
			RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
			RSAPrivateKey pri = (RSAPrivateKey) pair.getPrivate();
			return new String[] { pub.getPublicExponent().toString(16), pub.getModulus().toString(16),
					pri.getPrivateExponent().toString(16) };
		} catch (Exception e) {
			return null;
		}
	}

	/** Encrypts (or signs) data with exponent rsaKey and modulus ciphKey. */
	public static String SignBegMsg(String data, String rsaKey, String ciphKey) {
		try {
			BigInteger n = new BigInteger(ciphKey, 16);
			BigInteger m = new BigInteger(1, data.getBytes(StandardCharsets.UTF_8));
			if (m.compareTo(n) >= 0) {
				return null;
			}
			return m.modPow(new BigInteger(rsaKey, 16), n).toString(16).toUpperCase();
		} catch (Exception e) {
			return null;
		}
	}

	/** Reverses SignBegMsg with the other exponent of the pair. */
	public static String DecSignBegMsg(String data, String rsaKey, String ciphKey) {
		try {
			BigInteger n = new BigInteger(ciphKey, 16);
			byte[] b = new BigInteger(data, 16).modPow(new BigInteger(rsaKey, 16), n).toByteArray();
			int off = (b.length > 1 && b[0] == 0) ? 1 : 0;
			return new String(b, off, b.length - off, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static synchronized String[] builtin() {
		if (builtinRsa == null) {
			builtinRsa = newRsa();
		}
		return builtinRsa;
	}

	public static String rsaEnc(String template) {
		return SignBegMsg(template, builtin()[0], builtin()[1]);
	}

	public static String rsaSign(String template) {
		return SignBegMsg(template, builtin()[2], builtin()[1]);
	}

	public static String rsaDeSign(String js_sign) {
		return DecSignBegMsg(js_sign, builtin()[0], builtin()[1]);
	}

	// ---- helpers ----

	public static String md5(String text) {
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))).toLowerCase();
		} catch (Exception e) {
			return null;
		}
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	private static byte[] fromHex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
