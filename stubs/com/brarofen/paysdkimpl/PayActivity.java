// Stand-in for the Wandoujia SDK's cashier screen (com.brarofen.paysdkimpl.PayActivity). A billing stand-in: it takes
// no payment, answers the waiting PayCallBack with onError (unpaid) for the current order, and closes at once.
package com.brarofen.paysdkimpl;

import android.app.Activity;
import android.os.Bundle;

import com.brarofen.paydef.PayCallBack;
import com.brarofen.paydef.WandouOrder;
import com.brarofen.util.AppConf;

public class PayActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConf conf = new AppConf("wdjLogin", 0);
		WandouOrder order = conf.getOrder(this);
		if (order != null) {
			order.message = "FAIL";
		}
		PayCallBack call = WandouPayImpl.callback;
		WandouPayImpl.callback = null;
		if (call != null) {
			call.onError(conf.getUser(this), order);
		}
		finish();
	}
}
