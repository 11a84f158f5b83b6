// Stand-in for the Lenovo store's AIDL pay service (com.lenovo.leos.pay.IPayService); members the code calls only.
// Only a service in this process can be reached (no Lenovo store app exists here), so asInterface answers null otherwise.
package com.lenovo.leos.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayService extends IInterface {
	void pay(String params, IPayObserver observer) throws RemoteException;

	abstract class Stub extends Binder implements IPayService {
		private static final String DESCRIPTOR = "com.lenovo.leos.pay.IPayService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			return local instanceof IPayService ? (IPayService) local : null;
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
