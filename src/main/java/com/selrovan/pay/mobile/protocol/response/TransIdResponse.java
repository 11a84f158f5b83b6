package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

/**
 * ChargeTransID is read only when retCode is 0; otherwise transId stays null.
 */
public final class TransIdResponse extends BaseResponse {
	
	public TransIdResponse() {
		commandId = 33304;
	}

	public String transId;

	@Override
	public final void parse(String response) throws JSONException, ParseException {

		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		// A successful reply must carry a Body object.
		if (body == null) {
			throw new ResponseException("body is null");
		}

		// 充值平台订单号
		if (!body.isNull("ChargeTransID")) {
			transId = body.getString("ChargeTransID");
		}
	}

	public final String getOrderId() {
		return transId;
	}
}
