// Stand-in for com.renren.api.connect.android.AsyncRenren (Renren Connect Android SDK, not served by any registry);
// members the social module calls only. API requests need the Renren server, which this build has not: each
// reports onRenrenError on a background thread. logout ends the session and completes.
package com.renren.api.connect.android;

import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenError;

public class AsyncRenren {
	private final Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	public void requestJSON(final Bundle parameters, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onRenrenError(new RenrenError("no Renren server in this build: " + parameters.getString("method")));
			}
		}.start();
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				renren.logout(context);
				listener.onComplete("true");
			}
		}.start();
	}
}
