/*
 * Validates the game-card form and, if it passes, stores the card id, password and amount on
 * ChargeHelper, then opens the confirm dialog showing the total. No request is sent here;
 * ChargeConfirmClickListener picks up the stored values.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class GameCardClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final EditText cardId;
  final EditText cardPassword;
  final EditText number;
  final String unit;
  final float ratio;
  final String suffix;
  
  GameCardClickListener(ChargeHelper paramChargeHelper, EditText paramEditText1, EditText paramEditText2, EditText paramEditText3, String paramString1, float paramFloat, String paramString2)
  {
    this.owner = paramChargeHelper;
    this.cardId = paramEditText1;
    this.cardPassword = paramEditText2;
    this.number = paramEditText3;
    this.unit = paramString1;
    this.ratio = paramFloat;
    this.suffix = paramString2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hideKeyboard();
    
    String str1 = this.cardId.getText().toString();
    String str2 = this.cardPassword.getText().toString();
    String str3 = this.number.getText().toString();
    // Only the first failing check shows a toast, in the order amount, id, password, integer
    // format. With every field empty, only the amount message appears.
    if (TextUtils.isEmpty(str3))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("gamecard_card_amount"), 0).show();
    }
    else if (TextUtils.isEmpty(str1))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("gamecard_id_error"), 0).show();
    }
    else if (TextUtils.isEmpty(str2))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("gamecard_pwd_error"), 0).show();
    }
    else if (!ChargeHelper.isValidIntegerAmount(this.number))
    {
      Toast.makeText(this.owner.activity, ResourceHelper.getString("selrovan_pay_input_correct_deno"), 0).show();
    }
    else
    {
      // Stored only after every check passes, so a failed attempt leaves the previous values in
      // place.
      this.owner.cardId = str1;
      this.owner.cardPassword = str2;
      this.owner.denomination = str3;
      
      // Example: denomination "30" with ratio 100 and unit "2" gives 3000 / 100.0 = 30.0,
      // formatted as "30.00", which then goes through trimTrailingZeros.
      String str4 = String.format("%1." + this.unit + "f", new Object[] {
        Float.valueOf(Integer.parseInt(this.owner.denomination) * 100 / this.ratio) });
      if (str4.endsWith("0")) {
        str4 = AmountFormatter.trimTrailingZeros(str4);
      }
      String str5 = String.format(ResourceHelper.getString("selrovan_pay_chargetotal"), new Object[] { str4 + this.suffix });
      
      this.owner.showGameCardConfirm(str5);
    }
  }
}
