/*
 * Holds one TrustDeviceCallback reference in a final public field.
 */
package devicemanage;

public final class DeviceHolder {

    public final TrustDeviceCallback device;

    public DeviceHolder(TrustDeviceCallback device) {
        this.device = device;
    }
}
