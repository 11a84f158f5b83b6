/*
 * Builds and runs the game card payment form inside a container view. show3 resets state through
 * the subclass, inflates the input layout, fills the card type spinner from dianka_N settings and
 * wires submit and cancel. The package's listener classes share this handler's package-private
 * fields: CardTypeSelectListener stores the chosen type, PayClickListener validates input and
 * copies the card data here before showing a confirmation dialog, and ConfirmClickListener moves
 * it into the shared order and sends it. Subclasses supply resetState and onCancel and may
 * override onPrepare.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.gamecard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.protocol.request.PayOrder;

import java.util.ArrayList;

/**
 * 易宝游戏点卡支付
 * 
 */
public abstract class GameCardPayHandler {

	PayActivity activity;

	/**
	 * Settings store read by show3 for the dianka_num count and the dianka_N card type entries.
	 */
	private ActivityHelper config;

	PayOrder order;

	/**
	 * cardAmount, cardId and cardPwd are written only by PayClickListener after all its checks
	 * pass; ConfirmClickListener reads cardId and cardPwd.
	 */
	String cardAmount;

	String cardId;

	String cardPwd;

	/**
	 * Set by CardTypeSelectListener from the spinner; stays null until a selection event arrives.
	 */
	String cardTypeCode;

	String cardTypeName;

	EditText denominationInput;

	EditText cardIdInput;

	EditText cardPwdInput;

	private TextView tipText;

	private TextView warnTextView;

	private Spinner cardTypeSpinner;

	private Button submitButton;

	private Button cancelButton;

	private ViewGroup container;

	/**
	 * Empty hook that GameCardPayCallback runs after a successful payment, right after onCancel.
	 */
	public void onPrepare() {
	}

	public GameCardPayHandler(PayActivity aActivity, ViewGroup aContainer, PayOrder payOrder) {
		activity = aActivity;
		container = aContainer;
		order = payOrder;
		config = new ActivityHelper(activity);
	}

	public abstract void resetState();

	public abstract void onCancel();

	public final void show3() {
		Logger.log("GameCardPayHandler", "handler()", "Entry yeepay Game Card pay");

		// 状态重置
		resetState();

		// Clears whatever the container showed before, so only this form remains once addView runs
		// at the end.
		container.removeAllViews();

		View root = ResourceHelper.inflateLayout(activity, "selrovan_pay_dianka_chargerinput");

		tipText = (TextView) root.findViewById(ResourceHelper.getResourceId(activity, "id", "tip"));

		warnTextView = (TextView) root.findViewById(ResourceHelper.getResourceId(activity, "id", "warn_text"));

		cardTypeSpinner = (Spinner) root.findViewById(ResourceHelper.getResourceId(activity, "id", "Spinner"));

		cardIdInput = (EditText) root.findViewById(ResourceHelper.getResourceId(activity, "id", "cardid"));

		cardPwdInput = (EditText) root.findViewById(ResourceHelper.getResourceId(activity, "id", "cardpsd"));

		denominationInput = (EditText) root.findViewById(ResourceHelper.getResourceId(activity, "id", "denomination"));

		submitButton = (Button) root.findViewById(ResourceHelper.getResourceId(activity, "id", "submit"));

		cancelButton = (Button) root.findViewById(ResourceHelper.getResourceId(activity, "id", "cancel"));

		// 设置提示文字
		String tip = String.format(ResourceHelper.getString("selrovan_pay_paytip3"),
				AmountFormatter.formatAmount(order.price, "元"));
		tipText.setText(tip);

		// The amount hint matches the checks in PayClickListener: 1 to 1000 corresponds to
		// isAmountValid's bounds of 100 and 100000 once the input is multiplied by 100.
		denominationInput.setHint("1~1000元");
		cardIdInput.setHint("1~32数字或字母");
		cardPwdInput.setHint("1~32数字或字母");

		String text = ResourceHelper.getString("szfcard_tip");
		// An empty resource string keeps the layout's own warning text.
		if (!TextUtils.isEmpty(text)) {
			warnTextView.setText(text);
		}
		// A missing count defaults to "0", which takes the unsupported branch; a non-numeric
		// stored value throws NumberFormatException.
		int dianka_num = Integer.parseInt(config.getString("dianka_num", "0"));

		final ArrayList<String> typeArray = new ArrayList<String>();
		final ArrayList<String> typeNameArray = new ArrayList<String>();
		typeArray.clear();
		typeNameArray.clear();

		if (dianka_num > 0) {

			for (int i = 0; i < dianka_num; i++) {

				// Each entry is "code#name", e.g. "3#A" adds code 3 and name A at the same index
				// of both lists; empty entries are skipped and an entry without '#' throws at
				// temp[1].
				String item = config.getString("dianka_" + i, "");
				if (!TextUtils.isEmpty(item)) {
					String[] temp = item.split("#");
					String type = temp[0];
					String typeName = temp[1];
					typeArray.add(type);
					typeNameArray.add(typeName);
					Logger.log("GameCardPayHandler", "handler()", " yeepay GameCard support type  ="
							+ typeName);
				}

			}
			// The adapter shows only the names; the listener maps the selected position back to
			// the code in typeArray.
			final ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(activity,
					ResourceHelper.getResourceId(activity, "layout",
							"selrovan_pay_spinner_selected_view"), typeNameArray);
			typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cardTypeSpinner.setAdapter(typeAdapter);
			cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectListener(this, typeArray,
					typeNameArray));
		} else {
			// After onCancel the method still wires both buttons and adds the form to the
			// container.
			Toast.makeText(activity, "暂不支持游戏卡", Toast.LENGTH_SHORT).show();
			onCancel();
		}

		submitButton.setOnClickListener(new PayClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		container.addView(root);
	}

	/**
	 * Reads the input as whole units, scales it by 100 and accepts it only within [minPrice,
	 * 100000]; e.g. "50" gives 5000, valid for any minPrice up to 5000. Empty text, decimals such
	 * as "1.5" and values outside int range return false.
	 */
	static boolean isAmountValid(EditText denominationInput, int minPrice) {
		String denominationString = denominationInput.getText().toString();
		if (TextUtils.isEmpty(denominationString)) {
			return false;
		}
		try {
			int deno = Integer.parseInt(denominationString);
			deno = deno * 100;
			return deno >= minPrice && deno <= 100000;
		} catch (Exception e) {
			// 无效的金额
			return false;
		}
	}

}
