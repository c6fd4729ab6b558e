// Stand-in for the ad SDK's emulator-check service (its detection belongs to the ad SDK's remote
// part, which is not rebuilt, like the other ad services): it reports that the device is no
// emulator, so the ad tracking sends devm:0.
package com.norvabex.sspsdk.remote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SimulatorDetectService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new ISimulatorDetectorInterface.Stub() {
            @Override
            public boolean isSimulator() {
                return false;
            }
        };
    }
}
