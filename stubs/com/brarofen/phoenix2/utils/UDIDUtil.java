// Stand-in for the Wandoujia device-id helper (com.brarofen.phoenix2.utils.UDIDUtil, a wrapper of the native libudid.so
// that no registry serves); members the code calls only. The id is the SHA-1 hex of the device's ANDROID_ID.
package com.brarofen.phoenix2.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public final class UDIDUtil {
	private UDIDUtil() {
	}

	/** A UDID is 40 lowercase hex digits. */
	public static boolean isUDIDValid(String udid) {
		return udid != null && udid.matches("[0-9a-f]{40}");
	}

	public static String getUDID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(String.valueOf(androidId).getBytes("UTF-8"));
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
