/*
 * Lets a plugin process hand its callback to the host. The Proxy sends the callback's binder as a
 * strong binder. The Stub's onTransact turns the received binder back into an AidlPlugCallback
 * before calling registerCallback. Descriptor checks, asInterface and parcel handling follow the
 * same pattern as AidlPlugCallback.
 */
package org.velreren.android.plugin.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The host's plugin service binder (IPCService1.onBind returns PluginServiceImpl, the binder
 * interface an aidl file of this name gives): a plugin process registers its AidlPlugCallback.
 */
public interface AidlPlugService extends IInterface {

    void registerCallback(AidlPlugCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements AidlPlugService {
        static final String DESCRIPTOR = "org.velreren.android.plugin.ipc.AidlPlugService";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlPlugService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlPlugService) {
                return (AidlPlugService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_registerCallback) {
                // enforceInterface throws a SecurityException when the caller's token is not this
                // descriptor, before anything else is read.
                data.enforceInterface(DESCRIPTOR);
                // asInterface yields a Proxy for a callback from another process, the object
                // itself for a local one, or null when no binder was sent.
                registerCallback(AidlPlugCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements AidlPlugService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(AidlPlugCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback goes over as a null binder and reaches registerCallback as
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the host's registerCallback returns; readException then
                    // rethrows whatever it reported.
                    remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
