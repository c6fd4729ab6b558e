/*
 * Starts the BI plugin by sending a request to the plugin center module, either at once or after a
 * delay that depends on the device class. The delayed path posts a job that later calls the
 * no-argument method, so both paths send the same request.
 */
package com.iqiyi.video.download.module;

import android.content.Context;
import android.content.Intent;

import com.velreren.baselib.utils.device.DeviceUtil;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

public class DownloadModulePluginCenter {
    private static final String TAG = "DownloadModulePluginCenter";
    private final static long TWO_MINUTES = 2 * 60 * 1000;
    private final static long FIVE_MINUTES = 5 * 60 * 1000;

    public static void tryStartBIPlugin() {
        ICommunication<PluginCenterExBean> iCommunication = (ICommunication<PluginCenterExBean>)
                org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginCenterModule();

        // Request type 105 carries an Intent whose "plugin_id" extra names the plugin. The bean is
        // sent to the host process module rather than handled in the current process.
        PluginCenterExBean bean = PluginCenterExBean.obtain(105);
        Intent intent = new Intent();
        intent.putExtra("plugin_id", "tv.pps.bi.biplugin");
        bean.startIntent = intent;
        iCommunication.sendDataToHostProcessModule(bean);
    }

    public static void tryStartBIPlugin(Context context, boolean needDelay) {
        if (needDelay) {
            // Low-end devices wait five minutes (300000 ms) and all other devices wait two minutes
            // (120000 ms).
            long delayTime = DeviceUtil.isLowEndDevice(context) ? FIVE_MINUTES : TWO_MINUTES;
            JobManagerUtils.postRunnable(new Runnable() {
                @Override
                public void run() {
                    tryStartBIPlugin();
                }
            }, 1, delayTime, "", "DownloadModulePluginCenter");
        } else {
            tryStartBIPlugin();
        }

    }
}
