/*
 * Final step of a bank-card recharge: after the SMS code request (task 1005) succeeds it starts
 * verification, which reads the serialized request from the arguments; submit writes the typed
 * code and the PaymentState token into that request and pushes page 4 with it and from set to 2.
 */
package com.calmeto.android.plugin.sms;

import android.os.Bundle;
import android.text.TextUtils;

import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.BaseInfo;

public final class BankCardRechargePage extends SmsBasePage {
	/**
	 * submit dereferences this, so readArguments must have run through startVerification first; it
	 * stays null when the arguments bundle is null.
	 */
	private com.calmeto.android.plugin.model.bank.PaymentState rechargeReq = null;

	@Override
	public final void onEvent(int id, int eventType) {
		super.onEvent(id, eventType);
		switch (id) {
		// Event 101 comes from the error dialog shown for unexpected 1005 results, and finishes
		// the flow.
		case 101:
			service.finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSuccess(int id, Object data) {
		super.onSuccess(id, data);
		switch (id) {
		case 1005:
			BaseInfo info1 = (BaseInfo) data;
			if (info1.resultCode == 0) {
				startVerification(arguments);
			} else if (info1.resultCode == 814) {
				showDialog(1001, info1.errorMessage);
			} else {
				showErrorDialog(101, info1.errorMessage);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void readArguments(Bundle args) {
		if (args != null) {
			rechargeReq = (com.calmeto.android.plugin.model.bank.PaymentState) args.getSerializable("BankCardRechargeReq");
		}
	}

	@Override
	protected final void submit() {
		String log = "BankCardCombineTrxConfirm : " + codeInput.getText().toString();
		if (!TextUtils.isEmpty(codeInput.getText())) {
			rechargeReq.status = codeInput.getText().toString();
			rechargeReq.amount = PaymentState.getInstance().getToken();
			Bundle args = new Bundle();
			args.putSerializable("BankCardRechargeReq", rechargeReq);
			args.putInt("from", 2);
			ActionResult action1 = new ActionResult(4, args);
			service.pushPage(action1);
		} else {
			PluginUtils.showToast("请输入短信验证码");
		}
	}

}
