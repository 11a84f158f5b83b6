package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

/**
 * Reply to the SMS charge request: the charge transaction id (ChargeTransID), read only when retCode is 0.
 */
public final class AccountResponse extends BaseResponse {

	public String orderId;

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		if (retCode != 0) {
			return;
		}
		if (body == null) {
			throw new ResponseException("body is null");
		}
		if (!body.isNull("ChargeTransID")) {
			orderId = body.getString("ChargeTransID");
		}
	}

	public final String getOrderId() {
		return orderId;
	}
}
