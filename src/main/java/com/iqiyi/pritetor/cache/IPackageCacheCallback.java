/*
 * Binder interface through which the cache service returns a result string to its caller, possibly
 * in another process. Stub is the receiving side: it checks the interface token and dispatches the
 * single onResult transaction to the local implementation. Proxy is the sending side: it packs the
 * string into a parcel and transacts it on the remote binder. Default does nothing and has no
 * binder.
 */
package com.iqiyi.pritetor.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 包缓存回调
 */

public interface IPackageCacheCallback extends IInterface {

    /**
     * In the shown service, this receives the package's web path once the package is cached.
     */
    void onResult(String configInfo) throws RemoteException;

    abstract class Stub extends Binder implements IPackageCacheCallback {

        public static final class Proxy implements IPackageCacheCallback {
            /**
             * Must be set before any call, because asBinder returns it and onResult transacts on
             * it.
             */
            public IBinder mRemote;

            @Override
            public final void onResult(String configInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(configInfo);
                    // Flags 0 makes the call synchronous. readException then rethrows any
                    // exception the remote side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }
        }

        private static final String DESCRIPTOR = "com.iqiyi.pritetor.cache.IPackageCacheCallback";

        static final int TRANSACTION_onResult = Binder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in the user range must start with the descriptor token that Proxy writes.
            // enforceInterface throws SecurityException on a mismatch.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_onResult:
                    this.onResult(data.readString());
                    reply.writeNoException();
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    class Default implements IPackageCacheCallback {
        @Override
        public final void onResult(String configInfo) throws RemoteException {
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
