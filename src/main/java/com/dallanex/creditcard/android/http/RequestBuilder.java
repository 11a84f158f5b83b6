/*
 * Turns a function code and a payload into the form pairs of an encrypted request, with
 * buildRequest using any object's toString and buildRequestFromPairs joining key-value pairs
 * first. Both hand off to buildPairs, which makes a fresh key on each call. That key is sent
 * RSA-encrypted as secretKey, and the GBK payload is encrypted under it and sent as secretData.
 */
package com.dallanex.creditcard.android.http;

import android.util.Log;

import com.dallanex.creditcard.android.CryptoUtil;
import com.dallanex.creditcard.android.RsaUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class RequestBuilder
{
  public static ArrayList buildRequest(String paramString, Object paramObject)
  {
    Log.i("dsy", "request---->");
    return buildPairs(paramString, paramObject.toString());
  }

  private static ArrayList buildPairs(String paramString1, String paramString2)
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new BasicNameValuePair("funCode", paramString1));
    // rpid is the letter A followed by the current millisecond clock, so a clock reading of 1234
    // gives A1234, and two calls in the same millisecond share an rpid.
    String str1 = "A" + System.currentTimeMillis();
    localArrayList.add(new BasicNameValuePair("rpid", str1));
    String str2 = CryptoUtil.generateKey();

    // RSA public key used to encrypt the session key
    String str3 = "30819F300D06092A864886F70D010101050003818D0030818902818100BA728AD0B0A61EBE827AE3F31F27B9CF8928A46FE7E6D1A567C7DD848F98E10FE69288F55720AB937AD8DFAAB1E1E28947316D1DFC11B40E767C9B97A18083E9B94982C439BCC483A0EBD752E095097D2E8F309905F0893AFF3915875491C3A4B6FF97C660FB34DE3967B65ACD9E6A023CDD75973AE466317D81C5FEFCF7EFCB0203010001";

    // This call sits outside the try, so a failure here propagates to the caller instead of
    // producing null.
    String str5 = RsaUtil.encrypt(str2, str3);
    localArrayList.add(new BasicNameValuePair("secretKey", str5));
    try
    {
      byte[] arrayOfByte1 = paramString2.getBytes("GBK");
      // The key bytes come from the platform default charset, while the payload bytes use GBK.
      byte[] arrayOfByte2 = str2.getBytes();
      byte[] arrayOfByte3 = CryptoUtil.encrypt(arrayOfByte1, arrayOfByte2);
      String str6 = CryptoUtil.encode(arrayOfByte3);
      localArrayList.add(new BasicNameValuePair("secretData", str6));
    }
    catch (Exception localException)
    {
      Log.e("HttpPairUtil", "请求参数加密明文错误:");
      localException.printStackTrace();

      return null;
    }

    return localArrayList;
  }

  public static ArrayList buildRequestFromPairs(String paramString, String[][] paramArrayOfString)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    try
    {
      String[][] arrayOfString = paramArrayOfString; int i = arrayOfString.length;

      for (int j = 0; j < i; j++) {
        String[] arrayOfString1 = arrayOfString[j];
        if (arrayOfString1.length != 2) {
          return null;
        }
        localStringBuilder.append(arrayOfString1[0]).append("=").append(arrayOfString1[1]).append("&");
      }
    }
    catch (Exception localException)
    {
      Log.e("HttpDataReqUtil", "请求参数组装明文错误:");
      localException.printStackTrace();
      return null;
    }
    // Drops the trailing ampersand, so {{"a","1"},{"b","2"}} builds "a=1&b=2&" and sends
    // "a=1&b=2". An empty outer array leaves nothing to drop, so at least one pair is required.
    int i = localStringBuilder.length();
    String str = localStringBuilder.substring(0, i - 1);
    return buildPairs(paramString, str);
  }
}
