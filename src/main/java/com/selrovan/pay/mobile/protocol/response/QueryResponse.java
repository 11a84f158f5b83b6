/*
 * Parses a query reply. After the base parse, a retCode of 0 requires a body, and the optional
 * integers Result and errCode are read into the public fields result and errCode.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class QueryResponse extends BaseResponse {

    public QueryResponse() {
        commandId = 33040;
    }

    @Override
    public final void parse(String response) throws JSONException, ParseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            if (!body.isNull("Result")) {
                result = body.getInt("Result");
            }
            // The key is matched with its exact spelling and case. If it is absent or null,
            // errCode keeps its value, which is 0 on a new instance.
            if (!body.isNull("errCode")) {
                errCode = body.getInt("errCode");
            }
        }
    }

    public int result;
    public int errCode;
}
