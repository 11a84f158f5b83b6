// Stand-in base for the Yeepay plug-in's missing cashier pages (balance, security, settings, card pay/bind,
// trade password, Huawei wallet): the page shows its title, the order (product and amount) and a notice that this
// payment way is not open here; its button goes back (or ends the plug-in, which reports nothing paid).
package com.calmeto.android.plugin.bankcard;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.android.plugin.BasePayFragment;
import com.calmeto.android.plugin.e.layout.ViewFactory;

public class NoticePage extends BasePayFragment {
	private final String title;
	protected Bundle arguments;

	protected NoticePage(String title) {
		this.title = title;
	}

	@Override
	public void onCreate(Bundle args) {
		arguments = args;
		service.showCurrentPage();
	}

	@Override
	protected void onLayoutContent(RelativeLayout layoutRoot) {
		titleView.setText(title);
		LinearLayout order = ViewFactory.getInstance().createOrderInfoLayout(2100,
				service.getOrderInfo().productName, service.getOrderInfo().amount);
		layoutRoot.addView(order);
		TextView notice = ViewFactory.getInstance().createTextView(2101);
		notice.setText("此支付方式暂未开通，请选择其他方式支付。");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.addRule(RelativeLayout.BELOW, 2100);
		params.topMargin = toDp(10);
		notice.setLayoutParams(params);
		layoutRoot.addView(notice);
		setButtonText("返回");
	}

	@Override
	public void onStateChanged(int id) {
		if (id == 3000) {
			service.goBackOrFinish();
		}
	}
}
