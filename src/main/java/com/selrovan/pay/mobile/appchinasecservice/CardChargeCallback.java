/*
 * Runs the second step of the phone-card charge, after the transaction-id request from
 * CardChargeClickListener returns. On success it stores the returned order id in the static
 * ChargeHelper.orderId and sends the actual charge. The parent's mode picks the request. Mode 0
 * sends a ShenZhouFuChargeRequest with the password DES-encrypted under PayActivity.deviceKey and
 * the card type index. Mode 1 sends a CardChargeRequest with the plain password and a channel
 * string. Each request continues in its own callback, which reads orderId back from ChargeHelper.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.CardChargeRequest;
import com.selrovan.pay.mobile.protocol.request.ShenZhouFuChargeRequest;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.TransIdResponse;

final class CardChargeCallback
  extends PayCallback
{
  final CardChargeClickListener parent;
  /**
   * Holds the card number the user typed, untrimmed; it is sent as cardNo.
   */
  final String transId;
  final String password;
  /**
   * The raw denomination value from cardDenoms, used for both cardAmount and payAmount.
   */
  final int amount;
  
  CardChargeCallback(CardChargeClickListener paramCardChargeClickListener, Activity paramActivity, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    super(paramActivity, paramString1);
    this.parent = paramCardChargeClickListener;
    this.transId = paramString2;
    this.password = paramString3;
    this.amount = paramInt;
  }
  
  @Override
  public final void onResult(BaseResponse paramBaseResponse)
  {
    // The base class handles every response first; only result code 0 continues the chain.
    super.onResult(paramBaseResponse);
    if (paramBaseResponse.getResultCode() == 0)
    {
      // Stored statically because the follow-up callbacks read it from ChargeHelper, not from this
      // object.
      ChargeHelper.orderId = ((TransIdResponse)paramBaseResponse).getOrderId();
      if (this.parent.mode == 0)
      {
        ShenZhouFuChargeRequest localShenZhouFuRequest = new ShenZhouFuChargeRequest();
        
        localShenZhouFuRequest.cardNo = this.transId;
        localShenZhouFuRequest.cardPassword = DesProxy.desEncrypt(this.password, PayActivity.deviceKey);
        // loadState is the card-type position (0, 1 or 2) last set by CardTypeSelectListener.
        localShenZhouFuRequest.cardType = this.parent.owner.loadState;
        localShenZhouFuRequest.cardAmount = this.amount;
        localShenZhouFuRequest.payAmount = this.amount;
        localShenZhouFuRequest.orderId = ChargeHelper.orderId;
        
        RequestManager.getInstance().sendAccountRequest(this.parent.owner.activity, localShenZhouFuRequest, new ShenZhouFuChargeCallback(this, this.parent.owner.activity, ResourceHelper.getString("szfcard_charging")));
      }
      else if (this.parent.mode == 1)
      {
        CardChargeRequest localCardRequest = new CardChargeRequest();
        
        localCardRequest.cardNo = this.transId;
        localCardRequest.cardAmount = this.amount;
        // channelList is indexed by the same card-type position, so it needs an entry for every
        // type the spinner offers.
        localCardRequest.channel = ((String)this.parent.owner.channelList.get(this.parent.owner.loadState));
        localCardRequest.payAmount = this.amount;
        localCardRequest.cardPassword = this.password;
        localCardRequest.orderId = ChargeHelper.orderId;
        
        RequestManager.getInstance().sendAccountRequest(this.parent.owner.activity, localCardRequest, new YeepayPhoneChargeCallback(this, this.parent.owner.activity, ResourceHelper.getString("szfcard_charging")));
      }
    }
  }
}
