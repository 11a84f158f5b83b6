/*
 * Holds registration details and serializes them with toParams into a JSON array of {ParamName,
 * ParamValue} objects. The fixed order is RegSource, Msisdn, Email, UserName, Password, PayPwd,
 * ifSmsNotify, QuestionID, PwdAns. String fields are sent only when non-null and non-empty. Each
 * appended entry adds one to paramCount, which getParamCount reads back. There are no setters, so
 * callers assign the public fields before calling toParams.
 */
package com.selrovan.pay.mobile.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册信息
 */
public final class RegisterInfo implements Serializable {

	/**
     * 参数计数器
     */
    private int paramCount;

    /**
     * 注册来源
     */
    public String regSource;

    /**
     * 手机号
     */
    public String msisdn;

    /**
     * 电子邮件
     */
    public String email;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户登陆密码
     */
    public String password;

    /**
     * 用户支付密码
     */
    public String payPwd;

    /**
     * 注册是否发送短信
     */
    public String smsNotify;

    /**
     * 安全提问题目id
     */
    public int questionId;

    /**
     * 安全提问答案
     */
    public String pwdAns;

    public final int getParamCount() {
        return paramCount;
    }

    public final JSONArray toParams() throws JSONException {
        JSONArray array = new JSONArray();

        if (regSource != null && !"".equals(regSource)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "RegSource");
            param.put("ParamValue", regSource);
            array.put(param);
            paramCount++;
        }
        if (msisdn != null && !"".equals(msisdn)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Msisdn");
            param.put("ParamValue", msisdn);
            array.put(param);
            paramCount++;
        }
        if (email != null && !"".equals(email)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "Email");
            param.put("ParamValue", email);
            array.put(param);
            paramCount++;
        }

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
        if (payPwd != null && !"".equals(payPwd)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "PayPwd");
            param.put("ParamValue", payPwd);
            array.put(param);
            paramCount++;
        }
        // The wire name is ifSmsNotify, starting lower-case unlike the other names, and it does
        // not follow the field name smsNotify.
        if (smsNotify != null && !"".equals(smsNotify)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "ifSmsNotify");
            param.put("ParamValue", smsNotify);
            array.put(param);
            paramCount++;
        }
        // questionId is an int that starts at 0, so a new instance sends QuestionID 0 unless the
        // caller stores a negative value. For example, questionId = -1 drops the entry. The value
        // is put as a JSON number, not a string.
        if (questionId >= 0) { // 负数的questionId不传送
            JSONObject param = new JSONObject();
            param.put("ParamName", "QuestionID");
            param.put("ParamValue", questionId);
            array.put(param);
            paramCount++;
        }
        if (pwdAns != null && !"".equals(pwdAns)) {
            JSONObject param = new JSONObject();
            param.put("ParamName", "PwdAns");
            param.put("ParamValue", pwdAns);
            array.put(param);
            paramCount++;
        }

        // With every string null or empty and questionId at 0, the array still holds one entry,
        // QuestionID 0. It is empty only when questionId is negative and every string is null or
        // empty.
        return array;
    }

}
