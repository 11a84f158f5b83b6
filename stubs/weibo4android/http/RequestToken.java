// Stand-in for weibo4android.http.RequestToken (Sina Weibo OAuth 1.0 Android client, not served by any registry);
// members the social module calls only. Exchanging the verifier needs the Sina server, which this build has not.
package weibo4android.http;

import weibo4android.WeiboException;

public class RequestToken {
	private static final String AUTHORIZE_URL = "http://api.t.sina.com.cn/oauth/authorize";
	private final String token;
	private final String tokenSecret;
	private final String callbackURL;

	public RequestToken(String token, String tokenSecret, String callbackURL) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.callbackURL = callbackURL;
	}

	public String getAuthorizationURL() {
		return AUTHORIZE_URL + "?oauth_token=" + token + "&oauth_callback=" + callbackURL;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		throw new WeiboException("no Sina Weibo server in this build: request token " + token + " not exchanged");
	}
}
