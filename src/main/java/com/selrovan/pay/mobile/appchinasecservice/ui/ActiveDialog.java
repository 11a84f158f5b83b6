package com.selrovan.pay.mobile.appchinasecservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 * <p>
 *         使用自定义样式的对话框，触摸事件交给所属的Activity处理
 *
 */
public final class ActiveDialog extends Dialog {
    private Activity owner;

    public ActiveDialog(Activity context) {
        this((Context) context);
        owner = context;
    }

    private ActiveDialog(Context context) {
        super(context, ResourceHelper.getResourceId(context, "style", "selrovan_pay_AlertDialog"));
    }

    /**
     * 
     * @param view
     *            对话框的内容视图
     */
    public final void setDialogView(View view) {
        setContentView(view);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return owner.onTouchEvent(event);
    }
}
