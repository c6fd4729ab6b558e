// Stand-in for the Honor OAID service AIDL (not served by any registry): the callback the app
// passes to IOAIDService; Stub is the local binder the app subclasses.
package com.hihonor.cloudservice.oaid;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOAIDCallBack extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
            throws RemoteException;

    void handleResult(int code, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IOAIDCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
