/*
 * Hides the keyboard, returns to charge selection via showChargeSelect and resets the title to the
 * default string.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class ResetClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  
  ResetClickListener(ChargeHelper paramChargeHelper)
  {
    this.owner = paramChargeHelper;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.hideKeyboard();
    
    this.owner.showChargeSelect();
    
    this.owner.titleView.setText(ResourceHelper.getString("selrovan_pay_title_default"));
  }
}
