/*
 * Mirrors IDownloadAidl in the other direction: the client implements this Stub, and the service
 * calls into it. The service gets its Proxy from asInterface while handling registerCallback.
 * There are two calls: callback posts a bean to the client, and getMessage asks the client for an
 * answer bean. Both are parceled through AidlParcels under this interface's own descriptor and
 * codes.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.download.exbean.DownloadExBean;

/**
 * The download service's callback into a client process (binder interface, written the way the
 * AIDL tool writes one): the service posts a message with callback, or asks for an answer with
 * getMessage.
 */
public interface IDownloadCallback extends IInterface {

    /**
     * Sent with flags 0, so the service's calling thread waits until the client's implementation
     * returns.
     */
    void callback(DownloadExBean message) throws RemoteException;

    /**
     * Lets the service query the client. A null answer comes back as a 0 flag.
     */
    DownloadExBean getMessage(DownloadExBean message) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        /**
         * This descriptor differs from IDownloadAidl's. queryLocalInterface and enforceInterface
         * therefore never take a binder of one interface for the other.
         */
        private static final String DESCRIPTOR = "com.iqiyi.video.download.ipc.aidl.IDownloadCallback";
        /**
         * These numbers equal IDownloadAidl's first two codes. That is harmless, because each
         * binder dispatches only its own codes.
         */
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Lets asInterface return this object directly when the service runs in the client's
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object itself, or a proxy for a binder of another process. */
        public static IDownloadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within one process this gives the client's Stub, so the service calls it without
            // parceling; otherwise a Proxy wraps the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadCallback) {
                return (IDownloadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callback:
                    // The token precedes the bean in the parcel, so the check must come before the
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    callback(AidlParcels.readBean(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMessage:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadExBean result = getMessage(AidlParcels.readBean(data));
                    // The marker must come before the bean, because the proxy reads them in that
                    // order.
                    reply.writeNoException();
                    AidlParcels.writeBean(reply, result);
                    return true;
                default:
                    // Codes not handled here fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void callback(DownloadExBean message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    AidlParcels.writeBean(data, message);
                    remote.transact(TRANSACTION_callback, data, reply, 0);
                    // Rethrows, in the service, an exception that the client's implementation
                    // reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadExBean getMessage(DownloadExBean message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    AidlParcels.writeBean(data, message);
                    remote.transact(TRANSACTION_getMessage, data, reply, 0);
                    reply.readException();
                    // The answer bean is read only after readException has confirmed there was no
                    // error.
                    return AidlParcels.readBean(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
