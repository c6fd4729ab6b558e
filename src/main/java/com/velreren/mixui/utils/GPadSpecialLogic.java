/*
 * Decides whether the splash ad is hidden by matching the device model exactly against a fixed
 * list built on first use.
 */
package com.velreren.mixui.utils;

import com.velreren.baselib.utils.device.DeviceUtil;

import java.util.ArrayList;

public class GPadSpecialLogic {

    /**
     * The model string is read once and cached; matching uses case-sensitive equals against each
     * listed model.
     */
    public static boolean hideSplashAd() {
        init();
        if (deviceModel == null) {
            deviceModel = DeviceUtil.getDeviceModel();
        }
        for (String modelItem : hiddenSplashModels) {
            if (deviceModel.equals(modelItem)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<String> hiddenSplashModels;

    public static String deviceModel;

    /**
     * Builds the list only on the first call; later calls leave it untouched.
     */
    public static void init() {
        if (hiddenSplashModels == null) {
            hiddenSplashModels = new ArrayList<>();
            hiddenSplashModels.add("HUAWEI M2-801W");
            hiddenSplashModels.add("HUAWEI M2-803L");
        }
    }
}
