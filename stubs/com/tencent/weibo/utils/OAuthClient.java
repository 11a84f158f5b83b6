// Stand-in for com.tencent.weibo.utils.OAuthClient (Tencent Weibo OAuth 1.0 SDK, not served by any registry);
// members the social module calls only. The request token is issued here (there is no Tencent server in this
// build); its authorization page is the Tencent one, shown by the framework's LoginDialog. The access-token
// exchange needs the Tencent server, so it reports status 2 (failed).
package com.tencent.weibo.utils;

import java.util.UUID;

import com.tencent.weibo.beans.OAuth;

public class OAuthClient {

	public OAuth requestToken(OAuth oauth) throws Exception {
		oauth.setOauth_token(UUID.randomUUID().toString());
		oauth.setOauth_token_secret(UUID.randomUUID().toString());
		oauth.setStatus(0);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		oauth.setStatus(2);
		return oauth;
	}
}
