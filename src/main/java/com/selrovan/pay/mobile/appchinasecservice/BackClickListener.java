/*
 * Closes the user dialog when its back button is tapped; if the helper's loggedIn flag is set, it
 * also asks the payment activity to show success and finish.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class BackClickListener
  implements View.OnClickListener
{
  final UserActiveHelper owner;
  final ActiveDialog dialog;

  BackClickListener(UserActiveHelper paramUserActiveHelper, ActiveDialog paramDialog)
  {
    this.owner = paramUserActiveHelper;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    if (this.owner.loggedIn)
      this.owner.activity.showSuccessAndFinish();
  }
}
