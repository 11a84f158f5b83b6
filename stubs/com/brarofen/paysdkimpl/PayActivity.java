// Stand-in for the Wandoujia SDK's cashier screen (com.brarofen.paysdkimpl.PayActivity). A billing stand-in: the
// cashier is a notice, nothing is paid; when it is closed the waiting PayCallBack gets onError (unpaid) for the
// current order and the screen closes.
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.os.Bundle;

import com.brarofen.paydef.PayCallBack;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.util.AppConf;

import standin.sdk.SdkScreens;

public class PayActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppConf conf = new AppConf("wdjLogin", 0);
		final WandouOrder order = conf.getOrder(this);
		SdkScreens.notice(this, "豌豆荚收银台", "订单 " + (order == null ? "" : order.out_trade_no) + "：未支付", new Runnable() {
			public void run() {
				if (order != null) {
					order.message = "FAIL";
				}
				PayCallBack call = WandouPayImpl.callback;
				WandouPayImpl.callback = null;
				if (call != null) {
					call.onError(conf.getUser(PayActivity.this), order);
				}
				finish();
			}
		});
	}
}
