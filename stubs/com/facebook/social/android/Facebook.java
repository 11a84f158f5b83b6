// Stand-in for com.facebook.social.android.Facebook (an old Facebook Android SDK repackaged under this name, not
// served by any registry); members the social module calls only.
// Sign-in: the shared stand-in sign-in screen signs in the player typed there (onComplete with the session) or
// reports a cancel. The dialogs that post to Facebook need the Facebook server, which this build has not: they
// report onError.
package com.facebook.social.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import standin.sdk.SdkScreens;

public class Facebook {
	private static final String DIALOG_URL = "https://m.facebook.com/dialog/";

	/** Result of a Facebook dialog (sign-in or a post dialog). */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Signs in through the sign-in screen; the activity code is not used, since no separate sign-in activity
	 * is started.
	 */
	public void authorize(Activity activity, final String[] permissions, int activityCode,
			final DialogListener listener) {
		SdkScreens.signIn(activity, "Facebook", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				accessToken = appId + "|" + player + "|" + UUID.randomUUID();
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", "0");
				listener.onComplete(values);
			}

			public void cancelled() {
				listener.onCancel();
			}
		});
	}

	/**
	 * Finishes a sign-in that ran in a separate activity; authorize never starts one, so there is none to
	 * finish.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, DialogListener listener) {
		listener.onError(new DialogError("no Facebook server in this build", -2, DIALOG_URL + action));
	}
}
