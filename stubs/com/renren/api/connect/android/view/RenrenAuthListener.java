// Stand-in for com.renren.api.connect.android.view.RenrenAuthListener (Renren Connect Android SDK, not served by any
// registry): the sign-in result the social module implements.
package com.renren.api.connect.android.view;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;

public interface RenrenAuthListener {
	void onComplete(Bundle values);

	void onRenrenAuthError(RenrenAuthError renrenAuthError);

	void onCancelLogin();

	void onCancelAuth(Bundle values);
}
