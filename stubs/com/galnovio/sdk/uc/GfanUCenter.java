// Stand-in for the Gfan user centre (com.galnovio.sdk.uc.GfanUCenter); members the game calls only.
// The game never signs in to a Gfan account (its Gfan channel uses the game's own login), so logout has no Gfan
// session to end here.
package com.galnovio.sdk.uc;

import android.app.Activity;

public final class GfanUCenter {
	private GfanUCenter() {
	}

	public static void logout(Activity activity) {
	}
}
