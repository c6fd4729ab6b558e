// Stand-in for the ad SDK's emulator-check service interface (an AIDL interface of the SDK's
// remote part, which no registry serves): the binder protocol of its one call, isSimulator().
package com.norvabex.sspsdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISimulatorDetectorInterface extends IInterface {
    String DESCRIPTOR = "com.norvabex.sspsdk.remote.ISimulatorDetectorInterface";

    boolean isSimulator() throws RemoteException;

    abstract class Stub extends Binder implements ISimulatorDetectorInterface {
        static final int TRANSACTION_isSimulator = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_isSimulator) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            boolean result = isSimulator();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        /** Calls a service in another process through its binder. */
        public static final class Proxy implements ISimulatorDetectorInterface {
            /**
             * Unlike an AIDL-generated proxy, which gets its binder through the constructor that
             * Stub.asInterface calls, this one has no such constructor and Stub has no
             * asInterface, so the caller must set remote before calling isSimulator.
             */
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSimulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSimulator, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
