/*
 * Holds the device, manufacturer and model strings copied from android.os.Build when the lazily
 * created singleton is first requested through get().
 */
package com.iqiyi.device.grading.fields;

import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Device {

    private String device;
    @SerializedName("manufacturer")
    private String manufacturer;
    private String model;

    public static final class InstanceHolder {
        public static final Device instance = new Device();
    }

    public static Device get() {
        return Device.InstanceHolder.instance;
    }

    private Device() {
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        device = Build.DEVICE;
    }

    public String getDevice() {
        return device;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    /**
     * 不采集
     */
    @Deprecated
    public String getBrand() {
        // The brand is not collected (不采集), so this always returns null whatever the device
        // reports.
        return null;
    }

}
