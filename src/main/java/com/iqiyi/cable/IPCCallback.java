/*
 * A Binder interface in the AIDL-generated shape that carries one IPCCallbackResult across
 * processes. Stub is the receiving side: it answers the descriptor query and, for transaction code
 * 1, rebuilds the result from the parcel and calls deliverResult. Proxy2 is the sending side and
 * sends transaction 1 to its remote binder. Both sides must agree on the layout: the interface
 * token, an int of 1 or 0 for a present or null result, then the result's own fields.
 */
package com.iqiyi.cable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCCallback extends IInterface {

    void deliverResult(IPCCallbackResult result) throws RemoteException;


    abstract class Stub extends Binder implements IPCCallback {

        public Stub() {
            this.attachInterface(this, "com.iqiyi.cable.IPCCallback");
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.iqiyi.cable.IPCCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.iqiyi.cable.IPCCallback");
                    IPCCallbackResult result;
                    // A leading 0 means the sender passed null, so implementations of
                    // deliverResult must accept a null result.
                    if (data.readInt() != 0) {
                        result = IPCCallbackResult.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    this.deliverResult(result);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public final IBinder asBinder() {
            return this;
        }

        /**
         * Proxy2 has no constructor, so the caller must assign remote before using deliverResult
         * or asBinder.
         */
        public static final class Proxy2 implements IPCCallback {

            public IBinder remote;

            public final void deliverResult(IPCCallbackResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.iqiyi.cable.IPCCallback");
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags 0 make this a blocking call; readException then rethrows any exception
                    // the receiver wrote into the reply.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
