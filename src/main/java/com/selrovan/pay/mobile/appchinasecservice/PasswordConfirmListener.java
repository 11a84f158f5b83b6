/*
 * Validates the password typed into the dialog and stores it in manager.payType. It then either
 * continues to userAuth, or shows a toast and reopens the dialog with the same callback. The
 * checks run in this order: non-empty after trimming, length 6 to 20, and letters or digits only.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PaySessionManager manager;
    final EditText passwordInput;
    final PaySessionManager.SessionCallback callback;

    PasswordConfirmListener(PaySessionManager sessionManager, EditText editText, PaySessionManager.SessionCallback sessionCallback) {
        this.manager = sessionManager;
        this.passwordInput = editText;
        this.callback = sessionCallback;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // payType is assigned before any check, so a rejected value stays in it until the next
        // attempt. Trimming means surrounding spaces don't count: "  abc123  " becomes 6
        // characters and passes the length check.
        this.manager.payType = this.passwordInput.getText().toString().trim();
        if (this.manager.payType == null || "".equals(this.manager.payType)) {
            DialogUtil.showToast(this.manager.activity, ResourceHelper.getString("selrovan_pay_error_psw_empty"));
            this.manager.showPasswordDialog(this.callback);
        } else if (this.manager.payType.length() < 6 || this.manager.payType.length() > 20) {
            DialogUtil.showToast(this.manager.activity, ResourceHelper.getString("selrovan_pay_error_password2"));
            this.manager.showPasswordDialog(this.callback);
        } else {
            // only digits and ASCII letters are accepted
            String password = this.manager.payType;
            boolean valid = true;
            for (int index = 0; index < password.length(); index++) {
                // Each character is looked up in the allowed set, and the first miss stops the
                // loop. For example, "abc-123" fails at '-'.
                if (!"1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains("" + password.charAt(index))) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                // Only input that passes all three checks reaches userAuth, and it keeps the same
                // callback so the retry chain still reports to the original caller.
                this.manager.userAuth(this.callback);
            } else {
                DialogUtil.showToast(this.manager.activity, ResourceHelper.getString("selrovan_pay_error_password4"));
                this.manager.showPasswordDialog(this.callback);
            }
        }
    }
}
