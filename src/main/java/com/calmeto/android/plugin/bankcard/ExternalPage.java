/*
 * Builds the bank card payment result screen and starts the payment as soon as the page is
 * created. onCreate reads the PaymentState from the bundle and runs a PaymentTask, which later
 * calls back into showPaymentResult or a dialog method. createView wraps createScrollContent,
 * which builds a centred panel and fills it through onLayoutContent. The text views are kept in
 * fields so that showPaymentResult can fill them in afterwards, which relies on the layout already
 * being built. Event and state ids arriving through onEvent and onStateChanged lead to navigation
 * calls on the shared service.
 */
package com.calmeto.android.plugin.bankcard;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.ResourceProvider;
import com.calmeto.android.plugin.YeepayService;
import com.calmeto.android.plugin.core.PluginUtils;
import com.calmeto.android.plugin.model.bank.PaymentState;
import com.calmeto.android.plugin.e.layout.ViewFactory;

/**
 * 银行卡付款页
 * 进行支付之后显示支付结果
 */
public final class ExternalPage extends BasePayFragment {
	/**
	 * Fixed ids let the RelativeLayout rules and the divider helpers refer to views by id, so each
	 * must stay distinct within this layout.
	 */
	private final int successTextId = 2800;
	private final int orderNoId = 2801;
	private final int extraId = 2802;
	private final int cardNoId = 2803;
	private final int headerId = 2804;
	private final int dividerId = 2805;
	private final int rowId = 2806;
	private final int iconId = 2807;
	private final int footerId = 2808;

	private ImageView successIcon;
	TextView successText;
	TextView cardNoView = null;
	TextView orderNoView = null;
	TextView extraView = null;
	private LinearLayout rowLayout;
	private TextView headerView;
	private PaymentTask task;

	/**
	 * 付款完成后填充结果信息
	 */
	void showPaymentResult() {
		// Any exception in these steps, such as a null from a service getter, stops the update at
		// that point and is not rethrown.
		try {
			// 显示结果页
			service.showCurrentPage();
			// Replaces the placeholder text that onLayoutContent put into successText.
			String str1 = String.format("成功付款 %s 元！",
					service.getOrderInfo().amount);
			successText.setText(str1);
			// These views use append rather than setText, so each call adds to the text already
			// shown, which starts as the empty text set in onLayoutContent.
			orderNoView.append(service.getResponseInfo().orderId);
			extraView.append("");
			cardNoView.append(service.cardNumber);
			confirmButton.setText("");
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	public final void onStateChanged(final int event) {
		switch (event) {
		case 10002:
			// 拨号
			PluginUtils.dialPhone("");
			break;
		case 10003:
			service.finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onEvent(final int eventId, final int id) {
		// Ids 100, 101 and 1001 are handled here; any other id is ignored.
		switch (eventId) {
		case 100:
			service.goBackOrFinish();
			break;
		// 1001 is the id PaymentTask passes to showDialog for result code 814, so an event with
		// that id finishes the flow with a result.
		case 1001:
			service.finishWithResult();
			break;
		case 101:
			service.finishWithResult();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The bundle must carry a PaymentState under this key; it becomes the argument that
		// PaymentTask.runTask reads as args[0].
		PaymentState req = (PaymentState) savedInstanceState
				.getSerializable("BankCardRechargeReq");
		// A task still running from an earlier call is cancelled first, so only one payment
		// request runs at a time from this page.
		if (task != null && task.isRunning()) {
			task.cancel(true);
			task = null;
		}
		task = new PaymentTask(this, service);
		// The loading dialog cannot be cancelled, so the payment call runs to its end.
		task.setCancelable(false);
		task.execute(req);
	}

	@Override
	protected final void onLayoutContent(final RelativeLayout contentLayout) {
		// Paddings go through ViewFactory.scale so that every spacing on the page uses the same
		// scaling.
		int padding = ViewFactory.getInstance().scale(10);
		int smallPadding = ViewFactory.getInstance().scale(5);
		LayoutParams fillWrapH = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		fillWrapH.addRule(RelativeLayout.ALIGN_TOP);
		headerView = new TextView(service);
		headerView.setId(headerId);
		headerView.setText("");
		headerView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		headerView.setPadding(padding, padding, padding, padding);
		headerView.setTextSize(20);
		headerView.setTypeface(Typeface.DEFAULT_BOLD);
		headerView.setTextColor(-15748884);
		headerView.setSingleLine(true);
		headerView.setLayoutParams(fillWrapH);
		// The divider is placed relative to the header's id, which is why setId on the header has
		// to come before this call.
		TextView dividerLine = ViewFactory.getInstance().createMarginDivider(
				dividerId, headerView.getId(), padding);
		rowLayout = new LinearLayout(service);
		rowLayout.setPadding(padding, padding, padding, padding);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setId(rowId);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		successIcon = new ImageView(service);
		successIcon.setId(iconId);
		Bitmap img = ResourceProvider.getInstance().getBitmap(20);
		successIcon.setImageBitmap(img);
		successIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewFactory
				.getInstance().scale(40), ViewFactory.getInstance().scale(40)));
		successText = ViewFactory.getInstance().createTextView(successTextId);
		successText.setPadding(padding, smallPadding, 0, smallPadding);
		successText.setTextSize(18);
		// Only a placeholder; showPaymentResult later replaces it with the formatted amount.
		successText.setText("成功付款 %s 元！");
		successText.setLayoutParams(this.layoutLeftOf(successIcon));
		rowLayout.addView(successIcon);
		rowLayout.addView(successText);
		rowLayout.setLayoutParams(ViewFactory.wrapHeightParams);
		// Builds a vertical chain below the divider: icon row, order number, extra line, then card
		// number, each positioned under the view before it.
		this.layoutBelowSized(rowLayout, dividerLine, false);
		orderNoView = ViewFactory.getInstance().createTextView(orderNoId);
		orderNoView.setText("");
		orderNoView.setPadding(padding, 0, padding, 0);
		this.layoutBelowSized(orderNoView, rowLayout, false);
		extraView = ViewFactory.getInstance().createTextView(extraId);
		extraView.setText("");
		extraView.setPadding(padding, 0, padding, 0);
		this.layoutBelowSized(extraView, orderNoView, false);
		cardNoView = ViewFactory.getInstance().createTextView(cardNoId);
		cardNoView.setText("");
		cardNoView.setPadding(padding, 0, padding, 0);
		this.layoutBelowSized(cardNoView, extraView, false);
		LinearLayout sBar = ViewFactory.getInstance().createServiceBar();
		sBar.setOnClickListener(service);
		Button confirmBtn = ViewFactory.getInstance().createConfirmButton(sBar);
		confirmBtn.setOnClickListener(service);
		TextView dividerLine2 = ViewFactory.getInstance().createBottomDivider(
				footerId, confirmBtn.getId());
		// Vertical position comes from the RelativeLayout rules, not from this add order, so the
		// card number line still ends up last even though it is added earlier.
		contentLayout.addView(headerView);
		contentLayout.addView(dividerLine);
		contentLayout.addView(rowLayout);
		contentLayout.addView(cardNoView);
		contentLayout.addView(orderNoView);
		contentLayout.addView(extraView);
		contentLayout.addView(sBar);
		contentLayout.addView(confirmBtn);
		contentLayout.addView(dividerLine2);
	}

	@Override
	public final RelativeLayout createView(final YeepayService root) {
		RelativeLayout contentView = new RelativeLayout(root);
		contentView.setLayoutParams(ViewFactory.fillParams);
		contentView.setBackgroundColor(-1090519040);
		// createScrollContent builds and fills the panel, so by the time this view is returned the
		// fields used by showPaymentResult are set.
		View container = this.createScrollContent();
		contentView.addView(container);
		return contentView;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}

	@Override
	protected final View createScrollContent() {
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(ViewFactory.getInstance().scale(20),
				ViewFactory.getInstance().scale(50),
				ViewFactory.getInstance().scale(20),
				ViewFactory.getInstance().scale(50));
		// Centres the panel in the screen with scaled side and top margins.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout contentLayout = new RelativeLayout(service);
		contentLayout.setBackgroundColor(-789517);
		contentLayout.setLayoutParams(layoutParams);
		onLayoutContent(contentLayout);
		return contentLayout;
	}
}
