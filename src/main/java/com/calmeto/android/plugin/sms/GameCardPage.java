/*
 * Confirms a payment with the SMS code: submit runs pay task 8002, and on success the page either
 * runs bind task 8003 or pushes page 4 directly; a finished 8003 also pushes page 4. Each non-zero
 * result shows a dialog whose id routes back through onEvent or the base class.
 */
package com.calmeto.android.plugin.sms;

import android.text.TextUtils;

import com.calmeto.android.plugin.core.PaymentState;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.download.PayTask;
import com.calmeto.android.plugin.model.ActionResult;
import com.calmeto.android.plugin.model.bank.CardSummary;
import com.calmeto.android.plugin.model.bank.InfoHolder;
import com.calmeto.android.plugin.model.bank.KeyPair;

public final class GameCardPage extends SmsBasePage {
	@Override
	public final void onEvent(int id, int eventType) {
		super.onEvent(id, eventType);
		switch (id) {
		case 1003:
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
		// After payment, a bind task runs only when no wallet uid is set; otherwise the page finishes
		// at once.
		case 8002:
			InfoHolder result2 = (InfoHolder) data;
			if (result2.resultCode == 0) {
				service.setResponseInfo(result2.info);
				if (TextUtils.isEmpty(service.getResultInfo().bankCode)) {
					PayTask task2 = new PayTask(service, this, 8003, "正在完成绑定...");
					KeyPair r2 = new KeyPair();
					r2.key = service.getResultInfo().bankName;
					// The bind value falls back to a fixed marker string when PaymentState has no
					// token.
					if (TextUtils.isEmpty(PaymentState.getInstance()
							.getToken())) {
						r2.value = "isYeepayMember";
					} else {
						r2.value = PaymentState.getInstance().getToken();
					}

					task2.execute(r2);
				} else {
					service.pushPage(new ActionResult(4, null));
				}
			} else if (result2.resultCode == 814) {
				showDialog(1001, result2.errorMessage);
			} else if (result2.resultCode == 812) {
				// Dialog 1003 ends the flow through onEvent; dialog 1001 from code 814 goes back
				// through the base class.
				showDialog(1003, result2.errorMessage);
			} else {
				showErrorDialog(102, result2.errorMessage);
			}

			break;
		case 8003:
			service.pushPage(new ActionResult(4, null));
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
			// Fields are reused as carriers: expiry holds the code, cardNo the result info's
			// bankName, cardType the phone number.
			card2.expiry = codeInput.getText().toString();
			card2.cardNo = service.getResultInfo().bankName;
			card2.cardType = phoneNo;
			card2.bankName = "";

			task2.execute(card2);
		} else {
			PluginUtils.showToast("请输入短信验证码");
		}
	}

}
