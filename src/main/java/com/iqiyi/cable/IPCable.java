/*
 * A Binder interface in the AIDL-generated shape for invoking methods across processes, with three
 * transaction codes that share one request layout: the interface token, an int of 1 or 0 for a
 * present or null IPCInvocation, then the invocation. Code 1 dispatches to invoke2 and code 2 to
 * invokeForResult, and both reply with a presence int and the result; code 3 calls invokeForResult
 * and writes nothing back. Stub is the receiving side and leaves invokeForResult and invoke2 to
 * subclasses, while Proxy2 is the calling side that wraps a remote binder.
 */
package com.iqiyi.cable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCable extends IInterface {

    void invokeOneway(IPCInvocation invocation) throws RemoteException;

    IPCInvokeResult invokeForResult(IPCInvocation invocation) throws RemoteException;

    IPCInvokeResult invoke2(IPCInvocation invocation) throws RemoteException;

    abstract class Stub extends Binder implements IPCable {

        public Stub() {
            this.attachInterface(this, "com.iqiyi.cable.IPCable");
        }

        @Override
        public void invokeOneway(IPCInvocation invocation) throws RemoteException {
            invokeForResult(invocation);
        }

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.iqiyi.cable.IPCable");
                    return true;
                case 1: {
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation invocation;
                    // A leading 0 yields a null invocation, and it is passed to invoke2 as is.
                    if (data.readInt() != 0) {
                        invocation = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        invocation = null;
                    }
                    IPCInvokeResult result = invoke2(invocation);
                    reply.writeNoException();
                    // Reply layout: the header from writeNoException, then 1 followed by the
                    // result, or 0 for null; Proxy2 reads these back in the same order.
                    if (result != null) {
                        reply.writeInt(1);
                        // IPCInvokeResult.writeToParcel does not read the flags value passed here.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation invocation;
                    if (data.readInt() != 0) {
                        invocation = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        invocation = null;
                    }
                    IPCInvokeResult result = invokeForResult(invocation);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    // one-way call: the result is not sent back
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation invocation;
                    if (data.readInt() != 0) {
                        invocation = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        invocation = null;
                    }
                    // Nothing is written to the reply, which matches Proxy2.invokeOneway sending
                    // with FLAG_ONEWAY and passing no reply parcel.
                    this.invokeForResult(invocation);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements IPCable {

            /**
             * Proxy2 has no constructor, so the caller must assign remote before any call.
             */
            public IBinder remote;

            @Override
            public final void invokeOneway(IPCInvocation invocation) throws RemoteException {
                final Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    data.writeInt(1);
                    invocation.writeToParcel(data, 0);
                    this.remote.transact(3, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final IPCInvokeResult invokeForResult(IPCInvocation invocation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IPCInvokeResult result;

                try {
                    data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    data.writeInt(1);
                    invocation.writeToParcel(data, 0);

                    // Transaction 2 blocks until the other side replies; readException rethrows a
                    // remote exception before the result is read.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = new IPCInvokeResult();
                        // Only value is restored, because the Stub's reply holds just what
                        // IPCInvokeResult.writeToParcel writes, so message stays null.
                        result.value = result.readFromParcel(reply);
                    } else {
                        result = null;
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public final IPCInvokeResult invoke2(IPCInvocation invocation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IPCInvokeResult result;

                try {
                    data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    data.writeInt(1);
                    invocation.writeToParcel(data, 0);

                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = new IPCInvokeResult();
                        result.value = result.readFromParcel(reply);
                    } else {
                        result = null;
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
