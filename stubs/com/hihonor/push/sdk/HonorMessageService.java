// Stand-in for the Honor push SDK (not served by any registry): the service that the Honor push
// service delivers messages and tokens to. That service is not present, so nothing binds here.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HonorMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onMessageReceived(HonorPushDataMsg message);

    public abstract void onNewToken(String token);
}
