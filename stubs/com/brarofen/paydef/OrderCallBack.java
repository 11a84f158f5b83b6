// Stand-in for the Wandoujia pay SDK's order callback (com.brarofen.paydef.OrderCallBack).
package com.brarofen.paydef;

public interface OrderCallBack {
	void onSuccess(WandouOrder order);

	void onError(WandouOrder order);
}
