// Stand-in for the Wandoujia pay SDK's login callback (com.brarofen.paydef.LoginCallBack).
package com.brarofen.paydef;

public interface LoginCallBack {
	void onSuccess(User user, int status);

	void onError(int code, String message);
}
