/*
 * Hides the keyboard, empties the amount field and returns to charge selection through
 * showChargeSelect.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.EditText;

final class ClearInputClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final EditText amountInput;
  
  ClearInputClickListener(ChargeHelper paramChargeHelper, EditText paramEditText)
  {
    this.owner = paramChargeHelper;
    this.amountInput = paramEditText;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hideKeyboard();
    // Clearing the text fires any TextWatcher on the field. AmountTextWatcher, for instance,
    // blanks the total because "" fails to parse.
    this.amountInput.setText("");
    this.owner.showChargeSelect();
  }
}
