/*
 * Runs after the game-card transaction-id request succeeds. It saves the order id to
 * ChargeHelper.orderId and builds a CardChargeRequest from the card id, password and denomination
 * stored by GameCardClickListener, plus the remark stored by ChannelSelectListener. It sends that
 * request with YeepayGameCardChargeCallback as the next step.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.CardChargeRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.TransIdResponse;

final class GameCardChargeCallback
  extends PayCallback
{
  final ChargeConfirmClickListener parent;
  
  GameCardChargeCallback(ChargeConfirmClickListener paramChargeConfirmClickListener, Activity paramActivity, String paramString)
  {
    super(paramActivity, paramString);
    this.parent = paramChargeConfirmClickListener;
  }
  
  @Override
  public final void onResult(BaseResponse paramBaseResponse)
  {
    super.onResult(paramBaseResponse);
    // Non-zero result codes get only the base class handling and end the chain.
    if (paramBaseResponse.getResultCode() == 0)
    {
      ChargeHelper.orderId = ((TransIdResponse)paramBaseResponse).getOrderId();
      
      CardChargeRequest localRequest = new CardChargeRequest();
      
      localRequest.cardNo = this.parent.owner.cardId;
      localRequest.cardPassword = this.parent.owner.cardPassword;
      // The value ChannelSelectListener last stored for the selected channel spinner entry.
      localRequest.channel = this.parent.owner.remark;
      // Same conversion as ChargeConfirmClickListener, so the charge matches the transaction-id
      // amount: "50" becomes 5000 for both fields.
      localRequest.payAmount = (Integer.parseInt(this.parent.owner.denomination) * 100);
      localRequest.cardAmount = (Integer.parseInt(this.parent.owner.denomination) * 100);
      localRequest.orderId = ChargeHelper.orderId;
      
      RequestManager.getInstance().sendAccountRequest(this.parent.owner.activity, localRequest, new YeepayGameCardChargeCallback(this, this.parent.owner.activity, ResourceHelper.getString("gamecard_charging")));
    }
  }
}
