/*
 * Offline network callback for LorleLioTask. On each change it checks connectivity through the
 * task's application. If connected and centerState is not 1, it marks the fetch as started and
 * requests switches.
 */
package config.model;

import android.app.Application;

import app.lorlelio.LorleLio;
import network2.NetworkTypeUtils;
import network5.NetworkStatusReceiver;
import debug.DebugLog;

/**
 * 网络变化且已连接时，启动开关拉取
 */
public final class NetworkChangeListener implements NetworkStatusReceiver.ChangeListener {
    public final LorleLioTask task;

    public NetworkChangeListener(LorleLioTask task) {
        this.task = task;
    }

    @Override
    public void onChanged() {
        Application application = task.application;
        // Disconnected changes are ignored. The callback stays registered until LorleLioCleanup
        // unregisters it by key.
        if (!NetworkTypeUtils.isNetworkConnected(application)) {
            return;
        }
        if (1 != LorleLioTask.centerState) {
            LorleLioTask.centerState = 1;
            long currentTimeMillis = System.currentTimeMillis();
            DebugLog.debug("LorleLioTask", "onNetworkChanged " + "LorleLio.request");
            LorleLio.fetchSwitches(application);
        }
    }
}
