/*
 * Plain holder for four string fields of a payment result, with no behavior.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

public final class PayResult
{
  public String result;
  public String status;
  public String signature;
  public String memo;
}
