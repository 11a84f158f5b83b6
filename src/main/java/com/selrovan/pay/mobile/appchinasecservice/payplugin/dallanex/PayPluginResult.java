/*
 * Sends a DallaNex pay request for one order: startDallaNex fills a DallaNexRequest from the
 * constructor's values and hands it to RequestManager with a DallaNexCallback. When the reply
 * arrives, that callback launches the pay page through this object's activity field. A static flag
 * records how the amount of the latest request was built.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.dallanex;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.DallaNexRequest;

public abstract class PayPluginResult {

	/**
	 * Static, so every instance shares it and each startDallaNex call overwrites it.
	 */
	public static boolean isSimpleAmount = false;
	private String orderId;
	private int payType;
	private String amount;
	private String extra;
	/**
	 * Package-private so DallaNexCallback can launch the pay page from it.
	 */
	PayActivity activity;

	public PayPluginResult(PayActivity activity, String orderId, String amount,
			String extra, int payType) {
		this.activity = activity;
		this.orderId = orderId;
		this.amount = amount;
		this.extra = extra;
		this.payType = payType;
	}

	public final void startDallaNex() {
		Logger.log("DallaNexHandler", "handler()", "Entry dallaNex");
		DallaNexRequest request = new DallaNexRequest();
		if (this.extra == null) {
			request.amount = this.amount;
			isSimpleAmount = true;
		} else {
			// This is string concatenation, not addition: amount "100" with extra "5" gives
			// "1005".
			request.amount = (this.amount + this.extra);
			isSimpleAmount = false;
		}
		request.payType = this.payType;
		request.orderId = this.orderId;
		RequestManager
				.getInstance()
				.sendAccountRequest(
						this.activity,
						request,
						new DallaNexCallback(this, this.activity,
								ResourceHelper.getResourceId(this.activity,
										"string",
										"selrovan_pay_yinlian_geting")));
	}
}
