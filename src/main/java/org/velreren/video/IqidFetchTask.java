/*
 * Runnable that, when run, saves the given device info through DeviceId.saveDeviceInfo with the
 * stored context; the constructor ignores its DeviceId argument.
 */
package org.velreren.video;

import android.content.Context;

public final class IqidFetchTask implements Runnable {

    public final Context context;
    public final DeviceId.DeviceInfo mDeviceInfo;

    public IqidFetchTask(DeviceId deviceId, Context context, DeviceId.DeviceInfo deviceInfo) {
        this.context = context;
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public final void run() {
        DeviceId.saveDeviceInfo(context, mDeviceInfo);
    }
}
