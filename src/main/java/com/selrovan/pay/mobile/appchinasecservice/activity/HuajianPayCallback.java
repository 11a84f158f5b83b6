/*
 * HuaJian handler created after a transaction id arrives. When asked to query the result, it
 * reaches back through TransIdCallback to the original selection and passes that selection's flag
 * to queryPayResult2.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian.HuaJianPayHandler;

final class HuajianPayCallback extends HuaJianPayHandler {
	final TransIdCallback parent;

	HuajianPayCallback(TransIdCallback parent, PayActivity activity, PayConfigHelper.ChannelConfig channel, String payInfo, String subject) {
		super(activity, channel, payInfo, subject);
		this.parent = parent;
	}

	@Override
	public final void queryPayResult() {
		int type = parent.parent.requestType;
		parent.parent.owner.payActivity.queryPayResult2(parent.parent.flag);
	}
}
