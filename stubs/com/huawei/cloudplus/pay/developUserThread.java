// Stand-in for the Huawei cashier SDK's developer check thread (com.huawei.cloudplus.pay.developUserThread); members
// the code calls only. It asks TradeServer.developUser and posts the reply under okWhat, or the exception text under errWhat.
package com.huawei.cloudplus.pay;

import android.os.Handler;

public class developUserThread extends Thread {
	private final String userName, amount, productName, productDesc, requestId, sign, packageName;
	private final Handler handler;
	private final int okWhat, errWhat;

	public developUserThread(String userName, String amount, String productName, String productDesc, String requestId,
			String sign, String packageName, Handler handler, int okWhat, int errWhat) {
		this.userName = userName;
		this.amount = amount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.requestId = requestId;
		this.sign = sign;
		this.packageName = packageName;
		this.handler = handler;
		this.okWhat = okWhat;
		this.errWhat = errWhat;
	}

	public void run() {
		try {
			String reply = new TradeServer().developUser(userName, amount, productName, productDesc, requestId, sign,
					packageName);
			handler.obtainMessage(okWhat, reply).sendToTarget();
		} catch (Exception e) {
			handler.obtainMessage(errWhat, e.toString()).sendToTarget();
		}
	}
}
