/*
 * Builds the consult, business and download URLs by adding fixed paths to a base URL. The base is
 * the release or test server, chosen by setEnvironment. When the yeepay.server system property is
 * set, its value replaces the scheme, host and port of that base.
 */
package com.calmeto.android.plugin.download;

import android.text.TextUtils;

/**
 * 服务器URL
 *
 */
public final class ServerUrls {

	/**
	 * 正式环境,默认为正式环境
	 */
	private static String releaseBaseUrl = "http://mpay.service.example/mobile-app-server/";
	
	/**
	 * 测试环境
	 */
	private static String testBaseUrl = "http://mobiletest.service.example:8080/mobile-app-server/";
	
	// 协商URL
	private static String consultAction = "consult.action";

	// 业务URL
	private static String bizAction = "mobileBiz.action";

	// 下载路径
	private static String downloadPath = "download/";
	
	/**
	 * Only "ENV_LIVE" or "ENV_TEST" is ever stored here; release is the default.
	 */
	private static String environment = "ENV_LIVE";

	/** Setting yeepay.server (read once, e.g. http://127.0.0.1:41236): when set, it replaces scheme://host:port of the base URLs. */
	private static final String SERVER = System.getProperty("yeepay.server");
	
	/**
	 * The base URL with "consult.action" appended; ConsultSession posts to this URL.
	 */
	public static String getConsultUrl() {
		return getBaseUrl() + consultAction;
	}
	
	/**
	 * Only the exact string "ENV_TEST" selects the test server. Null, empty or any other value
	 * selects release.
	 */
	public static void setEnvironment(String env) {
	  if(!TextUtils.isEmpty(env) && env.equals("ENV_TEST")) {
	    environment = "ENV_TEST";
	  } else {
	    environment = "ENV_LIVE";
	  }
	}
	
	public static String getBizUrl() {
		return getBaseUrl() + bizAction;
	}
	
	public static String getDownloadUrl() {
		return getBaseUrl() + downloadPath;
	}
	
	private static String getBaseUrl() {
		String base = environment.equals("ENV_TEST")?testBaseUrl:releaseBaseUrl;
		if (SERVER != null && SERVER.length() > 0) {
			base = SERVER + base.replaceFirst("^[a-z]+://[^/]+", "");
		}
		return base;
	}
	
}
