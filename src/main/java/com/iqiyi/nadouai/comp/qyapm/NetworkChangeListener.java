/*
 * Listens for network changes and, on each one, recomputes the connectivity code through
 * QyApmConfigLoader.getNetworkType with the context given at construction, then passes that string
 * to ZenneRexController.setNetworkType.
 */
package com.iqiyi.nadouai.comp.qyapm;

import android.content.Context;

import app.apm.ApmConfig;
import debug.DebugLog;
import zennerex.ZenneRexController;
import network2.NetworkListener;

public final class NetworkChangeListener implements NetworkListener {
    public final Context context;

    public NetworkChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onNetworkChanged() {
        DebugLog.debug("qyapm-agent-config", "onNetworkChange");
        String networkType = QyApmConfigLoader.getNetworkType(context);
        boolean initialized = ApmConfig.started;
        ZenneRexController.setNetworkType(networkType);
    }
}
