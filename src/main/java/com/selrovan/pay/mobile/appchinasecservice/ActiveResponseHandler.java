/*
 * Handles the server reply to a register or login request sent from the user dialog's submit
 * button. After super.onResponse runs, a status of 0 closes the dialog, may decrypt and cache a
 * device value, and marks the payment activity as completed with the submitted username. It then
 * tells the helper's onActiveResult whether that device value was updated. Any other status only
 * clears the helper's submitting flag, so the submit button responds again.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.app.Activity;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.callback.ResponseCallback;
import com.selrovan.pay.mobile.appchinasecservice.utils.CacheManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.PassportResponse;

final class ActiveResponseHandler extends ResponseCallback
{
  final SubmitClickListener owner;
  final String username;

  ActiveResponseHandler(SubmitClickListener paramSubmitClickListener, Activity paramActivity, String paramStatusText, String paramString)
  {
    super(paramActivity, paramStatusText);
    this.owner = paramSubmitClickListener;
    this.username = paramString;
  }

  @Override
  public final void onResponse(BaseResponse paramResponse)
  {
    super.onResponse(paramResponse);
    // Status 0 is the only success path, and the cast to PassportResponse below relies on a
    // successful reply being that type.
    if (paramResponse.getStatus() == 0)
    {
      this.owner.dialog.dismiss();
      PassportResponse localResponse = (PassportResponse)paramResponse;
      boolean bool;
      // Only needUpdateDc equal to 1 takes the update branch; any other value, such as 0 or 2,
      // leaves the cached device value alone and reports false.
      if (localResponse.getNeedUpdateDc() == 1)
        bool = true;
      else
        bool = false;
      if (bool)
      {
        String str1 = DesProxy.desDecrypt(localResponse.getUserDc(), PayActivity.deviceKey);
        // device ids joined with the decrypted key, separated by '|'
        String str2;
        // When getImsi2 returns null or empty the cached string has two parts, signature|key;
        // otherwise it has three, signature|imsi|key.
        if (TextUtils.isEmpty(ToolUtils2.getImsi2(this.owner.owner.activity)))
          str2 = ToolUtils2.getDeviceSignature(this.owner.owner.activity) + "|" + str1;
        else
          str2 = ToolUtils2.getDeviceSignature(this.owner.owner.activity) + "|" + ToolUtils2.getImsi2(this.owner.owner.activity) + "|" + str1;
        // The new value is placed in the cache before saveFlagFile is called with the activity, so
        // the save runs after the value is set.
        CacheManager.getInstance().setDeviceDc(str2);
        CacheManager.getInstance().saveFlagFile(this.owner.owner.activity);
      }
      PayActivity.payCompleted = true;
      PayActivity.username = this.username;
      this.owner.owner.onActiveResult(bool);
      return;
    }
    // On success submitting stays true, so further taps on submit are ignored while the dialog is
    // closing.
    this.owner.owner.submitting = false;
  }
}
