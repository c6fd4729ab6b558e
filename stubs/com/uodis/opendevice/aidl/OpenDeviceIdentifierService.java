// Stand-in for the Huawei OpenDeviceIdentifierService AIDL client (not served by any registry):
// an in-process implementation is used as is; a remote service cannot be called without the
// vendor's client, so calls on it fail with RemoteException.
package com.uodis.opendevice.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {
    String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    final class Stub {
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OpenDeviceIdentifierService) {
                return (OpenDeviceIdentifierService) local;
            }
            return new Remote(binder);
        }
    }

    final class Remote implements OpenDeviceIdentifierService {
        private final IBinder binder;

        Remote(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public String getOaid() throws RemoteException {
            throw new RemoteException(DESCRIPTOR + " client not available");
        }

        @Override
        public boolean isOaidTrackLimited() throws RemoteException {
            throw new RemoteException(DESCRIPTOR + " client not available");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
