package status;

import app.login5.PrefetchSession;

/**
 * Tells the passport session that the device changed (DeviceId sees a new install time, system
 * fingerprint or model), as the passport module's setChangeDeviceStatus does.
 */
public final class DeviceStatusHolder {
    private static final DeviceStatusHolder INSTANCE = new DeviceStatusHolder();

    public static DeviceStatusHolder getInstance() {
        return INSTANCE;
    }

    public void setChangeDeviceStatus(boolean changed) {
        PrefetchSession.InstanceHolder.instance.changeDeviceStatus = changed;
    }
}
