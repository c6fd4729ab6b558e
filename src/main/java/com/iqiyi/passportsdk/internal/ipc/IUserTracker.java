/*
 * Defines a Binder contract for registering and unregistering IUserTrackerCb callbacks across
 * processes. Stub is the receiving side. Its onTransact checks the interface token, turns the
 * incoming binder into an IUserTrackerCb and calls the abstract register or unregister. That
 * callback is the local object when it lives in the same process and a proxy otherwise.
 * IUserTrackerProxy is the sending side: it writes the token and the callback's binder, then
 * transacts with code 1 for unregister and 2 for register. Both sides must keep those codes in
 * step.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserTracker extends IInterface {
    void register(IUserTrackerCb callback) throws RemoteException;
    void unregister(IUserTrackerCb callback) throws RemoteException;
    abstract class Stub extends Binder implements IUserTracker {
        /**
         * The proxy sends DEFAULT_CODE + 1 and DEFAULT_CODE + 2, while Stub's switch matches the
         * literals 1 and 2, so changing this value breaks the mapping unless the case labels
         * change too.
         */
        public static final int DEFAULT_CODE = 0;
        public Stub() {
            // Attaching the descriptor lets queryLocalInterface on this binder return this object
            // inside the same process, so in-process callers skip parceling.
            this.attachInterface(this, "com.iqiyi.passportsdk.internal.ipc.IUserTracker");
        }
        @Override
        public final IBinder asBinder() {
            return this;
        }
        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Code 1 is unregister, matching the proxy's DEFAULT_CODE + 1.
                case 1:
                    // enforceInterface consumes the token written by writeInterfaceToken and
                    // rejects a mismatch, so it must run before the binder is read.
                    data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
                    IBinder binder = data.readStrongBinder();
                    IUserTrackerCb c = null;
                    // A null binder leaves c null, and unregister then receives null.
                    if (binder != null) {
                        IInterface iInterface = binder.queryLocalInterface("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
                        // A callback in this process is used directly; any other binder is wrapped
                        // in a proxy that forwards calls over Binder.
                        if (iInterface != null && iInterface instanceof IUserTrackerCb) {
                            c = (IUserTrackerCb) iInterface;
                        } else {
                            IUserTrackerCb.Stub.IUserTrackerCbProxy p = new IUserTrackerCb.Stub.IUserTrackerCbProxy();
                            p.remote = binder;
                            c = p;
                        }
                    }
                    this.unregister(c);
                    reply.writeNoException();
                    return true;

                // Code 2 is register, unpacked exactly like code 1.
                case 2:
                    data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
                    IBinder binder2 = data.readStrongBinder();
                    IUserTrackerCb c2 = null;
                    if (binder2 != null) {
                        IInterface iInterface2 = binder2.queryLocalInterface("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
                        if (iInterface2 != null && iInterface2 instanceof IUserTrackerCb) {
                            c2 = (IUserTrackerCb) iInterface2;
                        } else {
                            IUserTrackerCb.Stub.IUserTrackerCbProxy p2 = new IUserTrackerCb.Stub.IUserTrackerCbProxy();
                            p2.remote =binder2;
                            c2 = p2;
                        }
                    }
                    this.register(c2);
                    reply.writeNoException();
                    return true;

                // INTERFACE_TRANSACTION: reply with the descriptor
                case 1598968902:
                    reply.writeString("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
                    return true;
            }
            // Codes not handled here go to Binder.onTransact, which answers the platform's
            // built-in transactions.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * remote is a public field with no constructor, so it must be assigned before register or
         * unregister is called.
         */
        public static final class IUserTrackerProxy implements IUserTracker {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void unregister(IUserTrackerCb c) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
                    data.writeStrongBinder(c != null ? c.asBinder() : null);
                    // Flags 0 make the call synchronous, and readException rethrows any exception
                    // the remote side wrote into the reply.
                    this.remote.transact(DEFAULT_CODE + 1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void register(IUserTrackerCb c) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
                    data.writeStrongBinder(c != null ? c.asBinder() : null);
                    this.remote.transact(DEFAULT_CODE + 2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
