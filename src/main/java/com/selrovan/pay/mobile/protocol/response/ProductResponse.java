package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

/**
 * Reply to the HuaJian product request: the product id (ProductID), read only when retCode is 0.
 */
public final class ProductResponse extends BaseResponse {

	public String productId;

	@Override
	public final void parse(String response) throws JSONException, ParseException {
		super.parse(response);
		if (retCode != 0) {
			return;
		}
		if (body == null) {
			throw new ResponseException("body is null");
		}
		if (!body.isNull("ProductID")) {
			productId = body.getString("ProductID");
		}
	}
}
