// Stand-in for com.renren.api.connect.android.RequestListener (Renren Connect Android SDK, not served by any
// registry): the request result the social module implements.
package com.renren.api.connect.android;

import com.renren.api.connect.android.exception.RenrenError;

public interface RequestListener {
	void onComplete(String response);

	void onRenrenError(RenrenError renrenError);

	void onFault(Throwable fault);
}
