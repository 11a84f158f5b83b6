/*
 * Runs one network request in the background, chosen by requestType, behind the loading dialog
 * from LoadingTask. runTask casts params to the type each request needs and calls the matching
 * AccountApi method. Two request types poll instead of calling once. onTaskResult hands the result
 * and the request type to the ResultCallback on the UI thread.
 */
package com.calmeto.android.plugin.download;

import android.app.Activity;

import com.calmeto.android.plugin.YeepayService;
import com.calmeto.android.plugin.core.AppConfig;
import com.calmeto.android.plugin.model.TradeInfo;
import com.calmeto.android.plugin.model.bank.BankAccount;
import com.calmeto.android.plugin.model.bank.BankCardInfo;
import com.calmeto.android.plugin.model.bank.BankCardInput;
import com.calmeto.android.plugin.model.bank.BankCardRecord;
import com.calmeto.android.plugin.model.bank.BankInfo;
import com.calmeto.android.plugin.model.bank.CardBinding;
import com.calmeto.android.plugin.model.bank.CardForm;
import com.calmeto.android.plugin.model.bank.CardHolder;
import com.calmeto.android.plugin.model.bank.CardStatusResponse;
import com.calmeto.android.plugin.model.bank.CardSummary;
import com.calmeto.android.plugin.model.bank.CodeLabel;
import com.calmeto.android.plugin.model.bank.FlagInfo;
import com.calmeto.android.plugin.model.bank.KeyPair;
import com.calmeto.android.plugin.model.bank.KeyValue;
import com.calmeto.android.plugin.model.bank.PairInfo;
import com.calmeto.android.plugin.model.bank.PaymentRecord;
import com.calmeto.android.plugin.model.bank.PaymentState;
import com.calmeto.android.plugin.model.bank.RegisterRequest;
import com.calmeto.android.plugin.model.bank.TradeOption;

/**
 * 按请求类型在后台执行网络请求
 *
 */
public final class PayTask extends LoadingTask {

	protected ResultCallback listener = null;
	protected int requestType = -1;

	public PayTask(Activity context, ResultCallback listener, int requestType,
			String message) {
		super(context, message);
		this.listener = listener;
		this.requestType = requestType;
	}
	/**
	 * The byte argument is ignored; this overload always builds a task that cannot be cancelled.
	 */
	public PayTask(Activity context, ResultCallback listener, int requestType,
	    String message, byte flag) {
    super(context, message, (byte) 0);
    this.listener = listener;
    this.requestType = requestType;
  }

	/**
	 * Runs at most 10 rounds, but only result code 837 leads to another round, and on round 8 even
	 * 837 stops. So at most eight queries are made. The first query waits AppConfig.longTimeout
	 * and later ones AppConfig.shortTimeout. Example: 837 on rounds 1 to 7 repeats, and round 8
	 * returns that 837 response. Any exception, including a null response or an activity that is
	 * not a YeepayService, returns null.
	 */
	private Object queryWithRetry(KeyValue queryRequest) {

		int times = 1;
		CardStatusResponse cardStatusResponse = null;
		for (; times <= 10; times++) {
			try {
				try {
					if (times == 1) {
						Thread.sleep(AppConfig.longTimeout);
					} else {
						Thread.sleep(AppConfig.shortTimeout);
					}
				} catch (InterruptedException ie) {
					// ignore
				}
				cardStatusResponse = new AccountApi().queryCardStatus(queryRequest);
				
				// Every response, including an 837 that will be retried, is copied into a
				// TradeInfo and given to the hosting activity.
				TradeInfo tradeInfo = new TradeInfo();
				tradeInfo.resultCode = cardStatusResponse.resultCode;
				tradeInfo.merchantId = cardStatusResponse.customerNumber; 
				tradeInfo.orderId = cardStatusResponse.requestId; 
				tradeInfo.amount = cardStatusResponse.amount; 
				tradeInfo.productName = cardStatusResponse.time; 
				tradeInfo.currency = cardStatusResponse.appId; 
				tradeInfo.errorMessage = cardStatusResponse.errorMessage; 
				tradeInfo.description = cardStatusResponse.hmac;
				tradeInfo.notifyUrl = cardStatusResponse.externalId;
				
				((YeepayService) activity).setResponseInfo(tradeInfo);

				// 状态为837时继续查询，最多查询8次
				if (cardStatusResponse == null || cardStatusResponse.resultCode != 0) {
					if (cardStatusResponse != null && cardStatusResponse.resultCode == 837) {
						if (times != 8) {
							continue;
						}
					} else if (cardStatusResponse != null && cardStatusResponse.resultCode != 842) {
						int status = cardStatusResponse.resultCode;
					}
				}
			} catch (Exception e) {
				e.toString();
				cardStatusResponse = null;
			}
			break;
		}
		
		return cardStatusResponse;
	}

	private Object queryWithTimeout(PairInfo pair) {
		TradeOption tradeOption = null;

		// Waits 10 s, then 5 s, before each of nine queries, so at most about 50 s of waiting. The
		// first result with resultCode 0 is returned. Cancellation is checked every second and
		// returns null. Running out of tries or an exception also gives null.
		int timeout[] = { 10, 5, 5, 5, 5, 5, 5, 5, 5 };
		try {
			for (int i = 0; i < timeout.length; i++) {
				for (int j = 0; j < timeout[i]; j++) {
					if (isCancelled()) {
						return tradeOption;
					}
					Thread.sleep(1000);
				}

				TradeOption result = new AccountApi().queryOptions(pair.first, pair.second);

				// 状态为0时返回查询结果
				if (result.resultCode == 0) {
					return result;
				}
			}
			return tradeOption;
		} catch (Exception e) {
		    e.toString();
		}
		return tradeOption;
	}

	@Override
	protected final Object runTask(Object... params) {
		Object object = null;
		// Each case expects params in a fixed order and type. A wrong type throws
		// ClassCastException on the background thread, since it is not caught here.
		switch (this.requestType) {
		case 1001:
			object = queryWithTimeout((PairInfo) params[0]);
			break;
		case 5004:
			object = queryWithRetry((KeyValue) params[0]);
			break;
		case 1002:
			RegisterRequest registerRequest = (RegisterRequest) params[0];
			object = new AccountApi().register(registerRequest);
			break;
		case 1004:
          String bankNumber = (String) params[0];
            object = new AccountApi().verifyCode(bankNumber);
            break;
		case 1003:
               RegisterRequest registerIntentRequest = (RegisterRequest) params[0];
               object = new AccountApi().login(registerIntentRequest);
               break;
		case 1005:
			FlagInfo flageInfo = (FlagInfo) params[0];
			object = new AccountApi().sendCode(flageInfo.label, flageInfo.flag);
			break;
		case 8008:
		    // String.valueOf turns a null or non-string argument into text, "null" for null,
		    // instead of failing a cast.
		    String authHeader = String.valueOf(params[0]);
		    String data = String.valueOf(params[1]);
			object = new AccountApi().setTrxPassword(authHeader, data);
			break;
		case 1010:
			object = new AccountApi().signData((String) params[0]);
			break;
		case 1011:
			object = new AccountApi().queryVerifyWay((String) params[0]);
			break;
		case 1007:
		  object = new AccountApi().queryPhoneNumbers((CodeLabel) params[0]);
			break;
		case 1008:
			object = new AccountApi().queryMembership((BankInfo) params[0]);
			break;
		case 8001:
		    // For 8001, params[1] selects the call: "fastpay" sends params[0] as a BankCardInput,
		    // and anything else sends it as a CardBinding. A null params[1] throws.
		    String payType = (String) params[1];
		    if(payType.equals("fastpay")){
		        object = new AccountApi().fastPay((BankCardInput) params[0]);
		    } else {
		        object = new AccountApi().bindCard((CardBinding) params[0]);
		    }
			break;
		case 1012:
			object = new AccountApi().verifyCardForm((CardForm) params[0]);
			break;
		case 2001:
			object = new AccountApi().createTrade((BankCardRecord) params[0]);
			break;
		case 8004:
  			object = new AccountApi().checkCard((BankCardInfo)params[0]);
  			break;
	  	case 2009:
  		    object = new AccountApi().confirmPayment((PaymentState)params[0]);
  		    break; 
		case 8007:
			object = new AccountApi().queryAgreement();
			break;
		case 5007:
			object = new AccountApi().queryCardDetail((BankAccount) params[0]);
			break;
		case 5002:
			object = new AccountApi().submitPayment((PaymentRecord) params[0]);
			break;
		case 5006:
			object = new AccountApi().queryBalance((CardHolder) params[0]);
			break;
		case 8002:
		      object = new AccountApi().confirmSms((CardSummary) params[0]);
		      break;
		case 8003:
		      object = new AccountApi().setSvaPassword((KeyPair) params[0]);
			break;

		// An unknown request type produces a null result, which is still passed to the listener.
		default:
			break;
		}
		return object;
	}


	@Override
	protected final String onTaskResult(Object object) {
		// With no listener the result is dropped.
		if(this.listener != null) {
			this.listener.onResult(requestType, object);
		}
		return null;
	}
}
