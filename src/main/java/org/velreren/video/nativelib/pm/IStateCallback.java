/*
 * Defines the one-way channel that the library manager service uses to push source state changes
 * to clients. Stub is the receiving side: it unparcels the wrapper sent with transaction 1 and
 * passes it to onSourceStateChanged. StateCallbackProxy is the sending side, which writes the same
 * layout and transacts on a remote binder. Default ignores every call.
 */
package org.velreren.video.nativelib.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.nativelib.model.SourceWrapper;

public interface IStateCallback extends IInterface {

    void onSourceStateChanged(SourceWrapper source) throws RemoteException;

    class Default implements IStateCallback {
        @Override
        public void onSourceStateChanged(SourceWrapper sourceWrapper) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IStateCallback {
        public Stub() {
            this.attachInterface(this, "org.velreren.video.nativelib.pm.IStateCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("org.velreren.video.nativelib.pm.IStateCallback");
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("org.velreren.video.nativelib.pm.IStateCallback");
                    return true;
                case 1: // source state changed
                    SourceWrapper sourceWrapper;
                    // A non-zero leading flag means a wrapper follows; the proxy always writes 1,
                    // so a wrapper is always present when the proxy sends.
                    sourceWrapper = data.readInt() != 0 ? SourceWrapper.CREATOR.createFromParcel(data) : null;
                    onSourceStateChanged(sourceWrapper);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class StateCallbackProxy implements IStateCallback {
            /**
             * remote must be set before any call is made, and asBinder returns it, which is how
             * RemoteCallbackList identifies this callback.
             */
            public IBinder remote;

            @Override
            public void onSourceStateChanged(SourceWrapper sourceWrapper) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.nativelib.pm.IStateCallback");
                    // The flag is always written as 1, so sourceWrapper must not be null.
                    data.writeInt(1);
                    sourceWrapper.writeToParcel(data, 0);
                    // FLAG_ONEWAY passes no reply parcel, so transact returns without waiting for
                    // the receiver to handle the call.
                    remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when writing or
                    // transacting throws.
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
