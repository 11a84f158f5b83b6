package com.calmeto.android.plugin.bankcard;

import android.app.Activity;

import com.calmeto.android.plugin.download.AccountApi;
import com.calmeto.android.plugin.download.LoadingTask;
import com.calmeto.android.plugin.model.bank.BankCardRecord;
import com.calmeto.android.plugin.model.bank.ChannelInfo;
import com.calmeto.android.plugin.model.bank.InfoWrapper;
import com.calmeto.android.plugin.model.bank.PaymentState;

final class PaymentTask extends LoadingTask {
	final ExternalPage page;

	public PaymentTask(final ExternalPage fp, final Activity parent) {
		super(parent, "正在付款，请稍候...");
		page = fp;
	}

	@Override
	protected final Object runTask(final Object... args) {
		Object obj = null;
		PaymentState req = (PaymentState) args[0];
		float fee = Float.parseFloat(page.service.getOrderInfo().amount)
				- Float.parseFloat(page.service.getResultInfo().paidAmount);
		req.amount = fee + "";
		obj = null;
		ChannelInfo info66 = new AccountApi().submitRecharge(req);
		if (info66 != null) {
			if (info66.code == 814) {
				obj = info66;
			} else {
				if (info66.code != 0) {
					obj = info66.message;
				} else {
					BankCardRecord rrInfo = new BankCardRecord();
					rrInfo.orderInfo = page.service.getOrderInfo();
					rrInfo.orderNo = page.service.getResultInfo().orderNo;
					rrInfo.tradeNo = page.service.getResultInfo().tradeNo;
					rrInfo.requestNo = req.requestNo;
					InfoWrapper infoRR = new AccountApi().queryResult(rrInfo);
					if (infoRR == null) {
						obj = null;
					} else {
						if (infoRR.code == 0) {
							page.service.setResultInfo(infoRR.resultInfo);
							obj = infoRR;
						} else {
							obj = infoRR.message;
						}
					}
				}
			}
		}
		return obj;
	}

	@Override
	protected final String onTaskResult(final Object taskResu) {
		if (taskResu != null) {
			if (taskResu instanceof ChannelInfo) {
				page.onSuccess(1001, ((ChannelInfo) taskResu).message);
			} else if (taskResu instanceof String) {
				page.showErrorDialog(100, (String) taskResu);
			} else {
				page.showPaymentResult();
			}
		} else {
			page.showErrorDialog(1000, "");
		}
		return null;
	}
}
