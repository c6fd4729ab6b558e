package com.norvabex.sspsdk;

/**
 * What the host app allows the ad SDK to read on the device, and the values it hands over in
 * place of reading them itself. The host subclasses this and overrides what it restricts; each
 * permission here is granted and each value absent (null) unless the host says otherwise.
 */
public abstract class QyCustomMade {

    /** Whether download progress may be shown as a notification. */
    public boolean canUseNotification() {
        return true;
    }

    /** Whether the SDK may keep listening (e.g. to install results) while the app is in the background. */
    public boolean canListeningBackground() {
        return true;
    }

    public boolean isCanUsePhoneAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneIMEI() {
        return true;
    }

    public boolean isCanUsePhoneMacAddress() {
        return true;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return true;
    }

    /** The Android ID the host hands over when the SDK may not read it. */
    public String getDevAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getWifiSSID() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    /** The user's membership type; "-1" counts as none. */
    public String getUserType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    /** The host's app mode; 0 when it does not say (sent only from 1 on). */
    public int getAppMode() {
        return 0;
    }

    /** "1" when the user allows personalised ads, "0" when not; null when the host does not say. */
    public String getPersonalAdSwitch() {
        return null;
    }

    /** "1" when ads from ad exchanges are allowed, "0" when not; null when the host does not say. */
    public String getAdxAdSwitch() {
        return null;
    }

    /** The location the host hands over; null when it gives none. */
    public QyLocation getQyLocation() {
        return null;
    }
}
