// Stand-in for com.renren.api.connect.android.exception.RenrenAuthError (Renren Connect Android SDK, not served by
// any registry); only the type is used by the social module.
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {
	public RenrenAuthError(String message) {
		super(message);
	}
}
