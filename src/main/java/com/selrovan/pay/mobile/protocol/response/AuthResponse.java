package com.selrovan.pay.mobile.protocol.response;

import org.json.JSONException;

public final class AuthResponse extends BaseResponse {

    /**
     * Response to user information request
     */
    public AuthResponse() {
        commandId = 32775;
    }

    /**
     * Every field is read only on retCode 0 with a non-null body. A key that is missing or null
     * leaves its field at 0 or null.
     */
    @Override
    public final void parse(String response) throws JSONException, ResponseException {
        super.parse(response);
        if (retCode == 0) {
            if (body == null) {
                throw new ResponseException("body is null");
            }
            if (!body.isNull("UserType")) {
                userType = body.getInt("UserType");
            }
            if (!body.isNull("NeedUpdateDc")) {
                needUpdateDc = body.getInt("NeedUpdateDc");
            }
            // IfGetMsisdn and IfActive must be ints or numeric strings, otherwise getInt throws
            // JSONException.
            if (!body.isNull("IfGetMsisdn")) {
                ifGetMsisdn = body.getInt("IfGetMsisdn");
            }
            if (!body.isNull("UserDC")) {
                userDc = body.getString("UserDC");
            }
            if (!body.isNull("ChannelInfo")) {
                channelInfo = body.getString("ChannelInfo");
            }
            if (!body.isNull("IfActive")) {
                ifActive = body.getInt("IfActive");
            }
            if (!body.isNull("LoginName")) {
                loginName = body.getString("LoginName");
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
        // These appends go to the inherited buffer after super.toString(), whose returned string
        // is unused. The order of the appends sets the order in the output.
        buffer.append(" UserType:" + userType);
        buffer.append(" UserDC:" + userDc);
        buffer.append(" NeedUpdateDc:" + needUpdateDc);
        buffer.append(" IfGetMsisdn:" + ifGetMsisdn);
        buffer.append(" ChannelInfo:" + channelInfo);
        buffer.append(" IfActive:" + ifActive);
        buffer.append(" LoginName:" + loginName);
        return buffer.toString();
    }

    public int userType;
    public int needUpdateDc;
    public int ifGetMsisdn;
    public String userDc;
    public String channelInfo;
    public int ifActive;
    public String loginName;
}
