/*
 * Handles the result of the payment-type selector. onOpen hides the main group and shows a cleared
 * secondary group with exit disabled. onConfirm restores the main screen, records requestType as
 * the activity's cacheFlag, then starts the handler that fits requestType. Most handlers are small
 * subclasses that keep this object, so their finish callbacks can call queryPayResult2 with this
 * flag. payAmount is divided by 100 wherever it is shown as a decimal.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.view.ViewGroup;
import android.widget.Toast;

import java.util.Locale;

import com.selrovan.pay.mobile.appchinasecservice.activity.panel.SelectCallback;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.PayConfigHelper;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.AlipayPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.alipay.PayResult;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.liandong.LianDongPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.yeepay.YeepayPhoneHandler;
import com.selrovan.pay.mobile.appchinasecservice.payplugin.tenpay.TenPayHandler;
import com.selrovan.pay.mobile.appchinasecservice.request.RequestManager;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;
import com.selrovan.pay.mobile.model.PayItem;
import com.selrovan.pay.mobile.protocol.request.CardOrder;
import com.selrovan.pay.mobile.protocol.request.ChannelPayOrder;
import com.selrovan.pay.mobile.protocol.request.PayOrder;
import com.selrovan.pay.mobile.protocol.request.TokenRequest;

final class PaymentTypeCallback extends SelectCallback {
	final PayActivity.GridItemClickListener owner;
	/**
	 * requestType picks the pay route in onConfirm; flag is what the handlers' finish callbacks
	 * hand back to queryPayResult2.
	 */
	final int requestType;
	final boolean flag;
	/**
	 * order supplies the pay account for routes 4 and 5, both for the request and for the channel
	 * lookup in TransIdCallback.
	 */
	final PayItem order;

	PaymentTypeCallback(PayActivity.GridItemClickListener owner, PayActivity activity, ViewGroup group,
						int selectType, int requestType, boolean flag, PayItem order) {
		super(activity, group, selectType);
		this.owner = owner;
		this.requestType = requestType;
		this.flag = flag;
		this.order = order;
	}

	@Override
	public final void onOpen() {
		this.owner.payActivity.exitEnabled = false;
		this.owner.payActivity.main1Group.setVisibility(8);
		// removeAllViews clears any panel left from an earlier selection before the group is shown
		// again.
		this.owner.payActivity.main2Group.removeAllViews();
		this.owner.payActivity.main2Group.setVisibility(0);
	}

	@Override
	public final void onConfirm() {
		this.owner.payActivity.exitEnabled = true;
		this.owner.payActivity.main1Group.setVisibility(0);
		this.owner.payActivity.main2Group.setVisibility(8);
		// cacheFlag is set for every request type, including those that start nothing.
		this.owner.payActivity.cacheFlag = this.requestType;
		switch(this.requestType) {
			case 1:
				PayResult alipayOrder = new PayResult();
				alipayOrder.result = this.owner.payActivity.orderInfo.getWaresName();
				alipayOrder.signature = this.owner.payActivity.orderInfo.getChargePointName();
				// For example, a payAmount of 1234 gives the status "12.34". The memo joins the
				// transaction id and fee id with no separator.
				alipayOrder.status = String.format(Locale.US, "%2.2f", Double.valueOf((double) this.owner.payActivity.payAmount / 100.0D));
				alipayOrder.memo = this.owner.payActivity.orderInfo.getTransId() + this.owner.payActivity.selectedPayType.getFeeId();
				AlipayPayHandler alipayHandler = new AlipayPayCallback(this, this.owner.payActivity, alipayOrder);
				alipayHandler.pay();
				return;
			case 2:
				PayOrder payOrder = new PayOrder();
				payOrder.amount = this.owner.payActivity.payAmount;
				payOrder.price = this.owner.payActivity.payAmount;
				payOrder.payTypeId = this.owner.payActivity.selectedPayType.getFeeId();
				payOrder.orderNo = this.owner.payActivity.orderInfo.getTransId();
				PaymentViewCallback paymentView = new PaymentViewCallback(this, this.owner.payActivity, this.owner.payActivity.main2Group, payOrder);
				paymentView.show2();
				return;
			case 3:
				// A LianDong channel is looked up by amount. If none matches, nothing starts and
				// the main screen simply stays shown.
				PayConfigHelper.LianDongChannelConfig channel = PayConfigHelper.getInstance(this.owner.payActivity)
						.findLianDongChannel(this.owner.payActivity.payAmount);
				if(channel != null) {
					// payInfo is the channel code, then "#", then the transaction id directly
					// followed by the fee id.
					String payInfo = channel.code + "#" + this.owner.payActivity.orderInfo.getTransId() + this.owner.payActivity.selectedPayType.getFeeId();
					LianDongPayHandler lianDongHandler = new LiandongPayCallback(this, this.owner.payActivity, channel, payInfo);
					lianDongHandler.pay();
					return;
				}

				return;
			case 4:
			case 5:
				// Routes 4 and 5 first request a transaction id for the order's pay account;
				// TransIdCallback continues the payment once the response arrives.
				ChannelPayOrder channelOrder = new ChannelPayOrder();
				channelOrder.payTypeId = this.owner.payActivity.selectedPayType.getFeeId();
				channelOrder.orderNo = this.owner.payActivity.orderInfo.getTransId();
				channelOrder.channelCode = this.order.getPayAccount();
				channelOrder.amount = this.owner.payActivity.payAmount;
				RequestManager.getInstance().sendAccountRequest(this.owner.payActivity, channelOrder,
						new TransIdCallback(this, this.owner.payActivity, ResourceHelper.getString("selrovan_pay_huajian_getting_trans_id")));
				return;
			case 6:
			case 10:
			case 11:
			case 12:
			case 13:
			// These types, and any unlisted value, start nothing.
			default:
				return;
			case 7:
				// Coin route: when payCompleted is set and the balance is zero, negative or below
				// the amount, the shortfall is charged first. For example, an amount of 1500 with
				// 1000 coins leaves 500, shown as 5.0 in the message and passed as the custom
				// amount.
				if(PayActivity.payCompleted && (this.owner.payActivity.accountCoins <= 0 ||
						this.owner.payActivity.payAmount > this.owner.payActivity.accountCoins)) {
					Toast.makeText(this.owner.payActivity, ResourceHelper.getString("selrovan_pay_pay_not_enough"), 0).show();
					// The message says the payment still needs that many yuan and asks the user to
					// choose a top-up method.
					String message = "本次支付还需要" + (double) (this.owner.payActivity.payAmount - this.owner.payActivity.accountCoins) / 100.0D + "元，请选择充值方式:";
					this.owner.payActivity.cardCharger = new PaymentInputCallback(this, this.owner.payActivity, this.owner.payActivity.main2Group, message);
					// The charge is marked in progress before the custom amount is set and the
					// charge is started.
					PayActivity.markChargeInProgress(this.owner.payActivity);
					this.owner.payActivity.cardCharger.setCustomAmount(this.owner.payActivity.payAmount - this.owner.payActivity.accountCoins);
					this.owner.payActivity.cardCharger.startCharge();
					return;
				}

				// Without payCompleted, the coin warning dialog appears; with it and enough coins,
				// the coin pay tip is shown.
				if(!PayActivity.payCompleted) {
					PayActivity.showCoinWarnDialog(this.owner.payActivity);
					return;
				}

				PayActivity.showCoinPayTip(this.owner.payActivity);
				return;
			case 8:
				// The card order uses payAmount for both amount and price.
				CardOrder cardOrder = new CardOrder();
				cardOrder.amount = this.owner.payActivity.payAmount;
				cardOrder.price = this.owner.payActivity.payAmount;
				cardOrder.payTypeId = this.owner.payActivity.selectedPayType.getFeeId();
				cardOrder.orderNo = this.owner.payActivity.orderInfo.getTransId();
				PayPluginCallback cardHandler = new PayPluginCallback(this, this.owner.payActivity, this.owner.payActivity.main2Group, cardOrder);
				cardHandler.show3();
				return;
			case 9:
				TokenRequest thirdPartyOrder = new TokenRequest();
				thirdPartyOrder.amount = this.owner.payActivity.payAmount;
				// The subject joins the ware name and charge point name with a space.
				thirdPartyOrder.subject = this.owner.payActivity.orderInfo.waresName + " " + this.owner.payActivity.orderInfo.chargePointName;
				thirdPartyOrder.payTypeId = this.owner.payActivity.selectedPayType.getFeeId();
				thirdPartyOrder.orderNo = this.owner.payActivity.orderInfo.getTransId();
				TenPayHandler thirdPartyHandler = new PaymentCallbackC(this, this.owner.payActivity, thirdPartyOrder);
				thirdPartyHandler.startPay();
				return;
			case 14:
				// The Yeepay phone handler draws its input into the secondary group.
				YeepayPhoneHandler pluginHandler = new PayPluginEntryCallback(this, this.owner.payActivity, this.owner.payActivity.main2Group, this.owner.payActivity.payAmount, this.owner.payActivity.orderInfo.getTransId());
				pluginHandler.showChargeInput();
				return;
			case 15:
				String subject = this.owner.payActivity.orderInfo.getWaresName() + " " + this.owner.payActivity.orderInfo.getChargePointName();
				// registerNowPay2(false) runs before the NowPay handler is created and started.
				this.owner.payActivity.registerNowPay2(false);
				NowPayCallback nowPayHandler = new NowPayCallback(this, this.owner.payActivity,
						subject, this.owner.payActivity.orderInfo.getTransId(), this.owner.payActivity.selectedPayType.getFeeId(), this.owner.payActivity.payAmount);
				nowPayHandler.pay();
				return;
			case 16:
				// Reuses the subject variable declared in case 15, since switch cases share one
				// scope.
				subject = this.owner.payActivity.orderInfo.getWaresName() + " " + this.owner.payActivity.orderInfo.getChargePointName();
				NowPayAdapterCallback adapterHandler = new NowPayAdapterCallback(this, this.owner.payActivity,
						subject, this.owner.payActivity.orderInfo.getTransId(), this.owner.payActivity.selectedPayType.getFeeId(), this.owner.payActivity.payAmount);
				adapterHandler.startDallaNex();
		}
	}
}
