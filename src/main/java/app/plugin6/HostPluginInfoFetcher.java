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
        // Both branches return null. A null key array is only logged.
        if (strArr == null) {
            QosReporter.log("getInfo keys is null");
        } else {
            PluginController.SingletonHolder.INSTANCE.getClass();
            return null;
        }
        return null;
    }

    @Override
    public final void notifyHostProcess(IPCBean iPCBean) {
        if (iPCBean != null) {
            QosReporter.log("notifyHostProcess", iPCBean.pakName);
            // Checked again under the class lock, so a thread that waited does not replace an
            // instance another thread just created.
            if (ResultNotifyHandler.INSTANCE == null) {
                synchronized (ResultNotifyHandler.class) {
                    if (ResultNotifyHandler.INSTANCE == null) {
                        ResultNotifyHandler.INSTANCE = new ResultNotifyHandler();
                    }
                }
            }
            Handler handler = ResultNotifyHandler.INSTANCE;
            Message obtain = new Message();
            // Posted as message 1 carrying the bean. Null beans are dropped without logging.
            obtain.what = 1;
            obtain.obj = iPCBean;
            handler.sendMessage(obtain);
        }
    }
}
