// Stand-in for the Honor OAID service AIDL client (not served by any registry): an in-process
// implementation is used as is; a remote service cannot be called without the vendor's client, so
// calls on it fail with RemoteException.
package com.hihonor.cloudservice.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOAIDService extends IInterface {
    String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDService";

    void getOAID(IOAIDCallBack callback) throws RemoteException;

    void isOAIDTrackingLimited(IOAIDCallBack callback) throws RemoteException;

    final class Stub {
        public static IOAIDService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOAIDService) {
                return (IOAIDService) local;
            }
            return new Remote(binder);
        }
    }

    final class Remote implements IOAIDService {
        private final IBinder binder;

        Remote(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public void getOAID(IOAIDCallBack callback) throws RemoteException {
            throw new RemoteException(DESCRIPTOR + " client not available");
        }

        @Override
        public void isOAIDTrackingLimited(IOAIDCallBack callback) throws RemoteException {
            throw new RemoteException(DESCRIPTOR + " client not available");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
