/*
 * Final step of the mode 0 phone-card chain. After the base PayCallback handling, a result code of
 * 0 triggers owner.onNoChargeType, then passes ChargeHelper.orderId to owner.onChargeFailed. The
 * owner is reached through CardChargeCallback and then CardChargeClickListener.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;

final class ShenZhouFuChargeCallback
  extends PayCallback
{
  final CardChargeCallback parent;
  
  ShenZhouFuChargeCallback(CardChargeCallback paramCardChargeCallback, Activity paramActivity, String paramString)
  {
    super(paramActivity, paramString);
    this.parent = paramCardChargeCallback;
  }
  
  @Override
  public final void onResult(BaseResponse paramBaseResponse)
  {
    super.onResult(paramBaseResponse);
    if (paramBaseResponse.getResultCode() == 0)
    {
      // Non-zero result codes get only the base class handling.
      this.parent.parent.owner.onNoChargeType();
      Logger.log("UserChargeHelper", "loadShenZhouFuChargeView()", "shenzhoufu charge finish and start query chargeResult");
      this.parent.parent.owner.onChargeFailed(ChargeHelper.orderId);
    }
  }
}
