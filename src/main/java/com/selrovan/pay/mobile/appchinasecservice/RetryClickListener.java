/*
 * Button handler that forwards each tap to onNoChargeType on the ChargeHelper it was built with,
 * keeping no state of its own.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

final class RetryClickListener
  implements View.OnClickListener
{
  final ChargeHelper target;

  RetryClickListener(ChargeHelper paramChargeHelper)
  {
    this.target = paramChargeHelper;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.target.onNoChargeType();
  }
}
