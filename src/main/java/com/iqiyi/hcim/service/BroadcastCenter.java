/*
 * Receives system broadcasts and turns screen-off, unlock and connectivity changes into calls on
 * HeartbeatState, the restart counter, the ping sender and the shared connection state handler. On
 * the main looper, onReceive queues a BroadcastTask on the SDK executor. From any other thread it
 * wraps the receiver, context and intent in a MainHandler.ReceiverTask posted through MainHandler.
 * A static flag records whether active network info has been seen before, so a later connection
 * counts as a reconnect.
 */
package com.iqiyi.hcim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import app.common.ImLogger;
import app.config.ConfigHolder;
import app.handler.MainHandler;
import app.lifecycle2.ActivityTracker;
import app.state.ConnectionStateHandler;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCRestart;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.HcimLog;
import com.iqiyi.hermes.domain.HermesHeartbeat;

public class BroadcastCenter extends BroadcastReceiver {

    /**
     * Set true the first time any non-null active network info arrives, even one that is not
     * connected, and never reset here.
     */
    public static boolean networkConnected = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Android delivers broadcasts on the main thread by default, so the usual path is the
        // executor branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ImLogger.debug("BroadcastCenter", "onReceive: " + intent.getAction());
            HCSDK.INSTANCE.getExecutor().execute(new BroadcastTask(context, intent));
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }

    /**
     * Carries the context and intent to the executor thread; run dispatches on the action string.
     */
    public static final class BroadcastTask implements Runnable {
        public final Context context;
        public final Intent intent;

        public BroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public final void run() {
            Intent intent = this.intent;
            String action;
            // Null or empty actions are ignored without logging.
            if (!TextUtils.isEmpty(action = intent.getAction())) {
                ImLogger.debug("ProcessBroadcastTask", "run: " + intent.getAction());
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        HeartbeatState.onScreenOff();
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        // Only a foreground unlock resets the restart repeat count before
                        // heartbeat state is notified.
                        if (ActivityTracker.foreground) {
                            // 前台解锁屏幕
                            HCRestart.INSTANCE.resetRepeatCount();
                            HeartbeatState.onForegroundUnlock();
                        } else {
                            // 后台解锁屏幕
                            HeartbeatState.onBackgroundUnlock();
                        }
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        Context context = this.context;
                        // Any Throwable from connectivity handling is logged and swallowed, so one
                        // bad broadcast does not escape into the executor.
                        try {
                            NetworkInfo info = null;
                            // getSystemService may return null; info then stays null and the event
                            // is handled as a disconnect.
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) info = connectivityManager.getActiveNetworkInfo();
                            // With no active network, heartbeat state hears of the disconnect and
                            // a login state of 6001 is moved to 6002; any other state is left as
                            // is.
                            if (info == null) {
                                HcimLog.debugIfAllowed("BroadcastCenter", "onConnectivityAction, info == null");
                                HeartbeatState.onNetworkDisconnected();
                                ConnectionStateHandler stateHandler = ConfigHolder.config;
                                HcimLog.debugIfAllowed("ConnectionStateHandler", "onNetworkDisconnected");
                                if (stateHandler.getLoginState() == 6001) {
                                    stateHandler.updateState(6002);
                                }
                            } else {
                                // Reads the previous flag before setting it, so wasConnected is
                                // false only for the first info ever seen.
                                boolean wasConnected = BroadcastCenter.networkConnected;
                                BroadcastCenter.networkConnected = true;
                                HcimLog.debug("BroadcastCenter", "onConnectivityAction: " + info);
                                // Info that is present but not connected takes the same disconnect
                                // steps as null info, yet it has already set networkConnected
                                // above.
                                if (info.isConnected()) {
                                    HCRestart.INSTANCE.resetRepeatCount();
                                    // On the first connection the login state is left alone.
                                    // Afterwards a 6001 state becomes 6002 before the heartbeat
                                    // update and the ping.
                                    if (wasConnected) { // 重连
                                        ConnectionStateHandler stateHandler = ConfigHolder.config;
                                        if (stateHandler.getLoginState() == 6001) {
                                            stateHandler.updateState(6002);
                                        }
                                    }
                                    HeartbeatState.onNetworkConnected();
                                    // The ping is sent after HeartbeatState has processed the
                                    // connection and is tagged NETWORK_CONNECTED.
                                    HCPing.INSTANCE.sendOnChildThread(HermesHeartbeat.Trigger.NETWORK_CONNECTED);
                                } else {
                                    HeartbeatState.onNetworkDisconnected();
                                    ConnectionStateHandler stateHandler = ConfigHolder.config;
                                    HcimLog.debugIfAllowed("ConnectionStateHandler", "onNetworkDisconnected");
                                    if (stateHandler.getLoginState() == 6001) {
                                        stateHandler.updateState(6002);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            ImLogger.errorWithThrowable("BroadcastCenter", "onConnectivityAction", e);
                        }
                        break;
                    // Any other action is only logged.
                    default:
                        ImLogger.debug("ProcessBroadcastTask", "Unknown action: " + intent.getAction());
                        break;
                }
            }
        }

    }

}
