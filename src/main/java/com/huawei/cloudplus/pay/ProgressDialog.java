/*
 * A Dialog subclass that only forwards its context to Dialog.
 */
package com.huawei.cloudplus.pay;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog extends Dialog{

	public ProgressDialog(Context context) {
		super(context);
	}

}
