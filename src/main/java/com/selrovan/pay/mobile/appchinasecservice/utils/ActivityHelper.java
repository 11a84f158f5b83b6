package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 
 * SharedPreferences 桥连接器
 */
public final class ActivityHelper {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor = null;
	private Context context;

	public ActivityHelper() {
	}

	public ActivityHelper(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("selrovan_pay_default", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public ActivityHelper(Context context, String fileName) {
		this.context = context;
		prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public final void clear() {
		editor.clear();
		editor.commit();
	}

	/**
	 * 保存未加密的
	 */
	public final void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public final void putEncryptedString(String key, String value) {
		String afterEncryptKey = encryptKey(key);
		String afterEncryptValue = encryptKey(value);
		editor.putString(afterEncryptKey, afterEncryptValue);
		editor.commit();
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public final int getInt(String key, int dvalue) {
		return prefs.getInt(key, dvalue);
	}

	public final String getString(String key, String dvalue) {
		return prefs.getString(key, dvalue);
	}

	/**
	 * 用当前密钥序号加密数据，失败时返回原数据
	 */
	private String encryptKey(String key) {
		String afterEncryptKey = key;
		final Context context = this.context;
		final CacheManager cache = CacheManager.getInstance();
		final int encIndex = cache.getKeySeq();
		if (encIndex != -1) {
			afterEncryptKey = DesProxy.encryptLocalParam(key, encIndex);
			if (!StringUtils2.isEmpty(afterEncryptKey)) {
			} else {
				afterEncryptKey = key;
			}
		} else {
			afterEncryptKey = key;
		}
		return afterEncryptKey;
	}

	public final void remove(String key, boolean encrypted) {
		String afterEncryptKey = encrypted ? encryptKey(key) : key;
		editor.remove(afterEncryptKey);
		editor.commit();
	}

	/**
	 * 取出加密保存的数据并解密
	 */
	public final String getEncryptedString(String key, String dvalue) {
		String afterEncryptKey = encryptKey(key);
		String afterEncryptKeyValue = "";
		try {
			afterEncryptKeyValue = prefs.getString(afterEncryptKey, "");
		} catch (Exception e) {
			afterEncryptKeyValue = "";
		}
		if (!StringUtils2.isEmpty(afterEncryptKeyValue)) {
			String beforeEncryptValue = "";
			// 存在已经加密过的数据
			if (prefs.contains(afterEncryptKey)) {
				final Context context = this.context;
				final CacheManager cache = CacheManager.getInstance();
				final int encIndex = cache.getKeySeq();
				if (encIndex != -1) {
					beforeEncryptValue = DesProxy.decryptLocalParam(afterEncryptKeyValue, encIndex);
					if (!StringUtils2.isEmpty(beforeEncryptValue)) {
					} else {
						beforeEncryptValue = afterEncryptKeyValue;
					}
				} else {
					beforeEncryptValue = afterEncryptKeyValue;
				}
			} else {
				beforeEncryptValue = afterEncryptKeyValue;
			}
			afterEncryptKeyValue = beforeEncryptValue;
		}
		if (!TextUtils.isEmpty(afterEncryptKeyValue)) {
		} else {
			afterEncryptKeyValue = dvalue;
		}
		return afterEncryptKeyValue;
	}
}
