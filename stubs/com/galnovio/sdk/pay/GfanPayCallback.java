// Stand-in for the Gfan pay SDK's public callback (com.galnovio.sdk.pay.GfanPayCallback); members the game calls only.
package com.galnovio.sdk.pay;

import com.galnovio.sdk.pay.model.Order;
import com.galnovio.sdk.uc.User;

public interface GfanPayCallback {
	void onError(User user);

	void onSuccess(User user, Order order);
}
