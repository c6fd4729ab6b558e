// Stand-in for the Xiaomi push SDK (not served by any registry): the receiver base class. Only the
// Xiaomi push service sends to it, and that service is not present, so broadcasts are logged and
// dropped and the callbacks are never invoked by this stand-in.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("MiPush", "ignored " + intent.getAction() + ": Xiaomi push service not available");
    }

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public void onRequirePermissions(Context context, String[] permissions) {
        Log.i("MiPush", "permissions required: " + Arrays.toString(permissions));
    }
}
