package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

public final class PassportResponse extends BaseResponse {

    /**
     * Response carrying the user's DC
     */
    public PassportResponse() {
        commandId = 32791;
    }

    @Override
    public final void parse(String response) throws JSONException, ResponseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            // NeedUpdateDc and UserDC are read independently, so either may be set without the
            // other.
            if (!body.isNull("NeedUpdateDc")) {
                needUpdateDc = body.getInt("NeedUpdateDc");
            }
            if (!body.isNull("UserDC")) {
                userDc = body.getString("UserDC");
            }
        }
    }

    /**
     * @return the userDc
     */
    public final String getUserDc() {
        return userDc;
    }

    /**
     * @return the needUpdateDc
     */
    public final int getNeedUpdateDc() {
        return needUpdateDc;
    }

    @Override
    public final String toString() {
        super.toString();
        // These appends go to the inherited buffer after super.toString() has run. The string that
        // super.toString() returns is not used.
        buffer.append(" NeedUpdateDc:" + needUpdateDc);
        buffer.append(" UserDC:" + userDc);
        return buffer.toString();
    }

    public int needUpdateDc;
    public String userDc;
}
