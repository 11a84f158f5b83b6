/*
 * Reads the integer Amount from a successful reply's Body; on a non-zero RetCode it returns after
 * the header and amount stays 0.
 */
package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

public final class AmountResponse extends BaseResponse {
	
	public int amount;
	
	public AmountResponse() {
		commandId = 33300;
	}

	@Override
	public final void parse(String response) throws JSONException, ResponseException {
		super.parse(response);
		
		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseException("body is null");
		}

		if (!body.isNull("Amount")) {
			amount = body.getInt("Amount");
		}
	}

	@Override
	public final String toString() {
		// Called first so that a fresh buffer holding the header exists before Amount is appended
		// to it.
		super.toString();
		buffer.append(" Amount:" + amount);
		return buffer.toString();
	}
}
