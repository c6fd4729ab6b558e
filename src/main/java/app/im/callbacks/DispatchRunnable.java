/*
 * Runs one of three tasks chosen by the kind code. Kind 0 does the IMService start work: without a
 * stored "hermes_config" it only logs; if Connector is already connected it logs in when an init
 * callback is set; otherwise it wires the service into HCSender, HCReceiver, ConfigHolder and
 * Connector, starts ConnectRunnable kind 0 on a cached thread pool, logs in if a callback is set,
 * and clears the started flag. Kind 1 focuses a View and shows the keyboard; kind 2 re-lays out
 * and redraws a MessageJumpController's view.
 */
package app.im.callbacks;

import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import app.chat.request.MessageJumpController;
import app.common.ImLogger;
import app.zaldaza.SharedPrefsHelper;
import app.config.ConfigHolder;
import app.debug.EvvolioLog;
import app.im.login.LoginUtils;
import com.google.android.material.internal.ViewUtils;
import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.core.im.HCSender;
import com.iqiyi.hcim.service.IMService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DispatchRunnable implements Runnable {
    /**
     * The payload type must match the kind: IMService for 0, View for 1, MessageJumpController for
     * 2.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // onStartCommand work on a single thread
                IMService serv = (IMService) payload;
                final ServiceState2 state = IMService.binder;
                ImLogger.debug("IMService", "onStartCommand start SingleThread, " + Process.myPid() + "-" + Process.myTid());
                // An empty saved "hermes_config" value is treated as the connector not being set
                // up, so no connection is attempted.
                if (TextUtils.isEmpty(SharedPrefsHelper.getString(serv, "hermes_config", ""))) {
                    ImLogger.debug("IMService", "onStartCommand, connector has not been initialized yet.");
                } else {
                    Connector connector = Connector.INSTANCE;
                    if (connector.isNexusConnected()) {
                        if (state.initCallback != null) {
                            EvvolioLog.debugWithTag("IMSDK", "initXmpp, IMService start onInitComplete");
                            LoginUtils.loginIM(-100);
                        }
                    } else {
                        try {
                            serv.onServiceStarted();
                            HCSender.INSTANCE.build(serv);
                            HCReceiver.INSTANCE.build(serv);
                            ConfigHolder.config.service = serv;
                            // The service becomes the connector's callback and data listener
                            // before the connect thread starts, so events from connectSocket can
                            // reach it.
                            connector.setConnectorCallback(serv);
                            connector.setDataListener(serv);
                            try {
                                ExecutorService svc = Executors.newCachedThreadPool();
                                svc.execute(new ConnectRunnable(serv, 0));
                            } catch (Throwable throwable) {
                                ImLogger.errorWithThrowable("IMService", "connectServer", throwable);
                            }
                            if (state.initCallback != null) {
                                EvvolioLog.debugWithTag("IMSDK", "initXmpp, IMService start onInitComplete");
                                LoginUtils.loginIM(-100);
                            }
                        } catch (Throwable e) {
                            ImLogger.warn("IMService", "onStartCommand", e);
                        }

                        // Runs after the try even when setup threw.
                        serv.started = false;
                        ImLogger.debug("IMService", "onStartCommand, init done.");
                    }
                }
                return;

            case 1:
                ViewUtils.requestFocusAndShowKeyboard((View) payload, false);
                return;
            case 2:
                MessageJumpController jump = (MessageJumpController) payload;
                jump.view.requestLayout();
                jump.view.invalidate();
                return;
            // Any other kind throws NullPointerException.
            default:
                throw null;
        }
    }

    public DispatchRunnable(Object payload, int arg) {
        this.kind = arg;
        this.payload = payload;
    }
}
