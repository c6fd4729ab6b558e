package com.iqiyi.passportsdk.mdevice.model;

/**
 * The answer of the main device request: its code and message, the main device and its
 * account, the online limit and the device protection state, and what the pages set on it.
 */
public class MdeviceInfoNew {

    /** The main device: the account and device state, the device and the user name. */
    public static class MasterBean {
        public int status;
        public int deviceStatus;
        public String deviceName;
        public String userName;
    }

    /** Whether the account is over its online device limit. */
    public static class OnlineBean {
        public int overLimit;
    }

    /** The device protection state (1 on). */
    public static class TrustBean {
        public int status;
    }

    public String code;
    public String msg;
    public TrustBean trust;
    public OnlineBean online;
    public MasterBean master;
    private boolean primary;
    private boolean primaryDevice;
    private boolean deviceProtect;
    private boolean initialized;

    /** The state of the main device (device_state), 0 without one. */
    public int getDeviceType() {
        return master == null ? 0 : master.deviceStatus;
    }

    /** The state of the main device's account (account_state), 0 without one. */
    public int getMasterStatus() {
        return master == null ? 0 : master.status;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setPrimaryDevice(boolean primaryDevice) {
        this.primaryDevice = primaryDevice;
    }

    public void setDeviceProtect(boolean deviceProtect) {
        this.deviceProtect = deviceProtect;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
