/*
 * Reads and writes game values in the private SharedPreferences file "SaveData" through one shared
 * editor. initSaveData must run before any other call, because every getter and setter uses the
 * static fields it sets.
 */
package tools;

import android.content.Context;
import android.content.SharedPreferences;

import gameEngine.GameActivity;

/**
 * 本地数据存储类
 * 
 */
public final class SaveDataTools {

	private static SharedPreferences saveData;
	private static SharedPreferences.Editor editor;

	private static String DOWNLOAD_HAS_VERTION = "DOWNLOAD_HAS_VERTION";// 是否已下载该版本的资源

	public static boolean getBoolean(String key, boolean defaultValue) {
		return saveData.getBoolean(key, defaultValue);
	}

	public static int getInt(String key) {
		// A missing key reads as -1, while getLong gives 0 instead.
		return saveData.getInt(key, -1);
	}

	public static long getLong(String key) {
		return saveData.getLong(key, 0);
	}

	public static String getString(String key, String defaultValue) {
		return saveData.getString(key, defaultValue);
	}

	public static void initSaveData() {
		saveData = GameActivity.instance.getSharedPreferences("SaveData",
				Context.MODE_PRIVATE);
		editor = saveData.edit();
	}

	public static void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		// Each save commits at once, writing to storage synchronously on the calling thread.
		editor.commit();
	}

	public static void saveInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public static void saveLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public static void saveString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
}
