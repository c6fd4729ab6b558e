// Stand-in for the vivo push SDK (not served by any registry): the receiver base class. Only the
// vivo push service sends to it, and that service is not present, so broadcasts are logged and
// dropped and the callbacks are never invoked by this stand-in.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("VivoPush", "ignored " + intent.getAction() + ": vivo push service not available");
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
