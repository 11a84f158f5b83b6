// Stand-in for weibo4android.User (Sina Weibo OAuth 1.0 Android client, not served by any registry); members the
// social module calls only.
package weibo4android;

public class User {
	private final String name;

	User(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
