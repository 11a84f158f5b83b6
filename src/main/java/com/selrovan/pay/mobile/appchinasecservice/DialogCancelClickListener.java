/*
 * Cancel button of the game-card confirm dialog. It only dismisses the dialog: no request is sent,
 * and the card details stored on ChargeHelper remain until they are overwritten.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class DialogCancelClickListener
  implements View.OnClickListener
{
  final ChargeHelper owner;
  final ActiveDialog confirmDialog;
  
  DialogCancelClickListener(ChargeHelper paramChargeHelper, ActiveDialog paramActiveDialog)
  {
    this.owner = paramChargeHelper;
    this.confirmDialog = paramActiveDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.confirmDialog.dismiss();
  }
}
