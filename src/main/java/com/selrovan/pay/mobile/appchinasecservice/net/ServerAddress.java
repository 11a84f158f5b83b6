package com.selrovan.pay.mobile.appchinasecservice.net;

/**
 * <p>收银台服务器地址。系统属性 selrovan.server（例如 http://127.0.0.1:8123）在首次使用时读取一次；
 * 设置后，代码里各地址的 "协议://主机" 部分换成它，路径和参数不变；未设置时地址保持原样。
 */
public final class ServerAddress {

	private static final String SERVER = System.getProperty("selrovan.server");

	private ServerAddress() {
	}

	public static String of(String url) {
		if (SERVER == null || SERVER.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://") + 3;
		int pathStart = url.indexOf('/', hostStart);
		String base = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;
		return pathStart < 0 ? base + "/" : base + url.substring(pathStart);
	}
}
