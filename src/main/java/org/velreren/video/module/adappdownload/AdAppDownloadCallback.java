/*
 * Defines a one-method binder callback that carries AdAppDownloadBean updates across processes,
 * using the usual Stub and Proxy pair. A caller wraps a received IBinder with Stub.asInterface and
 * calls onDownloadUpdate. The Proxy marshals the bean and transacts, and the remote Stub's
 * onTransact unmarshals it and calls the subclass's onDownloadUpdate. Both sides must agree on
 * DESCRIPTOR and on the transaction code.
 */
package org.velreren.video.module.adappdownload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

/** Download updates of the ad-app download module for a caller in another process (a binder interface). */
public interface AdAppDownloadCallback extends IInterface {
    void onDownloadUpdate(AdAppDownloadBean bean) throws RemoteException;

    /** The receiving side: subclass it and implement onDownloadUpdate. */
    abstract class Stub extends Binder implements AdAppDownloadCallback {
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so changing it on one side alone makes calls be rejected.
         */
        private static final String DESCRIPTOR = "org.velreren.video.module.adappdownload.AdAppDownloadCallback";
        static final int TRANSACTION_onDownloadUpdate = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object as the local implementation, so queryLocalInterface in
            // asInterface finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static AdAppDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the Stub itself comes back and calls go direct, with no
            // parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AdAppDownloadCallback) {
                return (AdAppDownloadCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onDownloadUpdate) {
                data.enforceInterface(DESCRIPTOR);
                // The leading int is the Proxy's null marker: 0 means a null bean, and any other
                // value means the fields follow in writeToParcel order.
                AdAppDownloadBean bean = data.readInt() != 0 ? AdAppDownloadBean.CREATOR.createFromParcel(data) : null;
                onDownloadUpdate(bean);
                // Tells the caller's readException that the call completed without an exception.
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements AdAppDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDownloadUpdate(AdAppDownloadBean bean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bean != null) {
                        data.writeInt(1);
                        bean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call, so the caller waits until the
                    // remote onDownloadUpdate returns.
                    remote.transact(TRANSACTION_onDownloadUpdate, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs in finally, so both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
