// Stand-in for the Lenovo store's AIDL pay-result callback (com.lenovo.leos.pay.IPayObserver); members the code calls only.
package com.lenovo.leos.pay;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPayObserver extends IInterface {
	void payResult(String code) throws RemoteException;
}
