// Stand-in for com.tencent.weibo.api.Statuses_API (Tencent Weibo OAuth 1.0 SDK, not served by any registry); members the
// social module calls only. Each call needs the Tencent server, which this build has not, so it throws; the
// caller reports the exception to its listener.
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

public class Statuses_API {

	public String home_timeline(OAuth oauth, String format, String pageflag, String pagetime, String reqnum) throws Exception {
		throw new Exception("no Tencent Weibo server in this build");
	}
}
