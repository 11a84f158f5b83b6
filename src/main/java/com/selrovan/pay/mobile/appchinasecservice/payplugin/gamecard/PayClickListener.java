/*
 * Handles the submit button of the game card form. It hides the keyboard, then checks in turn that
 * amount, card number and password are present and that the amount passes isAmountValid twice,
 * showing a toast and stopping at the first failure. On success it stores the card data in the
 * handler and builds a non-cancellable confirmation dialog showing type, face value, order price,
 * card number and password. Its buttons are wired to ConfirmClickListener and
 * DismissClickListener, which share that dialog.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

final class PayClickListener implements android.view.View.OnClickListener {

	final GameCardPayHandler handler;

	PayClickListener(GameCardPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) handler.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentView = handler.activity.getCurrentFocus();
		if (currentView != null) {
			imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
		}

		// Text is read as entered with no trimming, so a value of only spaces passes the emptiness
		// checks below.
		final String cardId = handler.cardIdInput.getText().toString();
		final String cardPwd = handler.cardPwdInput.getText().toString();
		final String cardAmount = handler.denominationInput.getText()
				.toString();
		if (TextUtils.isEmpty(cardAmount)) {
			Toast.makeText(handler.activity,
					ResourceHelper.getString("gamecard_card_amount"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(cardId)) {
			Toast.makeText(handler.activity,
					ResourceHelper.getString("gamecard_id_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(cardPwd)) {
			Toast.makeText(handler.activity,
					ResourceHelper.getString("gamecard_pwd_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The first check uses 100, the floor for any amount, so values under 1 or over 1000 get
		// the general message, e.g. "0" gives 0, below 100.
		if (!GameCardPayHandler.isAmountValid(handler.denominationInput, 100)) {
			Toast.makeText(handler.activity,
					ResourceHelper.getString("selrovan_pay_input_correct_deno"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The second check uses the order price as the floor, so a card value below the price gets
		// its own message, e.g. a price of 3000 rejects "20" (2000) while "30" passes.
		if (!GameCardPayHandler.isAmountValid(handler.denominationInput,
				handler.order.price)) {
			Toast.makeText(handler.activity,
					ResourceHelper.getString("selrovan_pay_input_deno_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored only after every check passes; ConfirmClickListener reads cardId and cardPwd from
		// here.
		handler.cardId = cardId;
		handler.cardPwd = cardPwd;
		handler.cardAmount = cardAmount;
		// One dialog instance is passed to both button listeners so either can dismiss it, and
		// ConfirmClickListener also hands it on to GameCardPayCallback.
		ActiveDialog dialog = new ActiveDialog(handler.activity);

		View root = ResourceHelper.inflateLayout(handler.activity,
				"selrovan_pay_dianka_confirm");

		TextView titleView = (TextView) root.findViewById(ResourceHelper
				.getResourceId(handler.activity, "id", "title"));

        TextView typeView = (TextView) root.findViewById(ResourceHelper
        .getResourceId(handler.activity, "id", "type"));

        TextView denoView = (TextView) root.findViewById(ResourceHelper
        .getResourceId(handler.activity, "id", "deno"));

        TextView idView = (TextView) root.findViewById(ResourceHelper
		.getResourceId(handler.activity, "id", "id"));

        TextView pwdView = (TextView) root.findViewById(ResourceHelper
        .getResourceId(handler.activity, "id", "pwd"));

		View priceLayout = root.findViewById(ResourceHelper
				.getResourceId(handler.activity, "id", "price_ly"));
		// The price row is made visible so the order price shows next to the card value.
		priceLayout.setVisibility(View.VISIBLE);

		TextView priceView = (TextView) root.findViewById(ResourceHelper
				.getResourceId(handler.activity, "id", "price"));

        typeView.setText(handler.cardTypeName);

        // Shows the raw input text with a 元 suffix, while the price row formats order.price
        // through AmountFormatter.
        denoView.setText(handler.denominationInput.getText().toString()+ "元");

        titleView.setText("游戏点卡支付");

        priceView.setText(AmountFormatter.formatAmount(handler.order.price, "元"));

        idView.setText(handler.cardId);

        pwdView.setText(handler.cardPwd);

        Button submitButton = (Button) root.findViewById(ResourceHelper
        .getResourceId(handler.activity, "id", "submit"));
        
		submitButton.setOnClickListener(new ConfirmClickListener(handler,
				dialog));

		final Button cancelButton = (Button) root.findViewById(ResourceHelper
				.getResourceId(handler.activity, "id", "cancel"));
		
		cancelButton.setOnClickListener(new DismissClickListener(handler,
				dialog));

		// Non-cancellable, so the dialog closes only through the listeners holding it.
		dialog.setCancelable(false);
		dialog.setDialogView(root);
		dialog.show();
	}
}
