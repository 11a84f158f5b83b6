/*
 * Keeps the submit button and unit label in step with the amount typed into the fragment's input
 * box. For the alipay, netbank and mo9 types it shows what the amount is worth in coupons. For any
 * other type it converts coupons to G coins and checks the cost against the fragment's
 * goldBalance, showing the exchange tip when the balance is too low.
 */
package com.galnovio.sdk.pay.chargement;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框数值监听器，根据输入内容是否可以兑换Ｇ币，决定按钮可用或者不可用
 */
final class AmountTextWatcher implements TextWatcher {

	private AlipayOrGFragment fragment;

	AmountTextWatcher(AlipayOrGFragment fmt) {
		fragment = fmt;
	}

	public final void afterTextChanged(Editable s) {
		if ("alipay".equals(fragment.activity.mType) || "netbank".equals(fragment.activity.mType) || "mo9".equals(fragment.activity.mType)) {
			String strPrice = s.toString();

			// A positive amount enables submit, at ten coupons per yuan: typing 5 shows 50
			// coupons.
			if (s.length() > 0 && Integer.parseInt(strPrice) > 0) {
				fragment.btnSubmit.setEnabled(true);
				fragment.tvUnit.setText(String.format("元  价值%s机锋券", Integer.valueOf(Integer.parseInt(strPrice) * 10)));
			} else {
				fragment.btnSubmit.setEnabled(false);
				fragment.tvUnit.setText("元");
			}
		} else {
			if (s.length() > 0) {
				int m = Integer.parseInt(s.toString());
				// An input of zero leaves the button, unit label and tip as they were.
				if (m != 0) {
					// Each coupon costs 60 G coins, so 5 coupons need 300. When that exceeds
					// goldBalance, submit is disabled and the failure tip is shown.
					int g = m * 60;
					fragment.tvUnit.setText(String.format("机锋券 价值%dG币", g));
					if (g > fragment.goldBalance) {
						fragment.getExchangeTipView().setText("兑换失败!\n您的G币金额不足，请重新输入机锋券数额。");
						fragment.getExchangeTipView().setVisibility(View.VISIBLE);
						fragment.btnSubmit.setEnabled(false);
					} else {
						fragment.getExchangeTipView().setVisibility(View.GONE);
						fragment.getExchangeTipView().setText("");
						fragment.btnSubmit.setEnabled(true);
					}
				}
			} else {
				fragment.btnSubmit.setEnabled(false);
				fragment.tvUnit.setText("机锋券");
			}
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
