// Stand-in for the Huawei cashier SDK's pay-sign thread (com.huawei.cloudplus.pay.paySignThread); members the code
// calls only. It asks TradeServer.paySign and posts the reply under okWhat, or the exception text under errWhat.
package com.huawei.cloudplus.pay;

import android.os.Handler;

public class paySignThread extends Thread {
	private final String userName, deviceId, channel, serialNo, amount, productName, time, productDesc, packageName, key,
			url;
	private final Handler handler;
	private final int okWhat, errWhat, sdkChannel;

	public paySignThread(String userName, String deviceId, String channel, String serialNo, String amount,
			String productName, String time, String productDesc, String packageName, String key, Handler handler,
			int okWhat, int errWhat, int sdkChannel, String url) {
		this.userName = userName;
		this.deviceId = deviceId;
		this.channel = channel;
		this.serialNo = serialNo;
		this.amount = amount;
		this.productName = productName;
		this.time = time;
		this.productDesc = productDesc;
		this.packageName = packageName;
		this.key = key;
		this.handler = handler;
		this.okWhat = okWhat;
		this.errWhat = errWhat;
		this.sdkChannel = sdkChannel;
		this.url = url;
	}

	public void run() {
		try {
			String reply = new TradeServer().paySign(userName, deviceId, channel, serialNo, amount, productName, time,
					productDesc, packageName, key, sdkChannel, url);
			handler.obtainMessage(okWhat, reply).sendToTarget();
		} catch (Exception e) {
			handler.obtainMessage(errWhat, e.toString()).sendToTarget();
		}
	}
}
