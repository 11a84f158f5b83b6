/*
 * Handles the cancel button: hides the soft keyboard for the focused view, then calls the
 * handler's dismiss.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final ShenZhouFuHandler handler;

  CancelClickListener(ShenZhouFuHandler handler)
  {
    this.handler = handler;
  }

  public final void onClick(View paramView)
  {
    ShenZhouFuHandler.hideKeyboard(this.handler);
    this.handler.dismiss();
  }
}
