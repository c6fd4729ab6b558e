/*
 * Defines a Binder contract for a callback that hands an old and a new UserInfo to a listener in
 * another process. Stub.onTransact unpacks transaction code 1 and calls the abstract
 * onUserInfoChanged, while IUserTrackerCbProxy packs the same arguments and sends code 1 to its
 * remote binder. IUserTracker.Stub creates this proxy when a registered callback comes from
 * another process.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

public interface IUserTrackerCb extends IInterface {
    void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) throws RemoteException;
    abstract class Stub extends Binder implements IUserTrackerCb {
        public Stub() {
            this.attachInterface(this, "com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
        }
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 carries a change notification. The interface query gets the descriptor,
            // and any other code goes to Binder.onTransact.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // INTERFACE_TRANSACTION: reply with the descriptor
                    reply.writeString("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
                    return true;
                }
            }
            data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
            // Each UserInfo is preceded by an int flag, where nonzero means a parcelled UserInfo
            // follows and zero means null. The values are read old first, then new, as the proxy
            // writes them. Example: oldInfo null and newInfo set are written as 0, then 1 plus
            // newInfo's fields, so userInfo0 stays null and userInfo is created.
            UserInfo userInfo0 = null;
            if (data.readInt() != 0) {
                userInfo0 = UserInfo.CREATOR.createFromParcel(data);
            }
            UserInfo userInfo = null;
            if (data.readInt() != 0) {
                userInfo = UserInfo.CREATOR.createFromParcel(data);
            }
            this.onUserInfoChanged(userInfo0, userInfo);
            reply.writeNoException();
            return true;
        }

        public static final class IUserTrackerCbProxy implements IUserTrackerCb {
            /**
             * remote must be assigned before onUserInfoChanged is called. asBinder returns it so
             * the callback can be written into a parcel.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            @Override
            public final void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
                    // The flag must precede the payload, because the stub reads the int first to
                    // decide whether to call createFromParcel.
                    if (oldInfo != null) {
                        data.writeInt(1);
                        oldInfo.writeToParcel(data, 0);
                    } else{
                        data.writeInt(0);
                    }
                    if (newInfo != null) {
                        data.writeInt(1);
                        newInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The call is synchronous and waits for the stub's writeNoException before
                    // readException runs.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
