/*
 * Button handler that resets the charge state on its ChargeHelper and then shows the charge
 * selection; the reset is called before the selection is shown.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

final class ResetClickListener2
  implements View.OnClickListener
{
  final ChargeHelper target;

  ResetClickListener2(ChargeHelper paramChargeHelper)
  {
    this.target = paramChargeHelper;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.target.resetChargeState();
    this.target.showChargeSelect();
  }
}
