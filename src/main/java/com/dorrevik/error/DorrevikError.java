/*
 * Unchecked exception whose message is the error_code returned on a failed login redirect.
 */
package com.dorrevik.error;

public final class DorrevikError extends RuntimeException{

	public DorrevikError(String message) {
		super(message);
	}
	
}
