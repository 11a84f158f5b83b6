// Stand-in for the Lenovo store's AIDL order service (com.lenovo.leos.pay.IInternalPayService); members the code calls only.
// Only a service in this process can be reached (no Lenovo store app exists here), so asInterface answers null otherwise.
package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInternalPayService extends IInterface {
	void createOrder(String params, IPayObserver observer) throws RemoteException;

	void queryPayInfo(String params, IPayObserver observer) throws RemoteException;

	abstract class Stub extends Binder implements IInternalPayService {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.IInternalPayService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInternalPayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IInternalPayService ? (IInternalPayService) local : null;
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
