package iqid;

/**
 * Process-wide state of the device-event check in DeviceId.deliverDeviceEvt.
 */
public final class IqidHelper {
    /** The last check's result (1: the device changed, the qyid is reset); -1 until it ran. */
    public static int deviceEvtResult = -1;

    private IqidHelper() {
    }
}
