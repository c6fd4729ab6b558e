package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device the account is signed in on, as the IM server names it in online/offline notices, in
 * a kickoff command (the device that signed in) and in the online device list.
 */
public class OnlineDevice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    /** Reads one device; a missing "deviceId" leaves the id empty. */
    public static OnlineDevice fill(JSONObject json) {
        OnlineDevice device = new OnlineDevice();
        device.deviceId = json.optString("deviceId");
        return device;
    }

    /** Reads every object of the array; other entries are skipped. */
    public static List<OnlineDevice> fillList(JSONArray array) {
        List<OnlineDevice> devices = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                devices.add(fill(json));
            }
        }
        return devices;
    }
}
