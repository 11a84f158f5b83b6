/*
 * Button handler for the no-network alert raised by ChargeConfirmClickListener. It closes the
 * game-card confirm dialog held by that listener, the one behind the alert.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;

final class DismissDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ChargeConfirmClickListener parent;
  
  DismissDialogClickListener(ChargeConfirmClickListener paramChargeConfirmClickListener)
  {
    this.parent = paramChargeConfirmClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.parent.dialog.dismiss();
  }
}
