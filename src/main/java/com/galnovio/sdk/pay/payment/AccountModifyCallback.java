package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.common.utils.ToastUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

final class AccountModifyCallback implements GfanUCCallback {

    private AccountModifyDialogListener parent;

    AccountModifyCallback(AccountModifyDialogListener l) {
        parent = l;
    }

    @Override
    public final void onError(int error) {
        ToastUtil.showLong(parent.activity.getApplicationContext(), "完善账号失败");
        parent.activity.paymentViews.onPaySuccess();
    }

    @Override
    public final void onSuccess(User user, int type) {
        ToastUtil.showLong(parent.activity.getApplicationContext(), "完善账号成功");
        parent.activity.paymentViews.onPaySuccess();
    }
}
