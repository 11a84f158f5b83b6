package com.selrovan.pay.mobile.appchinasecservice.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import standin.selrovan.UseDes;

/**
 * <p>
 * 对于des的处理
 */
public class DesProxy {
	// libusedes is not available: its functions come from standin.selrovan.UseDes

	public static final class KeyRange {
		private final int min;
		private final int max;

		public KeyRange(final int min, final int max) {
			this.min = min;
			this.max = max;
		}

		public final int getMin() {
			return this.min;
		}

		public final int getMax() {
			return this.max;
		}
	}

	public static final class ClientRsaKeys {
		private final String publicKey;
		private final String modulus;
		private final String privateKey;

		public ClientRsaKeys(String publicKey, String modulus, String privateKey) {
			this.publicKey = publicKey;
			this.modulus = modulus;
			this.privateKey = privateKey;
		}

		public final String getPublicKey() {
			return this.publicKey;
		}

		public final String getModulus() {
			return this.modulus;
		}

		public final String getPrivateKey() {
			return this.privateKey;
		}
	}

	/**
	 * 创建Rsa密钥
	 */
	public static ClientRsaKeys createClientRsaKeys() {
		ClientRsaKeys keys = null;
		String keyStr = null;
		if (!StringUtils2.isEmpty((keyStr = createClientRsa()))) {
			String[] keyArray = keyStr.split("\\|");
			if (keyArray != null && keyArray.length == 3) {
				keys = new ClientRsaKeys(keyArray[0], keyArray[1], keyArray[2]);
			}
		}
		return keys;
	}

	/**
	 * 解析本地密钥范围，格式为 "min|max"
	 */
	public static KeyRange parseKeyRange() {
		KeyRange range = null;
		final String serial = getLocalKeyRange();
		if (StringUtils2.isEmpty(serial)) {
			return range;
		}
		String[] rangeArray = serial.split("\\|");
		if (rangeArray != null && rangeArray.length == 2) {

			int min = -1;
			int max = -1;
			try {
				min = Integer.parseInt(rangeArray[0]);
				max = Integer.parseInt(rangeArray[1]);
			} catch (NumberFormatException e) {
			}
			range = new KeyRange(min, max);
		}

		return range;
	}

	// MD5 摘要，转为小写十六进制字符串
	public static final String md5Hex(final String text) {
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7','8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		final byte[] md5Bytes;
		try {
			md5Bytes = text.getBytes("UTF-8");
		} catch (final UnsupportedEncodingException e) {
			return null;
		}

		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(md5Bytes);
			final byte tempMd5[] = digest.digest();
			final char str[] = new char[tempMd5.length * 2];
			int k = 0;
			for (int i = 0; i < tempMd5.length; i++) {
				final byte mm = tempMd5[i];
				str[k++] = hexDigits[mm >>> 4 & 0xf];
				str[k++] = hexDigits[mm & 0xf];
			}
			return new String(str);
		} catch (final Exception e) {
			return null;
		}
	}

	public static int getEncIndex() {
		return getInitEncIndex();
	}

	public static int initKey() {
		return InitKey();
	}

	/**
	 * 用DES加密
	 * */
	public static String desEncrypt(String data, String key) {
		String enecData = null;
		try {
			enecData = DesProxy.desEcb(data, data.length(), key);
		} catch (final Exception e) {
		}

		if (StringUtils2.isEmpty(enecData)) {
			enecData = null;
		}

		return enecData;
	}

	/**
	 * 用DES解密
	 * */
	public static String desDecrypt(String name, String key) {
		String cleanStr = DesProxy.desDec(name, name.length(), key);
		if (!StringUtils2.isEmpty(cleanStr)) {
			cleanStr = cleanStr.trim();
		} else {
			cleanStr = null;
		}
		return cleanStr;
	}

	public static String signInitMsg(final String rsaKey, int keySeq) {
		return SignInitMsg(rsaKey, keySeq);
	}

	public static String decryptInitMsg(String sk, int keySeq) {
		return DecInitMsg(sk, keySeq);
	}

	public static String encryptLocalParam(String cleanStr, int keySeq) {
		return EncLocParam(cleanStr, keySeq);
	}

	public static String decryptLocalParam(String encStr, int keySeq) {
		return DecLocParam(encStr, keySeq);
	}

	// 签名发送数据，结果为空时返回 null
	public static String signBeginMsg(final String data, final String rsaKey, final String ciphKey) {
		String signMsg = SignBegMsg(data, rsaKey, ciphKey);
		if (StringUtils2.isEmpty(signMsg)) {
			signMsg = null;
		}
		return signMsg;
	}

	// 解密服务器发送的数据，结果为空时返回 null
	public static String decryptSignBeginMsg(final String data, final String rsaKey, final String ciphKey) {
		String cleanMsg = DecSignBegMsg(data, rsaKey, ciphKey);
		if (StringUtils2.isEmpty(cleanMsg)) {
			cleanMsg = null;
		}
		return cleanMsg;
	}

	public static String decryptSignBeginMsgUnchecked(final String data, final String rsaKey, final String ciphKey) {
		return DecSignBegMsg(data, rsaKey, ciphKey);
	}

	public static String signBeginMsgUnchecked(final String data, final String rsaKey, final String ciphKey) {
		return SignBegMsg(data, rsaKey, ciphKey);
	}

	private static String SignInitMsg(String rsaKey, int keySeq) {
		return UseDes.SignInitMsg(rsaKey, keySeq);
	}

	private static String DecInitMsg(String sk, int keySeq) {
		return UseDes.DecInitMsg(sk, keySeq);
	}

	private static String EncLocParam(String cleanStr, int keySeq) {
		return UseDes.EncLocParam(cleanStr, keySeq);
	}

	private static String DecLocParam(String encStr, int keySeq) {
		return UseDes.DecLocParam(encStr, keySeq);
	}

	private static String SignBegMsg(String data, String rsaKey, String ciphKey) {
		return UseDes.SignBegMsg(data, rsaKey, ciphKey);
	}

	private static String DecSignBegMsg(String data, String rsaKey, String ciphKey) {
		return UseDes.DecSignBegMsg(data, rsaKey, ciphKey);
	}

	private static String EncTranceParam(String template, String uuid) {
		return UseDes.EncTranceParam(template, uuid);
	}

	private static String DecTranceParam(String encStr, String uuid) {
		return UseDes.DecTranceParam(encStr, uuid);
	}

	private static String rsaEnc(String template) {
		return UseDes.rsaEnc(template);
	}

	private static String rsaSign(String template) {
		return UseDes.rsaSign(template);
	}

	private static String rsaDeSign(String js_sign) {
		return UseDes.rsaDeSign(js_sign);
	}

	// des加密
	private static String desEcb(String data, int len, String key) {
		return UseDes.desEcb(data, len, key);
	}

	// des解密
	private static String desDec(String data, int len, String key) {
		return UseDes.desDec(data, len, key);
	}

	private static String SignMsg(String data, String uuid) {
		return UseDes.SignMsg(data, uuid);
	}

	private static String DeSignMsg(String data, String uuid) {
		return UseDes.DeSignMsg(data, uuid);
	}

	private static int InitKey() {
		return UseDes.InitKey();
	}

	private static int getInitEncIndex() {
		return UseDes.getInitEncIndex();
	}

	// 返回 "|" 分隔的三段客户端 RSA 密钥
	private static String createClientRsa() {
		return UseDes.createClientRsa();
	}

	// 获取当前的密钥范围
	private static String getLocalKeyRange() {
		return UseDes.getLocalKeyRange();
	}
}
