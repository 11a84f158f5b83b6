/*
 * Supplies the payment query string and receives the success bundle or load error.
 */
package com.dorrevik.net.payment;

import android.os.Bundle;

public interface PaymentListener {

	public void onComplete(Bundle bundle);

	public void onError(Error error);

	public String onQueryStringCreate();

}
