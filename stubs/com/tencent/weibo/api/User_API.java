// Stand-in for com.tencent.weibo.api.User_API (Tencent Weibo OAuth 1.0 SDK, not served by any registry); members the
// social module calls only. Each call needs the Tencent server, which this build has not, so it throws; the
// caller reports the exception to its listener.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

public class User_API {

	public String info(OAuth oauth, String format) throws Exception {
		throw new Exception("no Tencent Weibo server in this build");
	}

	public String infos(OAuth oauth, String format, String names) throws Exception {
		throw new Exception("no Tencent Weibo server in this build");
	}
}
