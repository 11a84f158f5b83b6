// Stand-in for com.facebook.social.android.FacebookError (an old Facebook Android SDK repackaged under this name, not
// served by any registry); members the social module calls only.
package com.facebook.social.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
