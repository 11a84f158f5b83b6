/*
 * Models one payment order: the request fields sent to the payment server, plus a private bit set
 * of trade states. Callers read and write the public fields directly. They query and change the
 * state only through status, addStatus and removeStatus. toJSONString and fromJSONString turn the
 * whole order into JSON and back, while toString emits only the descriptive subset.
 */
package com.brarofen.paydef;

import org.json.JSONException;
import org.json.JSONObject;

public class WandouOrder {
    public String appkey = null;            //应用key
    public String notify_url = null;          //回调通知url
    /**
     * Bit set built from the flag constants below; only addStatus, removeStatus and fromJSONString
     * change it.
     */
    private long order_status = 0;          //订单付款状态
    public Long order_no = 0L;                //订单唯一id
    public String subject = null;           //订单主题
    public String desc = null;              //订单描述
    public Long money = null;               //订单金额(单位：分)
    public String buyer_email = null;       //购买者email (非必须)
    public String sign_type = null;         //签名方式
    public String sign = null;              //签名字符串 （非必须）
    public String message = null;           //支付渠道信息 
    public String out_trade_no = null;       //交易凭证号

    //查询，回调状态
    public final static long EXCEPTION = 0x01;// 不可预知异常状态 
    /**
     * Each flag is a separate bit (1, 2, 4, 8, 16), so several states can be held at once in
     * order_status.
     */
    public final static long TRADE_PENDING = 0x02;// 订单交易中
    public final static long TRADE_SUCCESS = 0x04;// 订单交易成功
    public final static long TRADE_CLOSED = 0x08;// 订单交易关闭
    public final static long TRADE_CANCELED = 0x10;// 订单交易取消

    public String getOut_trade_no() {
            return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
    }
    public WandouOrder(String subject, String desc, Long money) {
            this.subject = subject;
            this.desc = desc;
            this.money = money;
    }
    /**
     * True only when every bit of s is set: with order_status 0x06, status(0x04) is true and
     * status(0x05) is false; status(0) is always true.
     */
    public boolean status(long s) {
            return (order_status & s) == s;
    }
    public void addStatus(long s) {
            order_status |= s;
    }
    /**
     * Equals order_status & ~s by De Morgan, so only the bits in s are cleared: 0x06 with s = 0x02
     * leaves 0x04.
     */
    public void removeStatus(long s) {
            order_status = ~(~order_status | s);
    }


    /**
     * Leaves out sign, sign_type, notify_url, order_status and out_trade_no; on JSONException it
     * returns the exception text instead of JSON.
     */
    public String toString() {
        JSONObject map = new JSONObject();
        String str = null;
        try {
            map.put("appkey", appkey);
            map.put("order_no", order_no);
            map.put("subject", subject);
            map.put("desc", desc);
            map.put("money", money);
            map.put("buyer_email", buyer_email);
            map.put("message", message);
            str = map.toString();
        } catch (JSONException e) {
            str = e.toString();
        }
        return str;
    }

    /**
     * Writes every field that fromJSONString reads; org.json drops keys whose value is null, so
     * unset fields are simply absent.
     */
    public String toJSONString() {
            JSONObject map = new JSONObject();
            String str = null;
            try {
                    map.put("appkey", appkey);
                    map.put("order_no", order_no);
                    map.put("subject", subject);
                    map.put("desc", desc);
                    map.put("money", money);
                    map.put("buyer_email", buyer_email);
                    map.put("message", message);
                    map.put("sign_type", sign_type);
                    map.put("sign", sign);
                    map.put("notify_url", notify_url);
                    map.put("order_status", order_status);
                    map.put("out_trade_no", out_trade_no);
                    str = map.toString();
            } catch (JSONException e) {
                    str = e.toString();
            }
            return str;
    }
    /**
     * order_no and money use getLong, so a missing or non-numeric value throws JSONException. A
     * money that was null when written therefore cannot be read back. Missing string keys become
     * "" rather than null, except message, which keeps its current value.
     */
    public void fromJSONString(String str) throws JSONException {
        JSONObject map = new JSONObject(str);
        appkey = map.optString("appkey");
        order_no = map.getLong("order_no");
        subject = map.optString("subject");
        desc = map.optString("desc");
        money = map.getLong("money");
        buyer_email = map.optString("buyer_email");
        message = map.optString("message", message);
        sign_type = map.optString("sign_type");
        sign = map.optString("sign");
        notify_url = map.optString("notify_url");
        order_status = map.optLong("order_status");
        out_trade_no = map.optString("out_trade_no");
    }
}
