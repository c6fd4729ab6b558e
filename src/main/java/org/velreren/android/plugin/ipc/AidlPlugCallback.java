/*
 * Carries one notifyPlugin call across processes. The Proxy writes the bean into a Parcel and
 * transacts on the remote binder; the Stub's onTransact reads it back and calls the local
 * implementation. asInterface returns the local object when the binder lives in this process and a
 * Proxy otherwise, so callers need not know which side they hold. Both sides must agree on
 * DESCRIPTOR and the transaction code.
 */
package org.velreren.android.plugin.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.plugin.exbean.PluginExBean;

/**
 * The plugin process's callback, called by the host's plugin service (the binder interface an
 * aidl file of this name gives): notifyPlugin hands a bean to the plugin side.
 */
public interface AidlPlugCallback extends IInterface {

    void notifyPlugin(PluginExBean pluginExBean) throws RemoteException;

    abstract class Stub extends Binder implements AidlPlugCallback {
        static final String DESCRIPTOR = "org.velreren.android.plugin.ipc.AidlPlugCallback";
        static final int TRANSACTION_notifyPlugin = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; a binder in the same process answers queryLocalInterface
         * with itself, so its calls skip parceling.
         */
        public static AidlPlugCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlPlugCallback) {
                return (AidlPlugCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_notifyPlugin) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence flag the Proxy writes first: 0 means a null bean, anything
                // else means the bean follows and its CREATOR rebuilds it.
                PluginExBean bean = data.readInt() != 0 ? PluginExBean.CREATOR.createFromParcel(data) : null;
                notifyPlugin(bean);
                reply.writeNoException();
                return true;
            }
            // Answers the framework's query for the interface name of this binder.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements AidlPlugCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyPlugin(PluginExBean pluginExBean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pluginExBean != null) {
                        data.writeInt(1);
                        pluginExBean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, and readException rethrows any
                    // exception the Stub wrote into the reply.
                    remote.transact(TRANSACTION_notifyPlugin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
