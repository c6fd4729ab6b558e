/*
 * Reads the OAID on devices with the Samsung device ID service. Support depends on whether that
 * package is installed. Fetching passes an explicit intent for the service, the saver and a
 * SamsungOaidReader to OaidServiceConnector.
 */
package oaid;

import android.content.Context;
import android.content.Intent;

import app.device.util.OaidSaver;
import oaidbase.OaidProvider;

public final class SamsungOaidProvider implements OaidProvider {
    public final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void fetchOaid(OaidSaver saver) {
        Intent intent = new Intent();
        intent.setClassName(
                "com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService"
        );
        OaidServiceConnector.ServiceReader reader = new SamsungOaidReader();
        OaidServiceConnector.connect(context, intent, saver, reader);
    }
}
