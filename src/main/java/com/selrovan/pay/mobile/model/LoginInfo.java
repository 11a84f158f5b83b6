/*
 * Holds a user name and password and turns them into a JSON array of {ParamName, ParamValue}
 * entries through toParams, UserName first, then Password. Each appended entry also adds one to
 * paramCount, which getParamCount reports.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆信息
 */
public final class LoginInfo implements Serializable {

	/**
     * 参数计数器
     */
    private int paramCount;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户登陆密码
     */
    public String password;

    public final int getParamCount() {
        return paramCount;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A null or empty field is left out. For example, an instance with only a password yields one
     * Password entry, and paramCount rises by one. The count is added to, not reset, on repeat
     * calls.
     */
    public final JSONArray toParams() throws JSONException {
        JSONArray array = new JSONArray();

        if (userName != null && !"".equals(userName)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "UserName");
            param.put("ParamValue", userName);
            array.put(param);
            paramCount++;
        }
        if (password != null && !"".equals(password)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Password");
            param.put("ParamValue", password);
            array.put(param);
            paramCount++;
        }

        return array;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

}
