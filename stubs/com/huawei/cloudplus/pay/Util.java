// Stand-in for the Huawei cashier SDK's helper class (com.huawei.cloudplus.pay.Util, not in the tree, no registry
// serves it); members the code calls only. Result codes of the account check: OK 1, ERROR 2, Canceled 3, ProCanceled 4.
// Images: the asset image.bin holds the images of IMAGES in that order, each as a 4-byte big-endian length and the
// bytes (the layout BinReader reads); an image's index is its place in IMAGES.
package com.huawei.cloudplus.pay;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Util {
	public static final int OK = 1;
	public static final int ERROR = 2;
	public static final int Canceled = 3;
	public static final int ProCanceled = 4;

	private static final String[] IMAGES = { "icon_fail.png", "payicon75.png", "payicon100.png", "payicon150.png",
			"payicon175.png", "lineP.png" };

	private Util() {
	}

	/** The data to sign: the non-empty values in key order, as key=value joined with '&'. */
	public static String getSignData(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() == null || e.getValue().length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** Request time as yyyyMMddHHmmss. */
	public static String creatTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Device id type sent with the account check: "0" for an Android id. */
	public static String getDeviceType(Context context) {
		return "0";
	}

	public static String getAndroidSDKVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** True when a Huawei account is on the device. */
	public static boolean getAccountInfo(Activity activity) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType("com.huawei.hwid");
		return accounts != null && accounts.length > 0;
	}

	public static boolean isNotNullorEmpety(String text) {
		return text != null && text.length() > 0;
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Pay type id of a payType value from the trade server ("1" wallet, "4" bank card, "5" Alipay, ...). */
	public static int getPayTypeId(String payType) {
		try {
			return Integer.parseInt(payType);
		} catch (Exception e) {
			return -1;
		}
	}

	/** The pay types ordered by their display order (the map's keys). */
	public static List<String> getPayTypeData(Map<String, String> byDisplayOrder) {
		TreeMap<Integer, String> sorted = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> e : byDisplayOrder.entrySet()) {
			sorted.put(Integer.valueOf(e.getKey()), e.getValue());
		}
		return new ArrayList<String>(sorted.values());
	}

	public static long getImageIndexStringToLong(String name) {
		for (int i = 0; i < IMAGES.length; i++) {
			if (IMAGES[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** The image at the index in assets/image.bin, or null when it is not there. */
	public static Drawable getDrawableFromAssetFile(Context context, long index) {
		if (index < 0) {
			return null;
		}
		long pos = 0;
		try {
			InputStream in = context.getAssets().open("image.bin");
			try {
				for (long i = 0; i < index; i++) {
					int len = (in.read() << 24) | (in.read() << 16) | (in.read() << 8) | in.read();
					in.skip(len);
					pos += 4 + len;
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
		Bitmap bitmap = new BinReader(context).readImage("image.bin", pos);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
