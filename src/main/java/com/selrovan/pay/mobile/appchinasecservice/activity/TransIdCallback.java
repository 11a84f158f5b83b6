/*
 * Continues routes 4 and 5 after the transaction id request returns. It finds a HuaJian channel
 * for the amount and pay account, builds the pay info and starts the HuaJian handler.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.callback.PayCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian.HuaJianPayHandler;
import com.selrovan.pay.mobile.protocol.response.BaseResponse;
import com.selrovan.pay.mobile.protocol.response.TransIdResponse;

final class TransIdCallback extends PayCallback {
	final PaymentTypeCallback parent;

	TransIdCallback(PaymentTypeCallback parent, Activity activity, String message) {
		super(activity, message);
		this.parent = parent;
	}

	@Override
	public final void onResult(BaseResponse response) {
		// The base class handles the response first, before the id is read.
		super.onResult(response);
		String transId = ((TransIdResponse)response).transId;
		PayConfigHelper.ChannelConfig channel = PayConfigHelper.getInstance(this.parent.owner.payActivity)
				.findChannel(this.parent.owner.payActivity.payAmount, this.parent.order.getPayAccount());
		// If no channel matches, nothing starts.
		if(channel != null) {
			// For example, code C, name N and id T give "C#N#T".
			String payInfo = channel.code + "#" + channel.name + "#" + transId;
			// The subject joins the ware and charge point names with no separator.
			String subject = this.parent.owner.payActivity.orderInfo.getWaresName() + this.parent.owner.payActivity.orderInfo.getChargePointName();
			HuaJianPayHandler handler = new HuajianPayCallback(this, this.parent.owner.payActivity, channel, payInfo, subject);
			handler.startPay();
		}
	}
}
