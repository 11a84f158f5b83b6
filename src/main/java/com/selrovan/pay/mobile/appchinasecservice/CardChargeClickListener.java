/*
 * Validates the phone-card number and password, and on success requests a transaction id for the
 * selected denomination. It passes the inputs on to CardChargeCallback. The length bounds,
 * patterns and denomination list are ChargeHelper fields set by CardTypeSelectListener for the
 * current card type, so that listener must have run first.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.TransIdRequest;

final class CardChargeClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final EditText cardPass;
  final EditText cardNumber;
  /**
   * Either 0 or 1; passed through to CardChargeCallback, where it chooses which charge request is
   * sent.
   */
  final int mode;
  
  CardChargeClickListener(ChargeHelper paramChargeHelper, EditText paramEditText1, EditText paramEditText2, int paramInt)
  {
    this.owner = paramChargeHelper;
    this.cardPass = paramEditText1;
    this.cardNumber = paramEditText2;
    this.mode = paramInt;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hideKeyboard();
    // The trimmed copies are used only for the length-range checks. The untrimmed copies are
    // checked for emptiness, fixed lengths and patterns, and are what gets sent.
    String str1 = this.cardPass.getText().toString().trim();
    
    String str2 = this.cardNumber.getText().toString().trim();
    String str3 = this.cardNumber.getText().toString();
    String str4 = this.cardPass.getText().toString();
    
    // card type 0 is checked against fixed card number / password length pairs
    int i = 0;
    if (this.owner.loadState == 0) {
      i = 1;
    }
    if (TextUtils.isEmpty(str3))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_pleast_input_id"), 0).show();
    }
    else if (TextUtils.isEmpty(str4))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_pleast_input_pwd"), 0).show();
    }
    else if ((str2.length() >= this.owner.selectedIndex) && (str2.length() <= this.owner.chargeKind) || (i != 0))
    {
      // cardDenoIndex and pendingFlag act as the password length bounds, e.g. exactly 19 for type
      // 1 and exactly 18 for type 2.
      if ((str1.length() >= this.owner.cardDenoIndex) && (str1.length() <= this.owner.pendingFlag) || (i != 0))
      {
        if ((i != 0) && (str3.length() != 10) && (str3.length() != 16) && (str3.length() != 17))
        {
          Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_error_cardno"), 0).show();
        }
        else if ((i != 0) && ((str4.length() != 8) && (str4.length() != 17) && (str4.length() != 18) && (str4.length() != 21)))
        {
          Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_error_cardpassword"), 0).show();
        }
        else if ((i != 0) && (((str3.length() != 17) || (str4.length() != 18)) && ((str3.length() != 10) || (str4.length() != 8)) && ((str3.length() != 16) || (str4.length() != 17)) && ((str3.length() != 16) || (str4.length() != 21))))
        {
          Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_error_pwd_to_cardno"), 0).show();
        }
        else if ((this.owner.checkCardFormat(this.owner.cardNo, str3, ResourceHelper.getString("szfcard_card_tip"))) && (this.owner.checkCardFormat(this.owner.description, str4, ResourceHelper.getString("szfcard_psw_tip"))))
        {
          // Uses the raw list entry (e.g. "5000"), not the divided label shown in the spinner.
          int j = Integer.valueOf((String)this.owner.cardDenoms.get(this.owner.selectedPosition)).intValue();
          
          TransIdRequest localRequest = new TransIdRequest();
          
          localRequest.amount = j;
          localRequest.platform = 3;
          localRequest.source = 7;
          // Phone cards always use chargeType 2. Game cards use 8, and the free-amount flow uses
          // the type its caller passes.
          localRequest.chargeType = 2;
          RequestManager.getInstance().sendAccountRequest(this.owner.activity, localRequest, new CardChargeCallback(this, this.owner.activity, ResourceHelper.getString("selrovan_pay_getting_chr_trans_id"), str3, str4, j));
        }
      }
      else {
        Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_error_cardpassword"), 0).show();
      }
    }
    else {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_error_cardno"), 0).show();
    }
  }
}
