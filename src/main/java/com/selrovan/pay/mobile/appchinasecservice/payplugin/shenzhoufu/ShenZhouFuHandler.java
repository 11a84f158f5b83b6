/*
 * Builds and drives the card-payment form. show2 resets state, inflates the layout into the
 * container, fills the card-type spinner from the operator name map and wires the submit and
 * cancel listeners. The listeners share this object's package fields: CardTypeListener writes the
 * length limits, regex patterns and denomination lists, DenominationListener writes selectedPrice,
 * and SubmitClickListener reads them all to validate input and fill the order. Subclasses supply
 * reset, dismiss and queryPayResult.
 */
package com.selrovan.pay.mobile.appchinasecservice.payplugin.shenzhoufu;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.protocol.request.PayOrder;
import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.AmountFormatter;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ShenZhouFuHandler
{
  int cardNoMinLength;
  int pwdMaxLength;
  ArrayList typeValues = new ArrayList();
  ArrayList denoLabels = new ArrayList();
  int pwdMinLength;
  ArrayList denoValues = new ArrayList();
  private ViewGroup container;
  PayActivity activity;
  PayOrder order;
  /**
   * Stays 0 until a denomination is selected, so a submit with no selection fails the price check
   * whenever order.price is positive.
   */
  int selectedPrice = 0;

  String cardPwdRegex;
  String cardNoRegex;
  Spinner denoSpinner;
  private ArrayList displayNames = new ArrayList();
  private ActivityHelper utils;
  private Map priceMap;
  private TextView warnText;
  private Spinner cardTypeSpinner;
  EditText cardPwdEdit;
  EditText cardNoEdit;
  private Button submitButton;
  private Button cancelButton;
  int cardNoMaxLength;


  /**
   * Only stores references and loads the operator name map. The view fields stay null until show2
   * runs, so the listeners can't work before that.
   */
  public ShenZhouFuHandler(PayActivity activity, ViewGroup container, PayOrder order)
  {
    this.activity = activity;
    this.container = container;
    this.order = order;
    this.utils = new ActivityHelper(activity);
    PayConfigHelper.getInstance(activity);
    int i=order.cardAmount;
    this.priceMap = PayConfigHelper.getOperatorNames();
  }

  /**
   * Uses find, so an unanchored pattern may match anywhere in content; the card-type patterns are
   * anchored with ^ and $. On a miss it shows a short toast with key formatted into the error
   * text.
   */
  static boolean checkInput(ShenZhouFuHandler handler, String pattern, String content, String key)
  {
    Pattern p =  Pattern.compile(pattern);
    Matcher m = p.matcher(content);
    boolean flag = m.find();
    if (!flag)
    {
      String str = String.format(
        ResourceHelper.getString("selrovan_pay_card_input_error"), key);

      Toast.makeText(handler.activity, str, 0).show();
    }
    return flag;
  }

  /**
   * Does nothing when no view has focus, since there is then no window token to pass.
   */
  static void hideKeyboard(ShenZhouFuHandler handler)
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)handler.activity.getSystemService("input_method");

    View localView = handler.activity.getCurrentFocus();
    if (localView != null)
      localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
  }

  public abstract void queryPayResult();

  public abstract void reset();

  public abstract void dismiss();

	public final void show2() {
		Logger.log("ShenZhouFuHandler", "handler()", "Entry shenzhoufu pay");
		reset();
		container.removeAllViews();
		// 将XML文件转换为View对象
		View view = ResourceHelper.inflateLayout(activity, "selrovan_pay_szf_chargerinput");
		// 通过View对象获取XML中的控件
		//UI controls
		warnText = (TextView) view.findViewById(ResourceHelper.getResourceId(
				activity, "id", "warn_text"));
		cardTypeSpinner = (Spinner) view.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_type"));
		cardNoEdit = (EditText) view.findViewById(ResourceHelper.getResourceId(
				activity, "id", "szf_card_no"));
		cardPwdEdit = (EditText) view.findViewById(ResourceHelper
				.getResourceId(activity, "id", "szf_card_psd"));
		denoSpinner = (Spinner) view.findViewById(ResourceHelper.getResourceId(
				activity, "id", "szf_card_deno"));
		submitButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				activity, "id", "submit"));
		cancelButton = (Button) view.findViewById(ResourceHelper.getResourceId(
				activity, "id", "cancel"));

		// 加载需要显示的数据
		for (Iterator localIterator = priceMap.keySet().iterator(); localIterator.hasNext();) {
			Integer k = (Integer) localIterator.next();
			this.typeValues.add(k);
			this.displayNames.add(this.priceMap.get(k));
		}
		// typeValues and displayNames are filled in the same iteration order above, so spinner
		// position i maps to key typeValues[i], which CardTypeListener relies on.
		ArrayAdapter adapter = new ArrayAdapter(activity, ResourceHelper.getResourceId(activity, "layout", "selrovan_pay_pay_spinner_selected_view"), this.displayNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cardTypeSpinner.setAdapter(adapter);

		cardTypeSpinner.setOnItemSelectedListener(new CardTypeListener(this));
		String warnString = String.format(ResourceHelper.getString("yeepayphone_paytip"), new Object[] {AmountFormatter.formatAmount(this.order.price, "元")});

		this.warnText.setText(warnString);
		this.submitButton.setOnClickListener(new SubmitClickListener(this));
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
		// The view is added last, after every listener is wired, so it never appears without its
		// handlers.
		container.addView(view);
	}

}
