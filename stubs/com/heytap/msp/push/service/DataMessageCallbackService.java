// Stand-in for the Heytap (OPPO) push SDK (not served by any registry): the service that the Heytap
// push service delivers data messages to. That service is not present, so nothing binds here.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, DataMessage message) {
        Log.i("HeytapPush", "data message: " + message.getContent());
    }
}
