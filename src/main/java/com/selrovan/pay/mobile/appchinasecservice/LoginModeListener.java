/*
 * Switches the user dialog to login mode when its login button is tapped. It hides ly1, shows ly2,
 * and sets the helper's mode to 1 and statusText to the selrovan_pay_active_activing string.
 * SubmitClickListener sends mode as the request action type and passes statusText to the response
 * handler, so both must be set before submit is pressed.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class LoginModeListener
  implements View.OnClickListener
{
  final UserActiveHelper owner;
  final View hideLayout;
  final View showLayout;
  final Button submitButton;
  final EditText usernameEdit;
  final EditText passwordEdit;

  LoginModeListener(UserActiveHelper paramUserActiveHelper, View paramView1, View paramView2, Button paramButton, EditText paramEditText1, EditText paramEditText2)
  {
    this.owner = paramUserActiveHelper;
    this.hideLayout = paramView1;
    this.showLayout = paramView2;
    this.submitButton = paramButton;
    this.usernameEdit = paramEditText1;
    this.passwordEdit = paramEditText2;
  }

  @Override
  public final void onClick(View paramView)
  {
    // 8 is View.GONE and 0 is View.VISIBLE.
    this.hideLayout.setVisibility(8);
    this.showLayout.setVisibility(0);
    this.owner.mode = 1;
    this.owner.statusText = ResourceHelper.getString("selrovan_pay_active_activing");
    this.submitButton.setText(ResourceHelper.getString("login"));
    // Both fields are cleared so that text typed in another mode is not carried over.
    this.usernameEdit.setText("");
    this.passwordEdit.setText("");
  }
}
