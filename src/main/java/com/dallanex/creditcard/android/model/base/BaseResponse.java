/*
 * Holds the retCode, retMsg and rpid common to replies, all three filled by
 * ResponseParser.buildResponse and inherited by PaymentResponse. Its accessors are final, so
 * subclasses cannot override them.
 */
package com.dallanex.creditcard.android.model.base;

public class BaseResponse
{
  private String retCode;
  private String retMsg;
  private String rpid;

  public final void setRetCode(String paramString)
  {
    retCode = paramString;
  }

  public final String getRetCode() {
    return retCode;
  }

  public final void setRetMsg(String paramString) {
    retMsg = paramString;
  }

  public final String getRetMsg() {
    return retMsg;
  }

  public final void setRpid(String paramString) {
    rpid = paramString;
  }
}
