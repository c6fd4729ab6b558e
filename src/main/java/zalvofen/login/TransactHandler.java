package zalvofen.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.common.Logger2;

import auth.httpauth.HttpAuthRequest;

/**
 * ZalvofenService's main-thread handler: it keeps the bound callers' callbacks and sends each
 * result to all of them (20 the login token, 24 the caller's sign check, 26 the user info).
 */
public final class TransactHandler extends Handler {

    public final RemoteCallbackList<IInterface> callbackList = new RemoteCallbackList<>();

    public TransactHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                HttpAuthRequest.generateOpt(0, new TokenCallback(this, (Long) msg.obj));
                break;
            case 3: {
                Parcel data = Parcel.obtain();
                data.writeBundle((Bundle) msg.obj);
                try {
                    broadcastToCallbacks(data, 26);
                } finally {
                    data.recycle();
                }
                break;
            }
            default:
                break;
        }
    }

    /** Sends data to every registered caller under code, one way. */
    public void broadcastToCallbacks(Parcel data, int code) {
        int count = callbackList.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                IBinder binder = callbackList.getBroadcastItem(i).asBinder();
                try {
                    binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    Logger2.log("TransactHandler: ", "broadcast failed: " + e);
                }
            }
        } finally {
            callbackList.finishBroadcast();
        }
    }
}
