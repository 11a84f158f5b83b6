/*
 * Reads the PayTransID order number from a successful reply's Body; with no toString override, its
 * text shows only the header fields.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class PayResponse2 extends BaseResponse {
	
	public PayResponse2() {
		commandId = 33302;
	}

	public String payTransId;

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		// 支付平台订单号
		if (!body.isNull("PayTransID")) {
			payTransId = body.getString("PayTransID");
		}
	}
}
