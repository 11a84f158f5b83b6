/*
 * Runs when the user confirms the game card order dialog. Without a network connection it shows a
 * non-cancellable alert whose button dismisses the confirmation dialog. Otherwise it copies card
 * number, password, type and amount into the shared order and sends it through RequestManager,
 * with GameCardPayCallback handling the reply.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.app.AlertDialog;
import android.view.View;

import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ToolUtils2;

final class ConfirmClickListener implements android.view.View.OnClickListener {

	final GameCardPayHandler handler;

	final ActiveDialog dialog;

	ConfirmClickListener(GameCardPayHandler handler,
			ActiveDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Returns early, so no order fields are changed and no request is sent while offline.
		if (!ToolUtils2.isNetworkAvailable(handler.activity)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(handler.activity);
			builder.setTitle(ResourceHelper
					.getString("selrovan_pay_client_title"));
			builder.setIcon(ResourceHelper
					.getDrawable2("selrovan_pay_title_icon"));
			builder.setMessage(ResourceHelper
					.getString("selrovan_pay_network_unconnent"));
			builder.setCancelable(false);
			builder.setNegativeButton(
					ResourceHelper.getString("selrovan_pay_btn_sure"),
					new DismissDialogListener(this));
			builder.show();
			return;
		}

		handler.order.cardNumber = handler.cardId;
		handler.order.cardPassword = handler.cardPwd;
		// Relies on CardTypeSelectListener having stored a numeric code; a null or non-numeric
		// code throws NumberFormatException here.
		handler.order.cardType = Integer.parseInt(handler.cardTypeCode);
		// The amount is read again from the input rather than from cardAmount and scaled by 100,
		// e.g. "50" becomes 5000, the same scale isAmountValid compared against order.price.
		handler.order.amount = Integer
				.parseInt(handler.denominationInput.getText().toString()) * 100;

		RequestManager.getInstance().sendPassportRequest(handler.activity, handler.order,
				new GameCardPayCallback(this, handler.activity, ResourceHelper.getString("gamecard_paying")));
	}
}
