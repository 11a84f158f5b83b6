package com.selrovan.pay.mobile.response;

import android.net.ParseException;

import org.json.JSONException;

/**
 * ChargeTransID is read only when retCode is 0; otherwise chargeTransId stays null.
 */
public final class ChargeResponse2 extends BaseResponse {
	
	public ChargeResponse2() {
		commandId = 33304;
	}

	public String chargeTransId;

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
			chargeTransId = body.getString("ChargeTransID");
		}
	}

	public final String getChargeTransId() {
		return chargeTransId;
	}
}
