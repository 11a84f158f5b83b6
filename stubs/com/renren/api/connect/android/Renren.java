// Stand-in for com.renren.api.connect.android.Renren (Renren Connect Android SDK, not served by any registry);
// members the social module calls only.
// Sign-in: the shared stand-in sign-in screen signs in the player typed there (onComplete with the session, which
// is kept in preferences as the SDK keeps it) or reports a cancel (onCancelLogin). Publishing a photo needs the
// Renren server, which this build has not: it reports onException.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.File;
import java.util.UUID;

import com.renren.api.connect.android.photos.UploadPhotoActivity;
import com.renren.api.connect.android.view.RenrenAuthListener;

import standin.sdk.SdkScreens;

public class Renren {
	private static final String PREFS = "renren_sdk_config";
	private final String apiKey;
	private String accessToken;
	private String sessionKey;

	public Renren(String apiKey, String secret, String appId, Context context) {
		this.apiKey = apiKey;
	}

	public void authorize(final Activity activity, String[] permissions, final RenrenAuthListener listener) {
		SdkScreens.signIn(activity, "人人网", new SdkScreens.SignIn() {
			public void signedIn(String player) {
				accessToken = apiKey + "|" + player + "|" + UUID.randomUUID();
				sessionKey = player + "|" + UUID.randomUUID();
				activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
						.putString("access_token", accessToken).putString("session_key", sessionKey).commit();
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("session_key", sessionKey);
				listener.onComplete(values);
			}

			public void cancelled() {
				listener.onCancelLogin();
			}
		});
	}

	/** Reads back the session kept by an earlier sign-in. */
	public void restorSessionKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		accessToken = prefs.getString("access_token", null);
		sessionKey = prefs.getString("session_key", null);
	}

	/** Ends the session here and in preferences. */
	void logout(Context context) {
		accessToken = null;
		sessionKey = null;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void publishPhoto(Activity activity, File file, String caption,
			UploadPhotoActivity.XActivityListener listener) {
		listener.onException(new Exception("no Renren server in this build: " + file.getName() + " not published"));
	}
}
