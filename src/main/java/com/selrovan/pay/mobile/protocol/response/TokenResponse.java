/*
 * Parses a token reply. After the base parse, a retCode of 0 requires a body, and the optional
 * string TPtokentid is stored in tpToken, which getTpToken returns.
 */
package com.selrovan.pay.mobile.protocol.response;

import android.net.ParseException;

import org.json.JSONException;

public final class TokenResponse extends BaseResponse {

    /**
     * Response to obtain token id
     */
    public TokenResponse() {
        commandId = 33312;
    }

    @Override
    public final void parse(String response) throws JSONException, ParseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            // The key is matched exactly, case included. If it is absent or holds JSON null,
            // tpToken stays null on a fresh instance, so callers must check for null.
            if (!body.isNull("TPtokentid")) {
                tpToken = body.getString("TPtokentid");
            }
        }
    }

    /**
     * @return the tpToken
     */
    public final String getTpToken() {
        return tpToken;
    }

    public String tpToken;
}
