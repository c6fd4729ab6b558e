/*
 * Describes one remote method call: target class name, method name, arguments, parameter types and
 * an optional binder, together with its parcel layout. obtain reuses a pooled object when one is
 * available, and recycle clears every field and returns the object to the pool. The layout is args
 * through CableParcel, then class name and method name, then parameter types when there is at
 * least one argument, then the binder when bit 1 of flags is set.
 */
package com.iqiyi.cable;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

class IPCInvocation extends CableParcel implements Parcelable {
    public String className;
    public String methodName;
    public Object[] args;
    public Class<?>[] parameterTypes;
    public IBinder binder;

    /**
     * Holds at most three spare instances; when the pool is full, release drops the object instead
     * of storing it.
     */
    public static final Pools.SynchronizedPool<IPCInvocation> POOL = new Pools.SynchronizedPool<>(3);

    private IPCInvocation() {
    }

    public static IPCInvocation obtain(String className, String methodName, Object[] args, Class<?>[] parameterTypes, IBinder binder) {
        IPCInvocation invocation = POOL.acquire();
        if (invocation == null) {
            invocation = new IPCInvocation();
        }
        invocation.className = className;
        invocation.methodName = methodName;
        invocation.args = args;
        invocation.parameterTypes = parameterTypes;
        invocation.binder = binder;
        return invocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void recycle() {
        // flags is cleared as well, so a binder bit from an earlier call does not carry into the
        // next use; the caller must not touch the object after recycle, because obtain may hand it
        // out again.
        flags = 0;

        className = null;
        methodName = null;
        args = null;
        parameterTypes = null;
        binder = null;

        POOL.release(this);
    }

    public static final Creator<IPCInvocation> CREATOR = new Creator<IPCInvocation>() {

        @Override
        public IPCInvocation createFromParcel(Parcel source) {
            IPCInvocation result = new IPCInvocation();
            // The reads must follow the order used in writeToParcel: args, class name, method
            // name, then the optional parameter types and binder.
            result.args = (Object[]) result.readFromParcel(source);
            result.className = source.readString();
            result.methodName = source.readString();

            // Parameter types are present only when args is non-null and non-empty, the same test
            // the writer uses; a call with zero arguments leaves parameterTypes null.
            if (result.args != null && result.args.length > 0) {
                result.parameterTypes = (Class<?>[]) source.readSerializable();
            }

            // bit 1 of flags: a binder follows
            if ((result.flags & 1) != 0) {
                result.binder = source.readStrongBinder();
            }

            return result;
        }

        @Override
        public IPCInvocation[] newArray(int size) {
            return new IPCInvocation[size];
        }
    };

    @Override
    public String toString() {
        return className + "." + methodName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (binder != null) {
            this.flags |= 1;
        }

        writeToParcel2(dest, this.args);
        dest.writeString(this.className);
        dest.writeString(this.methodName);

        if (this.args != null && this.args.length > 0) {
            // A Class<?>[] can be written as a Serializable because arrays and Class both
            // implement Serializable.
            dest.writeSerializable(this.parameterTypes);
        }

        if ((this.flags & 1) != 0) {
            dest.writeStrongBinder(binder);
        }
    }
}
