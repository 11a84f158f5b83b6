// Stand-in for weibo4android.Weibo (Sina Weibo OAuth 1.0 Android client, not served by any registry); members the
// social module calls only. The request token is issued here (there is no Sina server in this build); its
// authorization page is the Sina one, shown by the framework's LoginDialog. Every call that needs the Sina server
// fails with WeiboException, which the caller reports to its listener.
package weibo4android;

import java.io.File;
import java.util.List;
import java.util.UUID;

import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class Weibo {
	static final String NO_SERVER = "no Sina Weibo server in this build";
	private final String consumerKey;
	private String token;
	private String tokenSecret;

	/** Reads the consumer key from the system property the caller sets first. */
	public Weibo() {
		consumerKey = System.getProperty("weibo4j.oauth.consumerKey");
	}

	public RequestToken getOAuthRequestToken(String callbackURL) throws WeiboException {
		if (consumerKey == null) {
			throw new WeiboException("weibo4j.oauth.consumerKey is not set");
		}
		return new RequestToken(UUID.randomUUID().toString(), UUID.randomUUID().toString(), callbackURL);
	}

	public void setOAuthAccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	/** Forgets the access token set by setOAuthAccessToken. */
	public User endSession() throws WeiboException {
		token = null;
		tokenSecret = null;
		return null;
	}

	public String getUserId() throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}

	public User showUser(String id) throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}

	public List<User> getFriends() throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}

	public User createFriendshipByScreenName(String screenName) throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}

	public Object updateStatus(String status) throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}

	public Object uploadStatus(String status, File file) throws WeiboException {
		throw new WeiboException(NO_SERVER);
	}
}
