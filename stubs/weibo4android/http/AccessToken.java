// Stand-in for weibo4android.http.AccessToken (Sina Weibo OAuth 1.0 Android client, not served by any registry);
// members the social module calls only.
package weibo4android.http;

public class AccessToken {
	private final String token;
	private final String tokenSecret;
	private final long userId;

	AccessToken(String token, String tokenSecret, long userId) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public long getUserId() {
		return userId;
	}
}
