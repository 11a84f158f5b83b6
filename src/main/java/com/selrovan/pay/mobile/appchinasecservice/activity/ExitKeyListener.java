/*
 * Back-key handler for PayActivity's dialogs. A back press opens a confirmation instead of
 * closing: ExitConfirmListener finishes with RESULT_CANCELED, and ExitCancelListener just closes
 * the prompt.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * 返回键监听器
 * 
 */
final class ExitKeyListener implements DialogInterface.OnKeyListener {
    final PayActivity payActivity;

    ExitKeyListener(PayActivity payActivity2) {
        payActivity = payActivity2;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first key-down counts, so a held key's repeats and the matching key-up never
        // open extra prompts.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            new AlertDialog.Builder(payActivity)
                    .setTitle(ResourceHelper.getString("selrovan_pay_client_title"))
                    .setCancelable(false)
                    .setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"))
                    .setMessage(ResourceHelper.getString("selrovan_pay_is_exit"))
                    .setPositiveButton(ResourceHelper.getString("selrovan_pay_btn_sure"),
                            new ExitConfirmListener(this))
                    .setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_cancel"),
                            new ExitCancelListener(this)).show();
            // Returning true consumes the back press so the dialog underneath stays open, while
            // other keys return false and keep their default handling.
            return true;
        }
        return false;
    }
}
