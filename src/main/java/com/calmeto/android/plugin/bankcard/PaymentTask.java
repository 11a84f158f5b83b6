/*
 * Runs the bank card payment in the background and turns the server replies into one result object
 * for the page. runTask first confirms the payment. Only when that reply has code 0 does it create
 * the trade record and store its info on the service. onTaskResult then picks the page's reaction
 * from the type of that object.
 */
package com.calmeto.android.plugin.bankcard;

import android.app.Activity;

import java.math.BigDecimal;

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
		// args[0] must be a PaymentState; ExternalPage.onCreate passes the one read from its
		// bundle.
		PaymentState req = (PaymentState) args[0];
		// Exact difference: as a double it prints as before but without float noise, and without an exponent below 1e7.
		double fee = new BigDecimal(page.service.getOrderInfo().amount)
				.subtract(new BigDecimal(page.service.getResultInfo().token)).doubleValue();
		// For an amount of 100.5 and a token of 0.5, the difference is 100.0, and it is sent as
		// the string "100.0".
		req.amount = fee + "";
		obj = null;
		ChannelInfo info66 = new AccountApi().confirmPayment(req);
		if (info66 != null) {
			// A reply with code 814 is returned whole, so onTaskResult can show its message in the
			// dialog with id 1001.
			if (info66.resultCode == 814) {
				obj = info66;
			} else {
				if (info66.resultCode != 0) {
					obj = info66.errorMessage;
				} else {
					// The trade record combines the order and result info held by the service with
					// the token from the request.
					BankCardRecord rrInfo = new BankCardRecord();
					rrInfo.bank = page.service.getOrderInfo();
					rrInfo.cardNo = page.service.getResultInfo().bankName;
					rrInfo.name = page.service.getResultInfo().bankCode;
					rrInfo.phone = req.token;
					InfoWrapper infoRR = new AccountApi().createTrade(rrInfo);
					if (infoRR == null) {
						obj = null;
					} else {
						if (infoRR.resultCode == 0) {
							// The info is stored before returning, because showPaymentResult reads
							// the order id back through getResponseInfo.
							page.service.setResponseInfo(infoRR.info);
							obj = infoRR;
						} else {
							obj = infoRR.errorMessage;
						}
					}
				}
			}
		}
		return obj;
	}

	@Override
	protected final String onTaskResult(final Object taskResu) {
		// A ChannelInfo means code 814, a String is an error message, and any other object is a
		// successful trade. A null result, from a missing reply or a null message, shows the error
		// dialog with id 1000.
		if (taskResu != null) {
			if (taskResu instanceof ChannelInfo) {
				page.showDialog(1001, ((ChannelInfo) taskResu).errorMessage);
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
