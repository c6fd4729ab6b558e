/*
 * Holds a PrimaryDeviceFragment for the DeviceLockCallback interface and adds no behaviour of its
 * own.
 */
package devicemanage;

import account.state.DeviceLockCallback;

public final class DeviceProtectCallback implements DeviceLockCallback {
    public final PrimaryDeviceFragment page;

    public DeviceProtectCallback(final PrimaryDeviceFragment page) {
        this.page = page;
    }
}
