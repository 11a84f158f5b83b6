/*
 * Thin wrapper over one private SharedPreferences file named at construction. Each call reopens
 * that file through the stored Context and writes with commit, which runs synchronously, so a put
 * or remove is already on disk when the method returns.
 */
package com.calmeto.android.plugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
	private Context context;
	private String name;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            SharedPreferences名称
	 */
	public PrefsHelper(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * 移除指定的KEY
	 * 
	 * @param key
	 *            移除对象的KEY
	 */
	public void removeKey(String key) {
		// Removing a key that does not exist is harmless; commit still runs.
		SharedPreferences.Editor editor = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 把Value插入到指定的KEY位置上去
	 * 
	 * @param key
	 *            KEY
	 * @param value
	 *            的值
	 */
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 根据KEY读取指定的值
	 * 
	 * @param key
	 *            KEY
	 * @return String返回的值，不存在时为null
	 */
	public String getString2(String key) {
		SharedPreferences settings = context.getSharedPreferences(name,
				Activity.MODE_PRIVATE);
		// The null default lets callers tell an absent key from a stored empty string.
		return settings.getString(key, null);
	}
}
