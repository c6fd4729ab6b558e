/*
 * Watches plugin-center state changes for one package and reports them to a Handler as bare
 * messages. It also sends plugin-center command beans to the right process. PluginStateListener
 * filters instances by package name. It maps the installed state to what 0 and a download or
 * install failure to what 1, and any other state sends nothing. sendPluginCenterBean delivers
 * locally in the host process and forwards to the host process everywhere else.
 */
package player.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.OnLineInstance;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;
import org.velreren.video.module.plugincenter.exbean.PluginObserver;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;

import player2.SessionCacheManager;

public final class PluginCenterAdapter implements SessionCacheManager {
    public static final class PluginStateListener implements PluginObserver {
        private final Handler handler;

        public PluginStateListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final boolean careAbout(OnLineInstance instance) {
            // Only instances whose package name equals the one fixed name are observed. Null
            // instances and empty names are rejected.
            return instance != null && !TextUtils.isEmpty(instance.packageName) && TextUtils.equals(instance.packageName, "com.iqiyi.share");
        }

        @Override
        public final void onPluginStateChanged(OnLineInstance instance) {
            if (instance != null && handler != null) {
                // The messages carry nothing but the what code, so the handler has to read 0 as
                // installed and 1 as a download or install failure.
                BasePluginState pluginState = instance.mPluginState;
                if (pluginState instanceof InstalledState) {
                    Message msg = handler.obtainMessage(0);
                    msg.sendToTarget();
                } else if (pluginState instanceof DownloadFailedState || pluginState instanceof InstallFailedState) {
                    Message msg = handler.obtainMessage(1);
                    msg.sendToTarget();
                }
            }
        }
    }

    public static void sendPluginCenterBean(PluginCenterExBean bean) {
        // Both branches use the same plugin-center module; only the delivery call differs by
        // process.
        if (ModuleManager.getInstance().isHostProcess()) {
            ICommunication module = ModuleManager.getInstance().getPluginCenterModule();
            module.sendDataToModule(bean);
        } else {
            ICommunication module = ModuleManager.getInstance().getPluginCenterModule();
            module.sendDataToHostProcessModule(bean);
        }
    }
}
