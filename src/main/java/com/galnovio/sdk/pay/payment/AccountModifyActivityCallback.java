package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.common.utils.ToastUtil;
import com.galnovio.sdk.uc.GfanUCCallback;
import com.galnovio.sdk.uc.User;

final class AccountModifyActivityCallback implements GfanUCCallback {
    private PaymentsActivity activity;

    AccountModifyActivityCallback(PaymentsActivity a) {
        activity = a;
    }

    @Override
    public final void onError(int error) {
        ToastUtil.showLong(activity.getApplicationContext(), "完善账号失败");
    }

    @Override
    public final void onSuccess(User user, int type) {
        ToastUtil.showLong(activity.getApplicationContext(), "完善账号成功");
    }

};
