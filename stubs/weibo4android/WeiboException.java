// Stand-in for weibo4android.WeiboException (Sina Weibo OAuth 1.0 Android client, not served by any registry);
// members the social module calls only.
package weibo4android;

public class WeiboException extends Exception {
	public WeiboException(String msg) {
		super(msg);
	}
}
