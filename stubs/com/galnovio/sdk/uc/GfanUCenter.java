// Stand-in for the Gfan user centre (com.galnovio.sdk.uc.GfanUCenter); members the game calls only.
// The Gfan account is the player given to standin.sdk.StandinPlayer; logout ends it until the next run.
package com.galnovio.sdk.uc;

import android.app.Activity;

import standin.sdk.StandinPlayer;

public final class GfanUCenter {
	private static boolean loggedOut = false;

	private GfanUCenter() {
	}

	public static void logout(Activity activity) {
		loggedOut = true;
	}

	/** The signed-in Gfan account, or null after logout or when no player is given. */
	public static User currentUser() {
		if (loggedOut || StandinPlayer.cancelled()) {
			return null;
		}
		return new User(StandinPlayer.name());
	}
}
