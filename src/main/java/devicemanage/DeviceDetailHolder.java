/*
 * Holds the detail callback so list items can reach its fragment.
 */
package devicemanage;

public final class DeviceDetailHolder {
    public DeviceDetailHolder(OnlineDeviceDetailCallback listener) {
        this.listener = listener;
    }

    public final OnlineDeviceDetailCallback listener;
}
