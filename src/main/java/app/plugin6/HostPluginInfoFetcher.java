/*
 * Host-side plugin info fetcher. getInfo returns null on every path and logs a warning when the
 * key array is null. notifyHostProcess logs the bean's package name and posts the bean, with what
 * set to 1, to a shared ResultNotifyHandler that is created on first use.
 */
package app.plugin6;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

import player.QosReporter;

import org.velreren.android.plugin.core.PluginController;
import org.velreren.android.plugin.ipc.IPCBean;
import org.velreren.android.plugin.ipc.ResultNotifyHandler;
import org.velreren.android.plugin.ipc.cable.IPluginInfoFetcher;

public final class HostPluginInfoFetcher implements IPluginInfoFetcher {
    @Override
    public final Map getInfo(String str, String[] strArr) {
        if (strArr == null) {
            QosReporter.logWarn("getInfo keys is null");
        } else {
            // This only touches the controller singleton, and the result stays null.
            PluginController.SingletonHolder.INSTANCE.getClass();
            return null;
        }
        return null;
    }

    @Override
    public final void notifyHostProcess(IPCBean iPCBean) {
        // A null bean is ignored with no log and no message.
        if (iPCBean != null) {
            QosReporter.logWarn("notifyHostProcess: %s", iPCBean.pakName);
            // The handler is checked again inside the class lock so that two racing callers do not
            // both create it.
            if (ResultNotifyHandler.instance == null) {
                synchronized (ResultNotifyHandler.class) {
                    if (ResultNotifyHandler.instance == null) {
                        ResultNotifyHandler.instance = new ResultNotifyHandler();
                    }
                }
            }
            Handler handler = ResultNotifyHandler.instance;
            Message obtain = new Message();
            obtain.what = 1;
            obtain.obj = iPCBean;
            handler.sendMessage(obtain);
        }
    }
}
