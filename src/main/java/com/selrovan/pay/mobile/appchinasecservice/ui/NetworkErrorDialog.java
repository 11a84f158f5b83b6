package com.selrovan.pay.mobile.appchinasecservice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * <p> 网络异常弹出框
 *
 */
public final class NetworkErrorDialog {
    private AlertDialog.Builder builder;

    public NetworkErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(ResourceHelper.getString("selrovan_pay_client_title"));
        builder.setIcon(ResourceHelper.getDrawable2("selrovan_pay_title_icon"));
        // 设置对话框内容
        builder.setMessage(ResourceHelper.getString(message));
        // 设置是否能取消
        builder.setCancelable(false);
        // 设置按钮
        builder.setNegativeButton(ResourceHelper.getString("selrovan_pay_btn_sure"), listener);
    }

    public final void show() {
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
