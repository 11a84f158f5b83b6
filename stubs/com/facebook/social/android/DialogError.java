// Stand-in for com.facebook.social.android.DialogError (an old Facebook Android SDK repackaged under this name, not
// served by any registry); members the social module calls only.
package com.facebook.social.android;

public class DialogError extends Throwable {
	public DialogError(String message, int errorCode, String failingUrl) {
		super(message + " (" + errorCode + ", " + failingUrl + ")");
	}
}
