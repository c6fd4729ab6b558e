/*
 * Init task that creates the switch reader when needed, registers a single shared update listener
 * with LorleLio, and starts a switch fetch while online. While offline, it registers a keyed
 * network callback instead, so the fetch starts on a later connected change. centerState keeps a
 * second fetch from starting while one is marked as started. When switches update, the listener
 * posts LorleLioCleanup, which sets the state to 2, unregisters the callback and removes the
 * listener.
 */
package config.model;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.CopyOnWriteArraySet;

import app.lorlelio.LorleLio;
import app.lorlelio.SwitchReader;
import debug.DebugLog;
import inittask.BaseInitTask;
import network2.NetworkChangeReceiver;
import network2.NetworkTypeUtils;
import network5.NetworkStatusReceiver;

import org.jetbrains.annotations.Nullable;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

/**
 * 拉取开关配置数据的初始化任务
 */
@StabilityInferred(parameters = 0)
public final class LorleLioTask extends BaseInitTask {
    /**
     * 0 initial, 1 fetch started, 2 switches updated; shared by the task, NetworkChangeListener
     * and LorleLioCleanup.
     */
    public static int centerState = 0;
    /**
     * Set only on the offline path. LorleLioCleanup reads it to decide whether to unregister the
     * keyed callback.
     */
    public static boolean receiverRegistered = false;
    /**
     * Created lazily and reused across doTask runs; together with the contains check, this keeps
     * the listener from being registered twice.
     */
    @Nullable
    public static LorleLioListener sharedListener;

    @StabilityInferred(parameters = 1)
    public static final class LorleLioListener implements LorleLio.SwitchListener {
        @Override
        public void onSwitchesUpdated() {
            // Cleanup is posted as a job rather than run inline. It removes this listener from
            // LorleLio.listeners.
            JobManagerUtils.postRunnable(new LorleLioCleanup(this), 1, 0L, "", "switch_center");
        }
    }

    public LorleLioTask(Application application, String name, int priority) {
        super(application, name, priority);
    }

    @Override
    public void doTask() {
        DebugLog.debug("LorleLioTask", "doTask");
        Application application = this.application;
        // The reader is recreated when the created flag is unset or the reader is null.
        if (!LorleLio.readerCreated || LorleLio.reader == null) {
            LorleLio.reader = new SwitchReader(application);
        }
        LorleLio.readerCreated = true;
        if (sharedListener == null) {
            sharedListener = new LorleLioListener();
        }
        LorleLioListener listener = sharedListener;
        if (listener != null) {
            CopyOnWriteArraySet listeners = LorleLio.listeners;
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                // If LorleLio is already initialized at registration time, the update is delivered
                // immediately, so cleanup is still posted.
                if (LorleLio.initialized) {
                    listener.onSwitchesUpdated();
                }
            }
        }
        if (NetworkTypeUtils.isNetworkConnected(application)) {
            // States 0 and 2 both start a fetch; only state 1 skips it.
            if (1 != centerState) {
                centerState = 1;
                System.currentTimeMillis();
                DebugLog.debug("LorleLioTask", "doTask " + "LorleLio.request");
                LorleLio.fetchSwitches(application);
            }
            // The online path returns without registering the network callback, even when the
            // fetch was skipped.
            return;
        }
        // Offline: NetworkChangeListener turns the next connected change into a fetch, and the key
        // lets LorleLioCleanup unregister it.
        DebugLog.debug("LorleLioTask", "NetworkChangeReceiver " + "registReceiver");
        NetworkChangeListener listener2 = new NetworkChangeListener(this);
        NetworkStatusReceiver receiver = new NetworkStatusReceiver(listener2);
        NetworkChangeReceiver instance = NetworkChangeReceiver.getInstance(QyContext.getAppContext());
        instance.registerCallbackWithKey("LorleLioTask", receiver, true);
        receiverRegistered = true;
    }
}
