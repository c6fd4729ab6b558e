package com.iqiyi.passportsdk.mdevice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the online devices request: its code and message, the devices signed in to the
 * account and the counts the device pages show and limit.
 */
public class OnlineDeviceInfoNew {

    /** One device signed in to the account, as the online devices request lists it. */
    public static class Device {
        public String deviceId;
        public String deviceName;
        public String deviceType;
        public String platform;
        public String iconUrl;
        public String darkIconUrl;
        public int agentType;
        public String lastVisitTime;
        public String lastVisitLocation;
        public String lastLoginTime;
        public String lastLoginLocation;
        public int isPlaying;
        public int isOnline;
        public int isMaster;
        public int isCurrent;
        public int isSafe;
        public long lastLoginTimeMillis;
        public long lastVisitTimeMillis;
        public int showTrust;
        /** The name and device id of the group the device is listed in. */
        public String groupName;
        public String groupDeviceId;
        /** Place in its group: 0 first, 1 middle, 2 last, 3 the only one. */
        public int groupPosition;
    }

    public String code;
    public String msg;
    public int maxCount;
    public int deviceCount;
    public int clientCount;
    public int totalCount;
    public int displayCount;
    public int defaultSelectCount;
    public List<Device> deviceList = new ArrayList<>();
}
