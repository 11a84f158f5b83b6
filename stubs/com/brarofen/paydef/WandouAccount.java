// Stand-in for the Wandoujia pay SDK's account interface (com.brarofen.paydef.WandouAccount), implemented by AccountHelper.
package com.brarofen.paydef;

import android.app.Activity;

public interface WandouAccount {
	User getUser();

	void doLogin(Activity act, LoginCallBack call);

	void doLogout(Activity act, LoginCallBack call);
}
