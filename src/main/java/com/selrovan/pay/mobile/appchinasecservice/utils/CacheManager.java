package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import app.codec.base64.Base64Codec;

public final class CacheManager {
	private static CacheManager instance = null;

	/**
	 * 校验和服务器返回的最新的序号,在程序初始化的时候会从本地存储取得
	 */
	private int keySeq;
	/**
	 * 服务器返回的设备指纹
	 */
	private String deviceDc;
	/**
	 * 服务器公钥
	 */
	private String servPublicKey;

	private String servModulusKey;
	/**
	 * 客户端私钥
	 */
	private String clientPrivateKey;
	/**
	 * 客户端模数
	 */
	private String clientModulusKey;

	/**
	 * 本地计费缓存所属的设备，格式为 "设备签名|IMSI"
	 */
	private String priceCache;

	private boolean useExternalStorage = true;

	private CacheManager() {
		keySeq = -1;
	}

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public final void load(Context context) {
		useExternalStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String userFlag = null;
		if (useExternalStorage) {
			userFlag = ToolUtils2.readUserFlag();
		} else {
			userFlag = ToolUtils2.readInternalFile(context);
		}
		if (userFlag != null && !userFlag.equals("")) {
			try {
				String json = Base64Codec.decode(userFlag);
				JSONObject fromJson = new JSONObject(json);

				if (!fromJson.isNull("key_seq")) {
					keySeq = fromJson.getInt("key_seq");
				}
				if (!fromJson.isNull("price_cache")) {
					priceCache = fromJson.getString("price_cache");
				}
				if (!fromJson.isNull("device_dc")) {
					deviceDc = fromJson.getString("device_dc");
				}
				if (!fromJson.isNull("serv_publickey")) {
					servPublicKey = fromJson.getString("serv_publickey");
				}
				if (!fromJson.isNull("serv_modulekey")) {
					servModulusKey = fromJson.getString("serv_modulekey");
				}
				if (!fromJson.isNull("client_privatekey")) {
					clientPrivateKey = fromJson.getString("client_privatekey");
				}
				if (!fromJson.isNull("client_modulekey")) {
					clientModulusKey = fromJson.getString("client_modulekey");
				}
			} catch (Exception e) {
				Logger.log("InitKeyHelper", "parseJson()", e.toString());
			}

		} else {
			reset();
		}
	}

	public final void reset() {
		keySeq = -1;
		clientPrivateKey = null;
		clientModulusKey = null;
		servPublicKey = null;
		servModulusKey = null;
		deviceDc = null;
	}

	public final void saveFlagFile(final Context context) {
		try {
			JSONObject toJson = new JSONObject();
			if (this.keySeq >= 0) {
				toJson.put("key_seq", this.keySeq);
			}
			if (!TextUtils.isEmpty(this.deviceDc)) {
				toJson.put("device_dc", this.deviceDc);
			}
			if (!TextUtils.isEmpty(this.servPublicKey)) {
				toJson.put("serv_publickey", this.servPublicKey);
			}
			if (!TextUtils.isEmpty(this.servModulusKey)) {
				toJson.put("serv_modulekey", this.servModulusKey);
			}
			if (!TextUtils.isEmpty(this.clientPrivateKey)) {
				toJson.put("client_privatekey", this.clientPrivateKey);
			}
			if (!TextUtils.isEmpty(this.clientModulusKey)) {
				toJson.put("client_modulekey", this.clientModulusKey);
			}
			if (toJson.toString() != null) {
				String text = Base64Codec.encode(toJson.toString());
				if (useExternalStorage) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						final File SD_DIRECTORY = Environment.getExternalStorageDirectory();
						final File DIR_SELROVAN = new File(SD_DIRECTORY.getAbsolutePath() + File.separator + ".selrovan");
						final File FLAG_File = new File(SD_DIRECTORY.getAbsolutePath() + File.separator + ".selrovan" + File.separator + ".userflag");
						if (!DIR_SELROVAN.exists()) {
							DIR_SELROVAN.mkdir();
							FLAG_File.createNewFile();
						} else if (!FLAG_File.exists()) {
							FLAG_File.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(FLAG_File);
						fos.write(text.getBytes());
						fos.close();
					}
				} else {
					try {
						FileOutputStream fos = context.openFileOutput(".selrovan", Context.MODE_PRIVATE);
						fos.write(text.getBytes());
						fos.close();
					} catch (Exception e) {
						Logger.log("ToolUtils", "writeFlagFromCache()", e.toString());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public final void deleteFlagFile(final Context context) {
		if (useExternalStorage) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				final File SD_DIRECTORY = Environment.getExternalStorageDirectory();
				final File FLAG_FILE = new File(SD_DIRECTORY.getAbsolutePath() + File.separator + ".selrovan" + File.separator + ".userflag");
				if (FLAG_FILE.exists()) {
					FLAG_FILE.delete();
				}
			}
		} else {
			final File flagFile = context.getDir(".selrovan", Context.MODE_PRIVATE);
			if (flagFile != null && flagFile.exists()) {
				flagFile.delete();
			}
		}
	}

	public final int getKeySeq() {
		return keySeq;
	}

	public final void setKeySeq(int keySeq) {
		this.keySeq = keySeq;
	}

	public final String getDeviceDc() {
		return deviceDc;
	}

	public final void setDeviceDc(String deviceDc) {
		this.deviceDc = deviceDc;
	}

	public final String getServPublicKey() {
		return servPublicKey;
	}

	public final void setServPublicKey(String servPublicKey) {
		this.servPublicKey = servPublicKey;
	}

	public final String getServModulusKey() {
		return servModulusKey;
	}

	public final void setServModulusKey(String servModulekey) {
		this.servModulusKey = servModulekey;
	}

	public final String getClientPrivateKey() {
		return clientPrivateKey;
	}

	public final void setClientPrivateKey(String clientPrivateKey) {
		this.clientPrivateKey = clientPrivateKey;
	}

	public final String getClientModulusKey() {
		return clientModulusKey;
	}

	public final void setClientModulusKey(String clientModulekey) {
		this.clientModulusKey = clientModulekey;
	}

	public final String readPriceCache() {
		return priceCache;
	}
}
