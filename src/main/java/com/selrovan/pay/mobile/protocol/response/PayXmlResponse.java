/*
 * Reads only the payment XML message from a successful reply's Body; payXml stays null when
 * RetCode is non-zero or PayXml is absent or null.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class PayXmlResponse extends BaseResponse {

	public PayXmlResponse() {
		commandId = 33316;
	}

	private String payXml;//支付XML报文

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		//支付XML报文
		if (!body.isNull("PayXml")) {
			payXml = body.getString("PayXml");
		}
	}

	public final String getPayXml() {
		return payXml;
	}
}
