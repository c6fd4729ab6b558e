/*
 * Binder callback for a remote login service. The remote side transacts codes 20, 24 or 26 into
 * onTransact, which turns each into a Message for a LoginHandler whose tokenCallback and
 * resultCallback the setters fill. After a handled code, it sends the service a one-way code-21
 * transact carrying this binder, then unbinds serviceConnection from the app context. When built
 * with a remote callback binder instead, every transact is forwarded there and nothing is handled
 * locally.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Keep;

import app.zaldaza.ExceptionUtils2;

import callback.GameSignCallback;

import callback.BundleCallback;
import callback.StringCallback;

import zalvofen.login.LoginHandler;

import app.passport.util.PassportManager;

import zalvofen.signcheck.CryptoUtils;

@Keep
public class ZalvofenCallback extends Binder implements IInterface {
    private final LoginHandler mHandler = new LoginHandler();
    private ServiceConnection serviceConnection;
    private IBinder service;
    /**
     * Key given to decryptAes for the token in code 20; only the three-argument constructor sets
     * it.
     */
    private long requestKey;
    /**
     * When non-null, onTransact forwards everything to it and asBinder returns it.
     */
    private IBinder mRemoteCallback;

    public ZalvofenCallback(IBinder remoteCallback) {
        mRemoteCallback = remoteCallback;
    }

    /**
     * Delegates with a requestKey of 0.
     */
    public ZalvofenCallback(ServiceConnection connection, IBinder binder) {
        this(connection, binder, 0);
    }

    public ZalvofenCallback(ServiceConnection connection, IBinder binder, long requestKey) {
        this.serviceConnection = connection;
        this.service = binder;
        this.requestKey = requestKey;
    }

    public void setGameRegisterSignCallback(GameSignCallback callback) {
        // The handler keeps no sign callback.
    }

    public void setGetTokenCallback(StringCallback tokenCallback) {
        mHandler.tokenCallback = tokenCallback;
    }

    public void setUserInfoWithIqiyiAuthCallback(BundleCallback callback) {
        mHandler.resultCallback = callback;
    }

    @Override
    public IBinder asBinder() {
        return mRemoteCallback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Forwarding returns the remote result and skips the finish and unbind step;
        // serviceConnection is never set in this mode.
        if (mRemoteCallback != null) {
            return mRemoteCallback.transact(code, data, reply, flags);
        }
        switch (code) {
            // Code 20: the token in the ZalvofenObj under "KEY_ZALVOFEN_OBJ" is decrypted with
            // requestKey and posted as what 2; otherwise what 1 is posted.
            case 20:
                if (data == null) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    ZalvofenObj zalvofenObj = data.readBundle(ZalvofenObj.class.getClassLoader())
                            .getParcelable("KEY_ZALVOFEN_OBJ");
                    if (zalvofenObj != null) {
                        Message.obtain(mHandler, 2, CryptoUtils.decryptAes(requestKey, zalvofenObj.zalvofenToken)).sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                }
                break;

            // Code 24: a bundle code of 200 posts what 4, and any other code posts what 3 with the
            // bundle's msg string; a null parcel posts an empty what 3.
            case 24:
                if (data == null) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    Bundle bundle = data.readBundle(ZalvofenObj.class.getClassLoader());
                    if (bundle.getInt("code") == 200) {
                        mHandler.sendEmptyMessage(4);
                    } else {
                        Message.obtain(mHandler, 3, bundle.getString("msg")).sendToTarget();
                    }
                }
                break;

            // Code 26: the whole bundle is posted as what 6, or an empty what 5 when data is null.
            case 26:
                if (data == null) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    Message.obtain(mHandler, 6, data.readBundle(ZalvofenObj.class.getClassLoader())).sendToTarget();
                }
                break;

            // Unknown codes return true but neither notify the service nor unbind.
            default:
                return true;
        }
        // Runs only after codes 20, 24 and 26 have posted their message.
        transactFinishAndUnBindService();
        return true;
    }

    private void transactFinishAndUnBindService() {
        // The finish transact goes out before the binding is dropped.
        onCallbackFinish();
        PassportManager.getAppContext().unbindService(serviceConnection);
    }

    private void onCallbackFinish() {
        // Sends code 21 one-way with this binder as the only payload, so the call does not wait
        // for a reply. The pooled Parcel is recycled whether or not transact throws, and a
        // RemoteException is reported, not rethrown.
        final Parcel obtain = Parcel.obtain();
        obtain.writeStrongBinder(this);
        try {
            service.transact(21, obtain, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            ExceptionUtils2.reportNamedException("ZalvofenCallback", e);
        } finally {
            obtain.recycle();
        }
    }
}
