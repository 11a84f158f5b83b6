/*
 * Confirms a mobile charge with the SMS code: submit sends the same CardSummary payload as pay
 * task 8002, and a zero result stores the response info and pushes page 4 with from set to 1.
 */
package com.calmeto.android.plugin.sms;

import android.os.Bundle;
import android.text.TextUtils;

import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.bank.CardSummary;
import com.calmeto.android.plugin.model.bank.InfoHolder;

public final class MobileChargePage extends SmsBasePage {

	@Override
	public final void onSuccess(int id, Object data) {
		super.onSuccess(id, data);
		switch (id) {
		case 8002:
			InfoHolder result2 = (InfoHolder) data;
			if (result2.resultCode == 0) {
				service.setResponseInfo(result2.info);
				Bundle args = new Bundle();
				args.putInt("from", 1);
				ActionResult action = new ActionResult(4, args);
				service.pushPage(action);
			} else if (result2.resultCode == 814) {
				showDialog(1001, result2.errorMessage);
			} else {
				showErrorDialog(101, result2.errorMessage);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void submit() {
		if (!TextUtils.isEmpty(codeInput.getText())) {
			PayTask task2 = new PayTask(service, this, 8002, "正在付款，请稍候...");// 支付
			CardSummary card2 = new CardSummary();
			card2.expiry = codeInput.getText().toString();
			card2.cardNo = service.getResultInfo().bankName;
			card2.cardType = phoneNo;
			// bankName is sent as an empty string rather than null.
			card2.bankName = "";
			task2.execute(card2);
		} else {
			PluginUtils.showToast("请输入短信验证码");
		}
	}

}
