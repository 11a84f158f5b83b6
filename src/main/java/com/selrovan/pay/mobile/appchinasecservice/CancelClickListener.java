/*
 * Handles the dialog's cancel button. It always clears the helper's submitting flag, so a later
 * submit is accepted. In login-only mode it then closes the dialog; otherwise it returns from the
 * form to the first layout.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;

final class CancelClickListener
  implements View.OnClickListener
{
  final UserActiveHelper owner;
  final ActiveDialog dialog;
  final View formLayout;
  final View activeLayout;

  CancelClickListener(UserActiveHelper paramUserActiveHelper, ActiveDialog paramDialog, View paramView1, View paramView2)
  {
    this.owner = paramUserActiveHelper;
    this.dialog = paramDialog;
    this.formLayout = paramView1;
    this.activeLayout = paramView2;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.owner.submitting = false;
    if (this.owner.loginOnly)
    {
      this.dialog.dismiss();
      return;
    }
    // 0 is View.VISIBLE and 8 is View.GONE, so ly1 is shown and ly2 hidden, which reverses what
    // the mode listeners do.
    this.formLayout.setVisibility(0);
    this.activeLayout.setVisibility(8);
  }
}
