/*
 * Unchecked exception carrying a WebView load failure's description, error code and failing URL to
 * DialogListener.onError.
 */
package com.dorrevik.error;

/**
 * 浮动窗口加载异常。
 */
public final class DialogError extends RuntimeException{

	private int errorCode;
	private String failingUrl;
	
	public DialogError(String errorMessage, int errorCode, String failingUrl) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}
}
