// Stand-in for com.renren.api.connect.android.exception.RenrenError (Renren Connect Android SDK, not served by any
// registry); members the social module calls only.
package com.renren.api.connect.android.exception;

public class RenrenError extends RuntimeException {
	public RenrenError(String message) {
		super(message);
	}
}
