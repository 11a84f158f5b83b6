/*
 * Builds the Yeepay phone card recharge form inside a given container and shares its state with
 * the listener classes. showChargeInput calls the subclass's prepareView, clears the container,
 * inflates the form, fills the card type spinner from PayConfigHelper, wires the spinners and both
 * buttons, and adds the form. YeepayCardTypeListener writes the length limits, patterns and
 * denomination lists, YeepayDenominationListener writes the chosen index, and YeepaySubmitListener
 * reads them all to validate and send a YeepayPhoneRequest. YeepayPayCallback then calls
 * restoreButtons and, on success, onPayFinished, which subclasses supply together with
 * prepareView.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.ArrayList;

public abstract class YeepayPhoneHandler {
	PayActivity activity;
	private Spinner cardTypeSpinner;
	Spinner denominationSpinner;
	EditText cardNoInput;
	EditText passwordInput;
	private Button submitButton;
	private Button cancelButton;
	private TextView warnText;
	private ArrayList<String> cardTypes = new ArrayList<String>();
	/**
	 * Indexed by card type position in YeepaySubmitListener to fill the request's cardType, so its
	 * order must match cardTypes.
	 */
	ArrayList<String> denominationLabels = new ArrayList<String>();
	/**
	 * Card type spinner position; 0 selects the type that YeepaySubmitListener validates by fixed
	 * length pairs.
	 */
	int selectedTypeIndex = 0;
	int selectedDenominationIndex = 0;
	private ViewGroup container;
	/**
	 * Order amount: the chosen denomination must be at least this value, and it is formatted into
	 * the pay tip.
	 */
	int amount;
	String orderNo;

	/**
	 * Numeric strings for the selected card type, replaced by YeepayCardTypeListener; the submit
	 * listener parses the entry at selectedDenominationIndex.
	 */
	ArrayList<String> denominationValues = new ArrayList<String>();
	/**
	 * Display text built from denominationValues in the same order, used as the denomination
	 * spinner's data.
	 */
	ArrayList<String> denominationDisplay = new ArrayList<String>();

	/**
	 * These limits and the two patterns below are set only by YeepayCardTypeListener when a card
	 * type is chosen.
	 */
	int cardNoMinLength;
	int cardNoMaxLength;
	int passwordMinLength;
	int passwordMaxLength;

	String cardNoPattern;
	String passwordPattern;

	private ActivityHelper stateHelper;

	public YeepayPhoneHandler(PayActivity activity, ViewGroup container,
			int amount, String orderId) {
		this.activity = activity;
		this.container = container;
		this.amount = amount;
		this.orderNo = orderId;
		this.stateHelper = new ActivityHelper(activity);
	}

	/**
	 * Called first in showChargeInput, before the container is cleared.
	 */
	public abstract void prepareView();

	/** 恢复支付按钮 */
	public abstract void restoreButtons();

	/** 当支付完成之后调用此方法 */
	public abstract void onPayFinished();

	public final void showChargeInput() {
		Logger.log("YeepayPhoneHandler", "handler()",
				"Entry Yeepay Phone pay");

		prepareView();
		// Clears earlier content so calling showChargeInput again replaces the form instead of
		// stacking a second one.
		this.container.removeAllViews();
		View chargeForm = ResourceHelper.inflateLayout(activity,
				"selrovan_pay_yeepayphone_chargerinput");
		warnText = (TextView) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "warn_text"));

		cardTypeSpinner = (Spinner) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_type"));
		denominationSpinner = (Spinner) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_deno"));
		cardNoInput = (EditText) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_no"));
		passwordInput = (EditText) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_psd"));

		submitButton = (Button) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "submit"));
		cancelButton = (Button) chargeForm.findViewById(ResourceHelper
				.getResourceId(activity, "id", "cancel"));

		// The card type spinner is built on this list, so its positions are the ones
		// YeepayCardTypeListener handles as 0, 1 and 2.
		this.cardTypes = PayConfigHelper.getInstance(activity)
				.getYeepayPhoneCardTypes();
		this.denominationLabels = PayConfigHelper.getInstance(activity)
				.getYeepayPhoneDenominations();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				ResourceHelper.getResourceId(activity, "layout",
						"selrovan_pay_pay_spinner_selected_view"),
				this.cardTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		this.cardTypeSpinner.setAdapter(adapter);
		// The type listener fills the denomination spinner, so the denomination spinner has no
		// adapter until a card type is selected.
		this.cardTypeSpinner.setOnItemSelectedListener(new YeepayCardTypeListener(
				this));
		this.denominationSpinner
				.setOnItemSelectedListener(new YeepayDenominationListener(this));
		String payTip = String.format(
				ResourceHelper.getString("yeepayphone_paytip"),
				AmountFormatter.formatAmount(amount, "元"));
		warnText.setText(payTip);
		this.submitButton.setOnClickListener(new YeepaySubmitListener(this));
		this.cancelButton.setOnClickListener(new YeepayCancelListener(this));
		// Added last, after all views are wired.
		this.container.addView(chargeForm);
	}
}
