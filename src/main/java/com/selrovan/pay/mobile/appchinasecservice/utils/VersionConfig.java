package com.selrovan.pay.mobile.appchinasecservice.utils;

import android.content.Context;

import com.selrovan.pay.mobile.appchinasecservice.PayContext;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * <p>界面资源的版本：下载的资源包里的 version.properties（Version），以及客户端自带的渠道版本
 * （assets/pay_secservice_build_info 的 channel_version）
 */
public final class VersionConfig {

	private static VersionConfig instance;
	private static Properties properties = new Properties();

	private VersionConfig() {
	}

	public static synchronized VersionConfig getInstance() {
		if (instance == null) {
			instance = new VersionConfig();
		}
		properties = new Properties();
		Context context = PayContext.getInstance().getContext();
		if (context != null) {
			File file = new File(context.getFilesDir(), "version.properties");
			if (file.exists()) {
				try {
					FileInputStream in = new FileInputStream(file);
					try {
						properties.load(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Logger.log("VersionConfig", "getInstance()", e.toString());
				}
			}
		}
		return instance;
	}

	public static String getProperty(String name) {
		return properties.getProperty(name);
	}

	public static String getInnerVersion() {
		Context context = PayContext.getInstance().getContext();
		return context == null ? "" : ToolUtils2.getUiChannelVersion2(context);
	}
}
