// Stand-in for com.tencent.weibo.api.T_API (Tencent Weibo OAuth 1.0 SDK, not served by any registry); members the
// social module calls only. Each call needs the Tencent server, which this build has not, so it throws; the
// caller reports the exception to its listener.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

public class T_API {

	public String add(OAuth oauth, String format, String content, String clientip, String jing, String wei) throws Exception {
		throw new Exception("no Tencent Weibo server in this build");
	}

	public String add_pic(OAuth oauth, String format, String content, String clientip, String picpath) throws Exception {
		throw new Exception("no Tencent Weibo server in this build");
	}
}
