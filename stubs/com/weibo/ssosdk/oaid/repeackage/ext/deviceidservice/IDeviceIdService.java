// Stand-in for the Weibo SSO SDK's copy of the Samsung device id service AIDL client (not served
// by any registry): an in-process implementation is used as is; a remote service cannot be called
// without the vendor's client, so calls on it fail with RemoteException.
package com.weibo.ssosdk.oaid.repeackage.ext.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

    String getOAID() throws RemoteException;

    final class Stub {
        public static IDeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdService) {
                return (IDeviceIdService) local;
            }
            return new Remote(binder);
        }
    }

    final class Remote implements IDeviceIdService {
        private final IBinder binder;

        Remote(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public String getOAID() throws RemoteException {
            throw new RemoteException(DESCRIPTOR + " client not available");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
