/*
 * Static helpers that all act through one Context given to setContext, which must be called before
 * any method that shows a Toast, checks the network, starts an Activity, reads device IDs or
 * touches app files. They cover coloured text and toasts, network checks (checkNetwork builds on
 * isNetworkAvailable), phone-number validation and call or dial intents, and card-number masking
 * and grouping. They also cover DES-CBC string encryption with CipherTextCodec encoding, file
 * storage backed by DesEdeCipher, and device identifiers. DES failures surface as exceptions from
 * encryptDes but as empty strings from decryptDes.
 */
package com.calmeto.android.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.calmeto.android.plugin.core.codec.CipherTextCodec;
import com.calmeto.android.plugin.crypto.DesEdeCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 工具类
 */
@SuppressWarnings({ "unused", "deprecation" })
public final class PluginUtils {
	// Shared by every method below; calls such as context.getSystemService throw
	// NullPointerException until setContext runs.
	private static Context context;

	/**
	 * 设置上下文
	 * 
	 * @param context
	 */
	public static void setContext(Context context) {
		PluginUtils.context = context;
	}

	/**
	 * 显示Toast
	 * 
	 * @param content
	 *            显示信息
	 */
	public static void showToast(final String content) {
		// Null or empty text shows nothing rather than an empty toast.
		if (!TextUtils.isEmpty(content)) {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 改变TextView里面的字体颜色
	 * 
	 * @param colors
	 *            颜色数组
	 * @param contents
	 *            文本数组
	 * @return SpannableStringBuilder修改好的显示文本
	 */
	public static SpannableStringBuilder buildColoredText(int[] colors,
			String[] contents) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < contents.length; i++) {
			sb.append(contents[i]);
		}
		// Each piece is coloured over the range it occupies in the joined text; pieces "ab" and
		// "cde" get spans [0,2) and [2,5).
		SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
		int i = 0;
		int len = 0;
		int start = 0;
		while (i < contents.length) {
			len = contents[i].length();
			// colors needs at least as many entries as contents or colors[i] throws. With
			// EXCLUSIVE_INCLUSIVE, text typed at a span's end takes that span's colour.
			ssb.setSpan(new ForegroundColorSpan(colors[i]), start,
					start + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			start += len;
			i++;
		}
		return ssb;
	}

	/**
	 * 检测当前网络是否可用
	 * 
	 * @return boolean true 可用网络 false 不可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
		// An active network counts if it is either available or connected; no active network gives
		// false.
		if ((activeInfo != null)
				&& (activeInfo.isAvailable() || activeInfo.isConnected())) {
			return true;
		}
		return false;
	}

	/**
	 * 检查当前网络是否连接
	 * 
	 * @return boolean true 连接, false 没有连接
	 */
	public static boolean checkNetwork() {
		// The fixed toast appears only on failure, so callers just check the return value.
		if (!isNetworkAvailable()) {
			Toast.makeText(context,
					"\u6ca1\u6709\u627e\u5230\u53ef\u7528\u7684\u7f51\u7edc\u8fde\u63a5\uff01\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * 判断一串字符串是否为手机号码
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @return boolean 是否为手机号码
	 */
	public static boolean isMobileNumber(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			// Accepts exactly 11 digits whose first three are 130-139, 150-153, 155-159 or
			// 180-189. For example "13812345678" matches, while "15412345678" and "14012345678" do
			// not.
			return phoneNumber
					.matches("^(13[0-9]|15[0-35-9]|18[0-9])\\d{8}$");
		}
		return false;
	}

	/**
	 * 调用系统拨号拨出指定电话号
	 * 
	 * @param phoneNo
	 *            电话号
	 * @return boolean 是否拨号成功
	 */
	public static boolean callPhone(String phoneNo) {
		try {
			String tip = "phoneNo: " + phoneNo;
			Intent intent = new Intent();
			// ACTION_CALL places the call at once and needs call permission; a refused or failed
			// start throws and is reported as false.
			intent.setAction("android.intent.action.CALL");
			intent.setData(Uri.parse("tel:" + phoneNo));
			context.startActivity(intent);
			return true;
		} catch (Exception ex) {
			ex.toString();
		}
		return false;
	}

	/**
	 * 打开系统拨号界面并填入指定电话号
	 * 
	 * @param phoneNo
	 *            电话号
	 * @return boolean 是否成功打开拨号界面
	 */
	public static boolean dialPhone(String phoneNo) {
		try {
			String tip = "phoneNo: " + phoneNo;
			Intent intent = new Intent();
			// DIAL only opens the dialer with the number filled in, so true means the Activity
			// started, not that a call was made.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + phoneNo));
			context.startActivity(intent);
			return true;
		} catch (Exception ex) {
			ex.toString();
		}
		return false;
	}

	/**
	 * 用户信用卡号，显示后4位，其余隐藏，每4位空1格
	 * 
	 * @param original
	 *            原始卡号
	 * @return String 显示后4位，其余隐藏的卡号
	 */
	public static String maskCardNumber(String original) {
		// Stars cover every digit but the last four, with a space after each fourth star. A
		// 16-digit "6222020012345678" gives 12 stars and "5678": "**** **** **** 5678". Inputs
		// shorter than four characters throw.
		char[] chars = original.replace(" ", "").toCharArray();
		StringBuilder sb = new StringBuilder();
		sb.append(original.substring(0, 0));
		for (int i = 0; i < chars.length - 4; i++) {
			sb.append("*");
			if ((i != 0) && (((i + 1) % 4) == 0)) {
				sb.append(" ");
			}
		}
		sb.append(original.subSequence(original.length() - 4,
				original.length()));

		return sb.toString();
	}

	/**
	 * 用户信用卡号，每4位空1格，常用做账单显示时进行格式化用
	 * 
	 * @param original
	 *            原始卡号
	 * @return String 空格后的卡号
	 */
	public static String formatCardNumber(String original) {
		// Spaces are stripped first and a space follows every fourth digit, including the last
		// group, so "1234567812345678" gives "1234 5678 1234 5678 " with a trailing space.
		char[] chars = original.replace(" ", "").toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars.length; i++) {
			sb.append(chars[i]);
			if ((i != 0) && (((i + 1) % 4) == 0)) {
				sb.append(" ");
			}
		}

		return sb.toString();
	}

	/**
	 * 将用户信用卡号中间位置替换成*号
	 * 
	 * @param original
	 *            原始卡号
	 * @param startIndex
	 *            开始隐藏的位置
	 * @return String 中间位置替换成*号的卡号
	 */
	public static String maskMiddle(String original, int startIndex) {
		// Keeps the first startIndex characters of original, stars the stripped digits from
		// startIndex up to the last four, then appends those four. "6222020012345678" with
		// startIndex 6 gives "622202******5678".
		char[] chars = original.replace(" ", "").toCharArray();
		StringBuilder sb = new StringBuilder();
		sb.append(original.substring(0, startIndex));

		for (int i = startIndex; i < chars.length - 4; i++) {
			sb.append("*");
		}
		sb.append(original.subSequence(original.length() - 4,
				original.length()));

		return sb.toString();
	}

	/**
	 * 使用DES算法及秘钥{password}对{data}进行加密
	 * 
	 * @param password
	 *            秘钥
	 * @param data
	 *            需要加密的数据
	 * @return String 加密并编码后的数据
	 * @throws Exception
	 *             执行中抛出的异常
	 */
	private static String desEncrypt(String password, byte[] data)
			throws Exception {
		byte key[];

		try {
			// The key bytes use the platform default charset. DESKeySpec reads only the first 8
			// bytes and throws InvalidKeyException if fewer are given.
			key = password.getBytes();
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			// desDecrypt builds the same constant IV, so the two methods must change together or
			// decryption fails.
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
			byte encryptedData[] = cipher.doFinal(data);

			// The ciphertext is turned into text by CipherTextCodec, and decryptDes decodes it
			// back with the same codec; any failure is rethrown wrapped in a plain Exception.
			return CipherTextCodec.encodeToString(encryptedData);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * 使用DES算法及秘钥{password}对{data}进行解密
	 * 
	 * @param password
	 *            秘钥
	 * @param data
	 *            需要解密的数据
	 * @return byte[] 解密后的数据
	 * @throws Exception
	 *             执行中抛出的异常
	 */
	private static byte[] desDecrypt(String password, byte[] data)
			throws Exception {
		byte key[] = null;
		try {
			key = password.getBytes();
			DESKeySpec desKeySpec = new DESKeySpec(key);

			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			// Same key derivation, mode, padding and IV as desEncrypt, but this takes already
			// decoded bytes and returns the raw plaintext bytes.
			cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
			return cipher.doFinal(data);
		} catch (Exception ex) {
			throw new Exception(ex);
		}
	}

	/**
	 * DES加密
	 * 
	 * @param password
	 *            加密密钥
	 * @param data
	 *            要加密某个数据
	 * @return String 加密后的字符串
	 * @throws Exception
	 */
	public static String encryptDes(String password, String data)
			throws Exception {
		// Plaintext bytes use the platform default charset, as does decryptDes when it rebuilds
		// the string, so both ends rely on the same charset.
		return desEncrypt(password, data.getBytes());
	}

	/**
	 * DES解密，先对字符串解码再进行DES解密
	 * 
	 * @param password
	 *            解密密钥
	 * @param data
	 *            要解密的字符串
	 * @return String 解密后的字符串，失败时为空字符串
	 */
	public static String decryptDes(String password, String data) {
		// Any exception, whether from decoding, a bad key or padding, leaves ret as "" instead of
		// propagating.
		String ret = "";
		try {
			byte[] res;
			if ((System.getProperty("os.name") != null)
					&& ((System.getProperty("os.name").equalsIgnoreCase("sunos")) || (System
							.getProperty("os.name").equalsIgnoreCase("linux"))))
				res = desDecrypt(password, CipherTextCodec.decodeString(data));
			else
				res = desDecrypt(password, CipherTextCodec.decodeString(data));

			ret = new String(res);
		} catch (Exception ex) {
		}
		return ret;
	}

	/**
	 * 读取并解密文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param key
	 *            解密秘钥
	 * @return 解密后的字符串
	 */
	public static String readEncryptedFile(String fileName, String key) {
		String decoded = null;
		try {
			FileInputStream fin = context.openFileInput(fileName);

			// available() serves as the file length, and a single read fills a buffer of that
			// size.
			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();

			DesEdeCipher des = DesEdeCipher.getInstance();
			byte[] decrypted = des.decrypt(key.getBytes(), buffer);
			decoded = new String(decrypted);
		} catch (Exception ex) {
		}
		// Returns null, not "", when the file is missing or decryption fails, since decoded keeps
		// its initial value.
		return decoded;
	}

	/**
	 * 加密并保存文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param str
	 *            要保存的文件内容
	 * @param key
	 *            加密密钥
	 * @return boolean 是否保存成功
	 */
	public static boolean writeEncryptedFile(String fileName, String str,
			String key) {
		boolean result = false;

		try {
			DesEdeCipher des = DesEdeCipher.getInstance();

			byte[] buffer = des.encrypt(key, str);

			// MODE_PRIVATE replaces any existing file of that name. true is returned only after
			// the encryption, write, flush and close all succeed.
			FileOutputStream fos = context.openFileOutput(fileName,
					Activity.MODE_PRIVATE);
			fos.write(buffer);
			fos.flush();
			fos.close();

			result = true;
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * 获取IMSI
	 * 
	 * @return String 返回的IMSI，获取不到时为UNKNOWN
	 */
	public static String getSubscriberId() {
		String identification = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			identification = telephonyManager.getSubscriberId();
		}
		// A missing telephony service or an empty subscriber ID both give "UNKNOWN".
		return TextUtils.isEmpty(identification) ? "UNKNOWN" : identification;
	}

	/**
	 * 获取设备号
	 * 
	 * @return String 返回的设备号
	 */
	public static String getDeviceId() {
		String identification = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			identification = telephonyManager.getDeviceId();
			// Falls back to the Settings.Secure android_id when the device ID is empty. Without a
			// telephony service the method returns "" with no fallback.
			if (TextUtils.isEmpty(identification)) {
				identification = Settings.Secure.getString(
						context.getContentResolver(), "android_id");
			}
		}
		return identification;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fileName
	 *            文件名
	 * @return boolean 文件是否存在
	 */
	public static boolean fileExists(String fileName) {
		File sharedDir = context.getFilesDir();
		// Looks only in the app's private files directory, the same place openFileInput and
		// openFileOutput use, so it finds files written by writeEncryptedFile.
		File file = new File(sharedDir.getPath() + "/" + fileName);

		return file.exists();
	}

	/**
	 * 启动一个Apk安装
	 * 
	 * @param activity
	 *            当前调用对象activity
	 * @param path
	 *            安装包路径
	 */
	public static void installApk(Activity activity, String path) {
		File installFile = new File(path);
		// A missing path does nothing. Installing is left to whichever Activity handles the
		// package-archive MIME type.
		if (installFile.exists()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(installFile),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}
}
