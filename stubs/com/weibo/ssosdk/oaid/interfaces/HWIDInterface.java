// Stand-in for the Weibo SSO SDK's Huawei OAID client (not served by any registry): HWID wraps the
// binder of the Huawei OpenDeviceIdentifierService; without the vendor's client the remote call
// cannot be made, so it fails with RemoteException.
package com.weibo.ssosdk.oaid.interfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface HWIDInterface extends IInterface {

    String getOaid() throws RemoteException;

    final class HWID implements HWIDInterface {
        private final IBinder binder;

        public HWID(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public String getOaid() throws RemoteException {
            throw new RemoteException("OpenDeviceIdentifierService client not available");
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
