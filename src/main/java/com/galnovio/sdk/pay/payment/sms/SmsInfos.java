/*
 * Holds the SMS channels parsed for a payment setup and picks the one usable for the current SIM
 * and amount. filterSmsInfo reads the carrier and province from the device, keeps only channels
 * whose companyId matches that carrier, and checks price and disabled areas. It returns the first
 * channel in insertion order that passes, or throws SimCardNotSupportException when none does.
 */
package com.galnovio.sdk.pay.payment.sms;

import android.content.Context;

import com.galnovio.sdk.pay.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class SmsInfos {

    public String version;

    public String supportTel;

    public ArrayList smsInfos = new ArrayList();

    public void add(SmsInfo smsInfo) {
        smsInfos.add(smsInfo);
    }

    public SmsInfo filterSmsInfo(Context context, int money) throws SimCardNotSupportException {
        String simCompany = Utils.getCompany(context);
        String simProvince = Utils.getProvinceCode(context);
        SmsInfo result = null;
        ArrayList selectables = null;
        Iterator it = this.smsInfos.iterator();
        while (it.hasNext()) {
            SmsInfo smsInfo = (SmsInfo)it.next();
            // Channels for other carriers are skipped entirely.
            if (simCompany.equals(smsInfo.companyId)) {
                if (smsInfo.supportMultiple()) {
                    if (selectables == null) {
                        // all divisors of the requested amount
                        selectables = new ArrayList();
                        // Divisors are computed once and shared by all multiple-capable channels;
                        // money 6 yields 6, 3, 2, 1, so a channel priced 2 qualifies. A money of
                        // zero throws ArithmeticException on the modulo.
                        int n = money;
                        do{
                            if (money%n==0) {
                                selectables.add(Integer.valueOf(n));
                            }
                        } while (--n > 0);
                    }
                    Iterator it2 = selectables.iterator();
                    while (it2.hasNext()) {
                        Integer integer = (Integer) it2.next();
                        // An unknown province (null) skips the disabled-area check.
                        if (smsInfo.money == integer.intValue() && (simProvince == null || !smsInfo.disableAreas.contains(simProvince))) {
                            result = smsInfo;
                            break;
                        }
                    }

                } else {
                    // Channels without multiple support must match the amount exactly.
                    if (money == smsInfo.money
                            && (simProvince == null || !smsInfo.disableAreas.contains(simProvince))) {
                        result = smsInfo;
                    }
                }
                // Stops at the first qualifying channel, so list order sets priority.
                if (result != null) {
                    break;
                }
            }
        }
        if (result == null) {
            throw new SimCardNotSupportException("对不起，您所使用的手机运营商不支持此短信激活功能。");
        }
        return result;
    }

}
