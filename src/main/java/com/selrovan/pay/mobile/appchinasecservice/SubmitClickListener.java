/*
 * Validates the username and password typed into the user dialog and, if both pass, sends a
 * passport request using the helper's current mode as the action type. The helper's submitting
 * flag blocks repeat taps. It is set on entry and cleared on every validation failure. After that
 * it stays set until ActiveResponseHandler clears it on a failed reply or CancelClickListener
 * clears it. The password is DES-encrypted with the payment activity's device key, and the trimmed
 * username goes to the response handler.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.bean.UserInfo;
import com.selrovan.pay.mobile.protocol.request.PassportRequest;

final class SubmitClickListener
  implements View.OnClickListener
{
  final UserActiveHelper owner;
  final EditText usernameEdit;
  final EditText passwordEdit;
  final ActiveDialog dialog;

  SubmitClickListener(UserActiveHelper paramUserActiveHelper, EditText paramEditText1, EditText paramEditText2, ActiveDialog paramDialog)
  {
    this.owner = paramUserActiveHelper;
    this.usernameEdit = paramEditText1;
    this.passwordEdit = paramEditText2;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A second tap while a request is pending returns here with no side effects.
    if (this.owner.submitting)
      return;
    this.owner.submitting = true;
    // Both values are trimmed, so input of only spaces counts as empty and surrounding spaces
    // never count toward the length.
    String str1 = this.usernameEdit.getText().toString().trim();
    String str2 = this.passwordEdit.getText().toString().trim();
    if (TextUtils.isEmpty(str1))
    {
      DialogUtil.showToast(this.owner.activity, ResourceHelper.getString("selrovan_pay_active_username_not_null"));
      this.usernameEdit.requestFocus();
      this.owner.submitting = false;
      return;
    }
    if (TextUtils.isEmpty(str2))
    {
      DialogUtil.showToast(this.owner.activity, ResourceHelper.getString("selrovan_pay_active_pwd_not_null"));
      this.passwordEdit.requestFocus();
      this.owner.submitting = false;
      return;
    }
    // Runs after the empty checks, so "abcde" gets the too-short message while "" gets the
    // must-not-be-empty one.
    if (str1.length() < 6)
    {
      DialogUtil.showToast(this.owner.activity, ResourceHelper.getString("selrovan_pay_active_username_longer"));
      this.usernameEdit.requestFocus();
      this.owner.submitting = false;
      return;
    }
    if (str2.length() < 6)
    {
      DialogUtil.showToast(this.owner.activity, ResourceHelper.getString("selrovan_pay_active_pwd_longer"));
      this.passwordEdit.requestFocus();
      this.owner.submitting = false;
      return;
    }
    PassportRequest localRequest = new PassportRequest();
    // mode comes from the last mode button tapped, or the login-only setup. It stays 0 if neither
    // happened, so the request then registers.
    localRequest.setActionType(this.owner.mode);
    localRequest.setDefaults();
    UserInfo localUserInfo = new UserInfo();
    localUserInfo.setUsername(str1);
    localUserInfo.setPassword(DesProxy.desEncrypt(str2, PayActivity.deviceKey));
    localRequest.setUserInfo(localUserInfo);
    RequestManager.getInstance().sendPassportRequest(this.owner.activity, localRequest, new ActiveResponseHandler(this, this.owner.activity, this.owner.statusText, str1));
  }
}
