/*
 * Carries one network outcome as a status code plus a message string; HttpRequester uses 0 for
 * success, 1 for timeout and 2 for other errors.
 */
package com.calmeto.android.plugin.download;

/**
 * 网络交互结果
 */
public final class HttpResult {

	/**
	 * -1 means no code was given, which is the case for message-only results.
	 */
	private int code = -1;
	private String message = null;
	
	public HttpResult() {
	}
	
	public HttpResult(int code) {
		this.code = code;
	}

	public HttpResult(String data) {
		this.message = data;
	}

	/**
	 * The byte argument only picks this overload; it marks the result as success, code 0.
	 */
	public HttpResult(String data, byte inner) {
		this.code = 0;
		this.message = data;
	}
	
	public final boolean isFailed() {
		// A result counts as successful only with code 0 and a non-empty message.
		return code != 0 || message == null || message.length() == 0;
	}

	public final String getMessage() {
		return message;
	}

}
