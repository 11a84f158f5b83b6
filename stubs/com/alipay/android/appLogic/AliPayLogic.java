// Stand-in for the Alipay app logic glue (com.alipay.android.appLogic.AliPayLogic), not served by any registry.
// checkBefore() tells whether the secure pay service can be used (here the stand-in MobileSecurePayer, always
// present); doPay asks the game server for an order (AliPay.AlipayPayAction, which then starts MobileSecurePayer)
// under a progress dialog that closeProgress() closes.
package com.alipay.android.appLogic;

import AliPay.AlipayPayAction;

import android.app.ProgressDialog;

import gameEngine.GameActivity;

public final class AliPayLogic {

	public static String aliPayRequestID = "";

	private static ProgressDialog progress;

	private AliPayLogic() {
	}

	public static boolean checkBefore() {
		return true;
	}

	public static void doPay(final int money) {
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				closeDialog();
				progress = ProgressDialog.show(GameActivity.instance, null, "正在生成订单", false, true);
			}
		});
		AlipayPayAction.doAlipayPayGetRequestIDAction(money);
	}

	public static void closeProgress() {
		GameActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				closeDialog();
			}
		});
	}

	private static void closeDialog() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
