package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

public final class RegisterResponse extends BaseResponse {

    /**
     * Response to account information request
     */
    public RegisterResponse() {
        commandId = 32774;
    }

    /**
     * Fields are filled only on retCode 0 with a non-null body. A key that is missing or null
     * leaves its field null, or 0 for ifGetMsisdn.
     */
    @Override
    public final void parse(String response) throws JSONException, ResponseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            // UserID is read as a string, so a numeric value in the reply is turned into its text.
            if (!body.isNull("UserID")) {
                userId = body.getString("UserID");
            }
            if (!body.isNull("UserDC")) {
                userDc = body.getString("UserDC");
            }
            if (!body.isNull("IfGetMsisdn")) {
                ifGetMsisdn = body.getInt("IfGetMsisdn");
            }
            if (!body.isNull("ChannelInfo")) {
                channelInfo = body.getString("ChannelInfo");
            }
            if (!body.isNull("ExAccountID")) {
                exAccountId = body.getString("ExAccountID");
            }
        }
    }

    /**
     * @return the userId
     */
    public final String getUserId() {
        return userId;
    }

    /**
     * @return the userDc
     */
    public final String getUserDc() {
        return userDc;
    }

    @Override
    public final String toString() {
        super.toString();
        // These appends go to the inherited buffer after super.toString(), whose returned string
        // is not used.
        buffer.append(" UserID:" + userId);
        buffer.append(" UserDC:" + userDc);
        buffer.append(" IfGetMsisdn:" + ifGetMsisdn);
        buffer.append(" ChannelInfo:" + channelInfo);
        buffer.append(" ExAccountID:" + exAccountId);
        return buffer.toString();
    }

    public String userId;
    public String userDc;
    public int ifGetMsisdn;
    public String channelInfo;
    public String exAccountId;
}
