// Stand-in for the Xiaomi game-centre SDK (com.xiaomi.gamecenter.sdk.MiCommplatform, a vendor jar no registry serves);
// members the glue calls only. Sign-in signs in the player given to standin.sdk.StandinPlayer (a cancel when none is
// given); billing answers unpaid. Each callback is called at once, so the game never waits on it.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import standin.sdk.StandinPlayer;

public final class MiCommplatform {
	private static final MiCommplatform instance = new MiCommplatform();

	private MiCommplatform() {
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (StandinPlayer.cancelled()) {
			listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_CANCEL, null);
		} else {
			listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS,
					new MiAccountInfo(Long.parseLong(StandinPlayer.uid()), StandinPlayer.session()));
		}
	}

	/** Unpaid. */
	public void miUniPayOnline(Activity activity, MiBuyInfoOnline order, OnPayProcessListener listener) {
		listener.finishPayProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_PAY_FAILURE);
	}
}
