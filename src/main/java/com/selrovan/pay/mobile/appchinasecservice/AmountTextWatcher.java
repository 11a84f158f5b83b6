/*
 * Updates the total label while the user types a free amount. Only onTextChanged does work: it
 * reads the field, multiplies the number by 100, divides by ratio, formats it with unit decimal
 * places and fills the chargetotal template with it plus the suffix.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class AmountTextWatcher
  implements TextWatcher
{
  final ChargeHelper owner;
  final EditText amountInput;
  /**
   * The number of decimal places, as text, that is concatenated into the "%1.<unit>f" format
   * pattern.
   */
  final String unit;
  final float ratio;
  final String suffix;
  final TextView totalView;
  
  AmountTextWatcher(ChargeHelper paramChargeHelper, EditText paramEditText, String paramString1, float paramFloat, String paramString2, TextView paramTextView)
  {
    this.owner = paramChargeHelper;
    this.amountInput = paramEditText;
    this.unit = paramString1;
    this.ratio = paramFloat;
    this.suffix = paramString2;
    this.totalView = paramTextView;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Reads the EditText itself rather than the callback's CharSequence argument.
    String str1 = this.amountInput.getText().toString();
    try
    {
      // Example: input "12.5" becomes 1250.0. With ratio 10 and unit "1" that gives "125.0", which
      // ends in "0" and so goes through trimTrailingZeros.
      float f1 = Float.parseFloat(str1) * 100.0F;
      
      String str2 = String.format("%1." + this.unit + "f", new Object[] {
        Float.valueOf(f1 / this.ratio) });
      if (str2.endsWith("0")) {
        str2 = AmountFormatter.trimTrailingZeros(str2);
      }
      String str3 = String.format(ResourceHelper.getString("selrovan_pay_chargetotal"), new Object[] { str2 + this.suffix });
      
      this.totalView.setText(str3);
    }
    catch (Exception localException)
    {
      // Any failure clears the total instead of leaving a stale value. Failures include an empty
      // field, a lone "." or a non-numeric entry in parseFloat, and a bad unit in the pattern.
      this.totalView.setText("");
    }
  }
}
