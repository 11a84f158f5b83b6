/*
 * Validates the card form on submit and, if it passes, fills the order and sends the payment
 * request. Checks run in a fixed order and stop at the first failure with a toast: empty fields,
 * then the CardTypeListener length limits for cards not of type 0, then fixed length pairs for
 * type-0 cards, then the selected denomination against order.price, then the regex patterns. The
 * password is encrypted with DesProxy and PayActivity.deviceKey before it is stored in the order.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class SubmitClickListener
  implements View.OnClickListener
{
  final ShenZhouFuHandler handler;

  SubmitClickListener(ShenZhouFuHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(View view)
  {
    ShenZhouFuHandler.hideKeyboard(this.handler);

    // psd and psd_save hold the card-number field, and cardno and cardno_save hold the password
    // field. The trimmed copies are used only for the range checks and the untrimmed ones for
    // everything else.
    String psd_save = this.handler.cardNoEdit.getText().toString().trim();
    String cardno_save = this.handler.cardPwdEdit.getText().toString().trim();
    String psd = this.handler.cardNoEdit.getText().toString();
    String cardno = this.handler.cardPwdEdit.getText().toString();
    
    boolean isSzx = false;
    if(this.handler.order.cardType == 0){
    	isSzx = true;
    }
    if (TextUtils.isEmpty(psd))
    {
      Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_pleast_input_id"), 0).show();
    }
    else if (TextUtils.isEmpty(cardno))
    {
      Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_pleast_input_pwd"), 0).show();
    }
    else if (((psd_save.length() < this.handler.cardNoMinLength) || (psd_save.length() > this.handler.cardNoMaxLength)) && !isSzx)
    {
      // Reached only for card types other than 0. For example, type 1 sets both card-number bounds
      // to 15, so a 14-character number fails here.
      Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_error_cardno"), 0).show();
    }
    else if (((cardno_save.length() < this.handler.pwdMinLength) || (cardno_save.length() > this.handler.pwdMaxLength)) && !isSzx)
    {
      Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_error_cardpassword"), 0).show();
    } else if (isSzx && (psd.length() != 10) && (psd.length() != 16) && (psd.length() != 17)){
    	Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_error_cardno"), 0).show();
    } else if(((isSzx && (cardno.length() != 8)) && (cardno.length() != 17)) && ((cardno.length() != 18) && (cardno.length() != 21))){
    	Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_error_cardpassword"), 0).show();
    } else if(isSzx && !((((psd.length()==17)&&(cardno.length()==18))||((psd.length()==10)&&(cardno.length()==8)))
    	||(((psd.length()==16)&&(cardno.length()==17))||((psd.length()==16)&&(cardno.length()==21))))){
    	// For type 0, the number and password lengths must pair as 10/8, 17/18, 16/17 or 16/21.
    	// For example, a 16-character number with an 8-character password passes each separate
    	// check above but fails here.
    	Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_error_pwd_to_cardno"), 0).show();
    } else
    {
      if (this.handler.selectedPrice < this.handler.order.price)
      {
        Toast.makeText(this.handler.activity, ResourceHelper.getString("selrovan_pay_input_deno_error"), 0).show();
        return;
      }
      if (ShenZhouFuHandler.checkInput(this.handler, this.handler.cardNoRegex, psd, "卡号") && ShenZhouFuHandler.checkInput(this.handler, this.handler.cardPwdRegex, cardno, "密码"))
      {
        this.handler.order.cardNo = psd;
        this.handler.order.cardPassword = DesProxy.desEncrypt(cardno, PayActivity.deviceKey);

        this.handler.order.cardAmount = this.handler.selectedPrice;

        RequestManager.getInstance().sendAccountRequest(this.handler.activity, this.handler.order, new PaymentCallback(this, this.handler.activity, ResourceHelper.getString("gamecard_paying")));
      }

    }
  }
}
