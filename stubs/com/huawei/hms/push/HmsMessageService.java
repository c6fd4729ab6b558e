// Stand-in for the Huawei HMS push SDK (not served by any registry): the service that HMS Core
// delivers messages and tokens to. HMS Core is not present, so nothing binds here.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onMessageReceived(RemoteMessage message);

    public abstract void onNewToken(String token);
}
