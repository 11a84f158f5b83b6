// Stand-in for com.tencent.weibo.utils.Configuration (Tencent Weibo OAuth 1.0 SDK, not served by any registry);
// members the social module calls only: the client address sent with API calls.
package com.tencent.weibo.utils;

public class Configuration {
	public static String wifiIp = "127.0.0.1";
}
