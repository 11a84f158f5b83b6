/*
 * Receives the server reply to a card payment request. After the PayCallback base handling, it
 * dismisses the card-input handler and, only when the result code is 0, asks that handler to query
 * the payment result.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

final class PaymentCallback extends PayCallback
  {
    final SubmitClickListener submitListener;

    PaymentCallback(SubmitClickListener paramSubmitClickListener, Activity paramActivity, String paramString)
    {
      super(paramActivity,paramString);
      this.submitListener = paramSubmitClickListener;
    }

    @Override
    public final void onResponse(BaseResponse paramModulePayResponse)
    {
      // The base handling and dismiss run for every result code; a non-zero code ends right after
      // dismiss.
      super.onResponse(paramModulePayResponse);
      this.submitListener.handler.dismiss();
      if (paramModulePayResponse.getResultCode() == 0)
      {
          Logger.log("ShenZhouFuHandler", "initData()", "shenzhoufu pay finish and start query PayResult");
      {
        this.submitListener.handler.queryPayResult();
        return;
      }
    }
  }
}
