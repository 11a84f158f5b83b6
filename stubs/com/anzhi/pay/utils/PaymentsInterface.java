// Stand-in for the Anzhi pay SDK's result callback type (com.anzhi.pay.utils.PaymentsInterface), not served by any registry.
package com.anzhi.pay.utils;

public interface PaymentsInterface {
	void onPaymentsBegin();

	void onPaymentsEnd();

	void onPaymentsFail(int prizeId, String orderId, String errMsg);

	void onPaymentsSuccess(int prizeId, String orderId, float prize);
}
