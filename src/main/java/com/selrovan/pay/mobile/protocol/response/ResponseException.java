/*
 * Unchecked error the parsers throw when a reply lacks a required part.
 */
package com.selrovan.pay.mobile.protocol.response;

public final class ResponseException extends IllegalArgumentException {

	public ResponseException(String detailMessage) {
		super(detailMessage);
	}
}
