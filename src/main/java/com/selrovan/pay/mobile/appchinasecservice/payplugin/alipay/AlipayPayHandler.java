package com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.ui.DialogUtil;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;

import java.net.URLEncoder;

/**
 * Alipay payment of one order (or one charge): builds the signed order string from the Alipay
 * settings (partner, seller, RSA private key, notify url) and the order (subject = result, body =
 * signature, amount in yuan = status, order number = memo). This client carries no Alipay wallet
 * service to hand the string to, so the user is told so; onPayFinished() always follows, and the
 * cashier then asks the server for the result.
 */
public abstract class AlipayPayHandler {

	protected final PayActivity activity;
	final PayResult order;
	final boolean isCharge;

	public AlipayPayHandler(PayActivity activity, PayResult order, boolean isCharge) {
		this.activity = activity;
		this.order = order;
		this.isCharge = isCharge;
	}

	public abstract void onPayFinished();

	/** The order string the Alipay wallet signs and pays. */
	final String buildOrderInfo() throws Exception {
		PayConfigHelper helper = PayConfigHelper.getInstance(activity);
		PayConfigHelper.AliPayConfig config = helper.getAliPayConfig();
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(config.partnerId).append("\"");
		sb.append("&seller=\"").append(config.sellerId).append("\"");
		sb.append("&out_trade_no=\"").append(order.memo).append("\"");
		sb.append("&subject=\"").append(order.result).append("\"");
		sb.append("&body=\"").append(order.signature).append("\"");
		sb.append("&total_fee=\"").append(order.status).append("\"");
		sb.append("&notify_url=\"").append(URLEncoder.encode(helper.getAliPayCallBack2(), "UTF-8")).append("\"");
		String content = sb.toString();
		String sign = RsaUtil.sign(content, config.rsaPrivateKey);
		return content + "&sign=\"" + URLEncoder.encode(sign == null ? "" : sign, "UTF-8") + "\"&sign_type=\"RSA\"";
	}

	public final void pay() {
		try {
			String orderInfo = buildOrderInfo();
			Logger.log("AlipayPayHandler", "pay()", "order = " + Logger.mask(orderInfo, 20) + " charge = " + isCharge);
		} catch (Exception e) {
			Logger.log("AlipayPayHandler", "pay()", e.toString());
		}
		DialogUtil.showToast(activity, "需要安装安全支付相关插件");
		onPayFinished();
	}
}
