/*
 * Maps a channel type string to a new SmsInfo subclass instance; three types are recognised.
 */
package com.galnovio.sdk.pay.payment.sms;

public class SmsInfoFactory {

    /**
     * Any other type, including null, throws IllegalArgumentException.
     */
    public synchronized static SmsInfo factory(String type) {
        SmsInfo result = null;
        if ("联动".equals(type)) {
            result = new LiandongSmsInfo();
        } else if ("真石".equals(type)) {
            result = new ZhenshiSmsInfo();
        } else if (BeiweiSmsInfo.PARSE_ID.equals(type)) {
            result = new BeiweiSmsInfo();
        } else
            throw new IllegalArgumentException("type not supported.");
        return result;
    }
}
