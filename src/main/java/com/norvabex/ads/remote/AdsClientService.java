/*
 * Bound service that exposes one binder for (mode, id) commands sent over IAdsClientAidlInterface.
 * onBind gives every client the same ClientBinder, whose setDownloadInfo dispatches on mode. Mode
 * 1 enables and registers the shared AppStateReceiver, mode 2 queues a RemindPopupSaveTask for id,
 * modes 3 and 4 call AppointmentUtil.delete(id), and any other mode is only logged.
 */
package com.norvabex.ads.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.widget.AppointmentUtil;

import ads.install.AppStateReceiver;

import app.executor2.ExecutorHolder;

import app.net.request.RemindPopupManager;
import app.net.request.RemindPopupSaveTask;

public class AdsClientService extends Service {
    public final ClientBinder binder = new ClientBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        Logger.logLongDebug("AdsClientService(): onBind");
        return binder;
    }

    @Override
    public final void onDestroy() {
        Logger.logLongDebug("AdsClientService onDestroy()");
        super.onDestroy();
    }

    public static final class ClientBinder extends IAdsClientAidlInterface.Stub {

        /**
         * Remote calls run on a binder thread, and mode 2 queues its work on ExecutorHolder
         * instead of doing it inline here.
         */
        @Override
        public final void setDownloadInfo(int mode, String id) {
            Logger.logLongDebug("setDownloadInfoByFw():" + mode + ";" + id);
            // mode 1: 启动状态同步; 2: 保存提醒弹窗信息; 3、4: 删除预约
            if (mode == 1) {
                Context context = AdsClient._context;
                // Creates the shared AppStateReceiver from AdsClient._context only once, using a
                // double-checked lock on its class. Later mode 1 calls reuse the same receiver.
                if (AppStateReceiver.instance == null) {
                    synchronized (AppStateReceiver.class) {
                        if (AppStateReceiver.instance == null) {
                            AppStateReceiver.instance = new AppStateReceiver(context);
                        }
                    }
                }
                AppStateReceiver receiver = AppStateReceiver.instance;
                receiver.enabled.set(true);
                receiver.registerReceiver2();
            } else if (mode == 2) {
                RemindPopupManager manager = RemindPopupManager.getInstance();
                ExecutorHolder.INSTANCE.execute(new RemindPopupSaveTask(manager, id));
            } else if (mode == 3 || mode == 4) {
                AppointmentUtil.delete(id);
            }
        }
    }
}
