/*
 * Android service that hosts the IM connection. It hands out one shared static binder, queues
 * initialisation on its first start command, and forwards connector socket events to SocketBinder
 * listeners. onStartCommand queues a DispatchRunnable on the SDK executor once per instance,
 * guarded by the started flag. onServiceStarted sets up the Connector from the stored SDK config
 * when the SDK is not yet initialised. Incoming commands and notices are reported and logged only
 * while the binder has a message listener, and notices are also queued as jobs. onDestroy
 * unregisters the broadcast receiver and drops the executor reference.
 */
package com.iqiyi.hcim.service;

import app.im.callbacks.DispatchRunnable;
import app.im.callbacks.ServiceState2;
import app.common.ImLogger;
import app.config.ConfigHolder;
import app.debug.EvvolioLog;
import app.chat2.NoticeDispatchTask;
import app.state.ConnectionStateHandler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseNotice;

import logging.ErrorReporter;

import java.util.concurrent.ExecutorService;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public class IMService extends Service implements HCReceiver.ReceiveListener, HCSender.SenderListener,
        Connector.DataListener, Connector.ConnectorCallback, ConnectionStateHandler.StateListener {

    /**
     * Static, so every bind and every service instance share it, and its messageListener outlives
     * a destroyed service.
     */
    public static final ServiceState2 binder = new ServiceState2();

    public BroadcastCenter receiver;

    /**
     * Set on the first start command and never reset, so further start commands to the same
     * instance queue nothing.
     */
    public boolean started;

    /**
     * Taken from HCSDK on the first start command and cleared in onDestroy.
     */
    public ExecutorService executor;

    @Override
    public final boolean onCommandReceive(BaseCommand response) {
        ImLogger.debug("IMService", "onCommandReceive.");
        try {
            if (null != binder.messageListener) {
                ErrorReporter.report("MYMAIN", "IMServiceInitHelper", "onCommandReceive:", response);
                EvvolioLog.debugVarargs("IMServiceInitHelper", "onCommandReceive:", response);
                ImLogger.debug("IMService", "onCommandReceive over.");
                return true;
            }
        } catch (Exception e) {
            ImLogger.warn("IMService", "onCommandReceive, exception.", e);
        }
        ImLogger.debug("IMService", "onCommandReceive over.");
        return false;
    }

    @Override
    public final boolean onNoticeReceive(BaseNotice notice) {
        ImLogger.debug("IMService", "onNoticeReceive.");
        try {
            if (null != binder.messageListener) {
                ErrorReporter.report("MYMAIN", "IMServiceInitHelper", "onNoticeReceive:", notice);
                EvvolioLog.debugVarargs("IMServiceInitHelper", "onNoticeReceive:", notice);

                // The notice is queued rather than handled inline, so true is returned before the
                // task has run.
                JobManagerUtils.postRunnable(new NoticeDispatchTask(notice), 1, 0L, "", "ChatHandler::sendNoticeMsgToSaveLogThread");

                // Custom handling of empty-business and paopao notices (NoticeUtils.handleCustomNotice) is not in the tree.
                ImLogger.debug("IMService", "onNoticeReceive over.");
                return true;
            }
        } catch (Exception e) {
            ImLogger.warn("IMService", "onNoticeReceive, exception.", e);
        }
        ImLogger.debug("IMService", "onNoticeReceive over.");
        return false;
    }

    @Override
    public final void onSocketConnectFailed() {
        try {
            ImLogger.info("IMService", "onSocketConnectFailed, " + android.os.Process.myPid() + "-" + android.os.Process.myTid());
            SocketBinder.INSTANCE.notifySocketConnectFailed();
        } catch (Exception e) {
            ImLogger.warn("IMService", "onSocketConnectFailed, notifySocketConnectFailed failed.", e);
        }
        ImLogger.debug("IMService", "onSocketConnectFailed over.");
    }

    @Override
    public final void onSocketConnected() {
        try {
            ImLogger.info("IMService", "onSocketConnected, " + android.os.Process.myPid() + "-" + android.os.Process.myTid());
            SocketBinder.INSTANCE.notifySocketConnected();
        } catch (Exception e) {
            ImLogger.warn("IMService", "onSocketConnected, notifySocketConnected failed.", e);
        }
        ImLogger.debug("IMService", "onSocketConnected over.");
    }

    @Override
    public final void onStartSocketConnect() {
        try {
            ImLogger.debug("IMService", "onStartSocketConnect, " + android.os.Process.myPid() + "-" + android.os.Process.myTid());
            SocketBinder.INSTANCE.notifyStartSocketConnect();
        } catch (Exception e) {
            ImLogger.warn("IMService", "onStartSocketConnect, notifyStartSocketConnect failed.", e);
        }
        ImLogger.debug("IMService", "onStartSocketConnect over.");
    }

    public final void onServiceStarted() {
        // && short-circuits, so fillStoreConfig is not called once HCSDK reports it is
        // initialised, and a failed fill skips connector setup.
        if (!HCSDK.INSTANCE.hasInit() && HCSDK.INSTANCE.fillStoreConfig(this)) {
            ImLogger.debug("IMService", "fillStoreConfig, fill successful, init connector...");
            // 初始化连接管理器
            final HCConfig config = HCSDK.INSTANCE.getConfig();
            // ConfigHolder.config gets the application context before Connector.init runs with the
            // filled config's service name and debugger flag.
            ConfigHolder.config.context = this.getApplicationContext();
            Connector.INSTANCE.init(this.getApplicationContext(), config.serviceName, config.debuggerEnable);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the same static binder, whatever the intent.
        return IMService.binder;
    }

    @Override
    public final void onCreate() {
        ImLogger.debug("IMService", "onCreate.");
    }

    @Override
    public final void onDestroy() {
        // 反注册广播接收器
        try {
            // Unregistering a receiver that was never registered throws; the catch logs it so the
            // executor is still cleared and super.onDestroy still runs.
            this.unregisterReceiver(this.receiver);
        } catch (Throwable e) {
            ImLogger.errorWithThrowable("IMService", "unregisterImReceiver", e);
        }
        // 释放执行者
        this.executor = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ImLogger.debug("IMService", "onStartCommand, " + android.os.Process.myPid() + "-" + android.os.Process.myTid());
        // 触发初始化
        if (!this.started) {
            this.started = true;
            // Fetched only if not already held.
            if (null == this.executor) this.executor = HCSDK.INSTANCE.getExecutor();
            this.executor.execute(new DispatchRunnable(this, 0));
        }
        // START_NOT_STICKY: a killed service is not recreated until it is started again, and the
        // new instance begins with started false.
        return START_NOT_STICKY;
    }

}
