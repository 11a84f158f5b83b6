/*
 * Parses a charge reply. After the base parse, a retCode of 0 requires a body, and the optional
 * integer Amount is copied into amount, which getAmount returns.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class ChargeResponse extends BaseResponse {

    public ChargeResponse() {
        commandId = 33288;
    }

    @Override
    public final void parse(String response) throws JSONException, ParseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            // An absent or JSON-null Amount is skipped, so amount keeps its current value, which
            // is 0 on a fresh instance.
            if (!body.isNull("Amount")) {
                amount = body.getInt("Amount");
            }
        }
    }

    /**
     * @return the amount
     */
    public final int getAmount() {
        return amount;
    }
    public int amount;
}
