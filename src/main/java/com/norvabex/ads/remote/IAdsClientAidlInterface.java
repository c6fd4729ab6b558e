/*
 * Binder contract with one call, setDownloadInfo(int, String), in the usual AIDL layout. Stub is
 * the receiving side: onTransact unpacks transaction code 1 and calls the implementation. Proxy2
 * is the calling side: it packs the same arguments into a Parcel and sends them through remote.
 * Both sides must use the same descriptor token and write the int before the string.
 */
package com.norvabex.ads.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdsClientAidlInterface extends android.os.IInterface {

    void setDownloadInfo(int mode, String id) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IAdsClientAidlInterface {
        private static final String DESCRIPTOR = "com.norvabex.ads.remote.IAdsClientAidlInterface";

        static final int TRANSACTION_setDownloadInfo = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setDownloadInfo: {
                    // Throws SecurityException when the token written by the proxy's
                    // writeInterfaceToken differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    String id = data.readString();
                    this.setDownloadInfo(mode, id);
                    // Pairs with readException on the calling side, which then returns normally.
                    reply.writeNoException();
                    return true;
                }
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy2 implements IAdsClientAidlInterface {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void setDownloadInfo(int mode, String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The write order here must match the read order in onTransact: token, then
                    // int, then string.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeString(id);

                    if (!this.remote.transact(Stub.TRANSACTION_setDownloadInfo, _data, _reply, 0)) {
                        int version = Stub.VERSION;
                    }
                    _reply.readException();
                } finally {
                    // Recycled in finally so that both parcels return to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static final int VERSION = 0;
    }

    /**
     * Implementation that ignores every call and has no binder.
     */
    class Default implements IAdsClientAidlInterface {
        @Override
        public final void setDownloadInfo(int mode, String id) throws RemoteException {
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}
