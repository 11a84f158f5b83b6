package com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay;

import com.selrovan.pay.mobile.protocol.request.PayRequest;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

/**
 *  <p>银联支付参数和任务分发类
 *
 */
public abstract class NowPayHandler {
	PayActivity activity;

	private String orderNo;
	private String subject;
	private String body;
	private int payChannel;

	public NowPayHandler(PayActivity activity, String orderNo, String subject,
			String body, int payChannel) {
		this.activity = activity;
		this.orderNo = orderNo;
		this.subject = subject;
		this.body = body;
		this.payChannel = payChannel;
	}

	public final void pay() {
		Logger.log("nowPayHandler", "handler()", "Entry NowPay");
		
		PayRequest payRequest = new PayRequest();
		if (body == null) {
			payRequest.description = subject;

		} else {
			payRequest.description = subject + body;
		}
		payRequest.payChannel = payChannel;
		payRequest.orderNo = orderNo;

		RequestManager.getInstance().sendAccountRequest(activity, payRequest,
				new NowPayCallback(this, activity,
						ResourceHelper.getResourceId(activity, "string",
								"selrovan_pay_yinlian_geting")));
	}
}
