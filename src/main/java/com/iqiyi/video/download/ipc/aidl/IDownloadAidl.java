/*
 * Declares the four calls a client makes on the download service, together with the binder
 * plumbing that carries them. On the service side, Stub's onTransact reads a transaction code,
 * unpacks the bean or binder argument and calls the matching method of the implementation. On the
 * client side, Proxy packs the arguments into a Parcel, calls transact and unpacks the reply. Both
 * sides share the descriptor, the codes and the AidlParcels bean format, so any change to one side
 * must be made to the other too. Callback objects cross as binders and are rebuilt with
 * IDownloadCallback.Stub.asInterface.
 */
package com.iqiyi.video.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.download.exbean.DownloadExBean;

/**
 * The download service's binder interface (written the way the AIDL tool writes one): clients
 * send messages, ask for answers, and register the callback the service answers through.
 */
public interface IDownloadAidl extends IInterface {

    /**
     * Sent with flags 0, so the caller waits until the service's implementation returns and sees
     * any exception it reports.
     */
    void sendMessage(DownloadExBean message) throws RemoteException;

    /**
     * The answer bean may be null; it travels as a 0 flag with no bean data after it.
     */
    DownloadExBean getMessage(DownloadExBean message) throws RemoteException;

    /**
     * The callback crosses as a binder. In another process, the service receives a proxy whose
     * calls go back into the client.
     */
    void registerCallback(IDownloadCallback callback) throws RemoteException;

    void unregisterCallback(IDownloadCallback callback) throws RemoteException;

    /**
     * The service extends this and implements the four methods; Stub supplies the binder dispatch.
     */
    abstract class Stub extends Binder implements IDownloadAidl {
        /**
         * The proxy writes this token first and enforceInterface checks it. queryLocalInterface
         * also looks up by it. Both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.iqiyi.video.download.ipc.aidl.IDownloadAidl";
        /**
         * The codes run from FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy both use
         * these constants, so renumbering them moves both sides together.
         */
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a lookup within the same process returns
            // it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object itself, or a proxy for a binder of another process. */
        public static IDownloadAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the service's own process this yields the Stub itself, and calls become plain
            // Java calls with no parceling. Otherwise it is not an IDownloadAidl, and a Proxy
            // wraps the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadAidl) {
                return (IDownloadAidl) local;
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
                    // Answers the framework's interface query with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendMessage:
                    // Reads the token the proxy wrote ahead of the arguments and throws on a
                    // mismatch. It has to run before the bean is read, because the token comes
                    // first in the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    sendMessage(AidlParcels.readBean(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getMessage:
                    data.enforceInterface(DESCRIPTOR);
                    DownloadExBean result = getMessage(AidlParcels.readBean(data));
                    // The no-exception marker has to come before the bean, because
                    // Proxy.getMessage calls readException first and only then reads the bean.
                    reply.writeNoException();
                    AidlParcels.writeBean(reply, result);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder on the wire comes out of asInterface as null, so the
                    // implementation can receive a null callback.
                    registerCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IDownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code, including the framework's own, goes to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IDownloadAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(DownloadExBean message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    AidlParcels.writeBean(data, message);
                    // Flags 0 make this a blocking two-way call.
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply in place of the
                    // no-exception marker.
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
                    return AidlParcels.readBean(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IDownloadCallback callback) throws RemoteException {
                transactCallback(TRANSACTION_registerCallback, callback);
            }

            @Override
            public void unregisterCallback(IDownloadCallback callback) throws RemoteException {
                transactCallback(TRANSACTION_unregisterCallback, callback);
            }

            /**
             * Register and unregister share one wire format; only the code differs.
             */
            private void transactCallback(int code, IDownloadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder and reaches the service as null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
