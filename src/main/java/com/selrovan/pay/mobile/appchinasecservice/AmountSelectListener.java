/*
 * Handles a choice in the denomination spinner that CardTypeSelectListener fills. It records the
 * chosen position on the shared ChargeHelper. It then rewrites the total label, dividing that
 * denomination by the parent's ratio and formatting it with the parent's unit and suffix.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class AmountSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final CardTypeSelectListener parent;
  
  AmountSelectListener(CardTypeSelectListener paramCardTypeSelectListener)
  {
    this.parent = paramCardTypeSelectListener;
  }
  
  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // CardChargeClickListener later reads selectedPosition to pick the amount it sends, so this
    // must follow the spinner.
    CardTypeSelectListener localCardTypeSelectListener = this.parent;localCardTypeSelectListener.owner.selectedPosition = paramInt;
    
    // The unit string is the number of decimal places, spliced into the pattern. Example: entry
    // "5000" with ratio 100 and unit "2" gives 5000 / 100.0 = 50.0, formatted as "50.00", which is
    // then passed to trimTrailingZeros.
    String str1 = String.format("%1." + this.parent.unit + "f", new Object[] {
      Float.valueOf(Integer.parseInt((String)this.parent.owner.cardDenoms.get(this.parent.owner.selectedPosition)) / this.parent.ratio) });
    if (str1.endsWith("0")) {
      str1 = AmountFormatter.trimTrailingZeros(str1);
    }
    String str2 = String.format(ResourceHelper.getString("selrovan_pay_chargetotal"), new Object[] { str1 + this.parent.suffix });
    
    this.parent.totalView.setText(str2);
  }
  
  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
    // When the selection is lost, the position falls back to the first denomination.
    this.parent.owner.selectedPosition = 0;
  }
}
