/*
 * Callback for battery percentage and BatteryManager charging-status codes.
 */
package com.iqiyi.videoview.viewcomponent;

public interface BatteryStatusListener {

    void onBatteryLevelChanged(int percent);

    void onBatteryStatusChanged(int status);


}
