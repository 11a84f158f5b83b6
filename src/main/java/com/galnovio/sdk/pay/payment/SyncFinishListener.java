package com.galnovio.sdk.pay.payment;

import com.galnovio.sdk.pay.net.chain.Handler.OnFinishListener;

final class SyncFinishListener implements OnFinishListener {

	SyncFinishListener(SmsPaymentFragment f, int i) {
		fragment = f;
		index = i;
	}
	private SmsPaymentFragment fragment;
	private int index;

	@Override
	public final void onFinish() {
        fragment.logBus("buildView", 5, "mIsSynced--同步信息完成.");
        fragment.mIsSynced = true;
        ((PaymentsActivity)fragment.mActivity).removeDialog(19);
        fragment.smsPay(index);
    }
}
