/*
 * Checks a payment result string. It parses the semicolon-separated data, records the status, cuts
 * the signed part out of the result and verifies its RSA signature against the configured public
 * key. The constructor only stores its inputs, so all parsing happens on each checkResult call.
 * resultStatus is filled only by that call.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;

public final class AlipayResultChecker
{
  String resultStatus;
  String resultData;
  Activity activity;

  AlipayResultChecker(String resultData, Activity activity){
    this.resultData = resultData;
    this.activity = activity;
  }

  // 0: no result or parse error, 1: signature type not RSA or RSA signature check failed, 2: otherwise
  final int checkResult(){
	int retValue=0;
    try{
    	JSONObject json = StringUtil.stringToJson(this.resultData, ";");

    	{
	        String resultInfo = json.getString("result");
	        String data = resultInfo.substring(1, resultInfo.length() - 1);
	        String status_temp = json.getString("resultStatus");
	        this.resultStatus = status_temp.substring(1, status_temp.length() - 1);
	        if (TextUtils.isEmpty(data)) {
	            return retValue;
	        }
	        // If "&sign_type=" is absent, indexOf gives -1 and substring throws, so the catch
	        // block makes checkResult return 0.
	        String signContent = data.substring(0, data.indexOf("&sign_type="));
	        JSONObject object = StringUtil.stringToJson(data, "&");
	        String type = object.getString("sign_type").replace("\"", "");
	        String signature = object.getString("sign").replace("\"", "");
	
	        if ((!type.equalsIgnoreCase("RSA")) || (!RsaUtil.verify(signContent, signature, PayConfigHelper.getInstance(this.activity).getAliPayConfig().alipayPublicKey)))
	        {
	            retValue = 1;
	        } else {
	            retValue = 2;
	        }
    	}
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return retValue;
  }
}
