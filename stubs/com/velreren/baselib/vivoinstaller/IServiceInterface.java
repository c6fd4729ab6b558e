// Stand-in for the vivo app store's open-interface AIDL client ("com.bbk.appstore.openinterface.IServiceInterface",
// not served by any registry). The store is not on this machine, so its service never binds; a proxy
// that is handed some other binder answers that the store is not there.
package com.velreren.baselib.vivoinstaller;

import android.os.IBinder;
import android.os.IInterface;

public interface IServiceInterface extends IInterface {

    void registerPackage(PackageData packageData);

    void installPackage(PackageData packageData);

    final class Stub {

        private Stub() {
        }

        public static final class Proxy implements IServiceInterface {
            public IBinder mRemote;

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerPackage(PackageData packageData) {
                throw new UnsupportedOperationException("vivo app store is not installed: " + packageData.packageName);
            }

            @Override
            public void installPackage(PackageData packageData) {
                throw new UnsupportedOperationException("vivo app store is not installed: " + packageData.packageName);
            }
        }
    }
}
