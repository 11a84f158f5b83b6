package com.selrovan.pay.mobile.appchinasecservice.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 *  <p> 自定义的弹出框
 *         居中显示的Toast
 *
 */
public final class DialogUtil extends Toast {
    public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		
		//代表是距离重力中心的偏移量
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();	
	}

	protected DialogUtil() {
        super(null);
    }
}
