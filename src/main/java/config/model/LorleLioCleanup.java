/*
 * Runs once switches have updated. It marks LorleLioTask's shared state as updated (2),
 * unregisters the offline network callback if one was registered, detaches the listener from
 * LorleLio, and dispatches the switch-update event.
 */
package config.model;

import com.iqiyi.nadouai.R;

import app.lorlelio.LorleLio;
import network2.NetworkChangeReceiver;
import debug.DebugLog;
import eventbus.EventHub;

import org.velreren.context.QyContext;

/**
 * 开关更新后注销网络接收器、移除监听并发送开关更新事件
 */
public final class LorleLioCleanup implements Runnable {
    public final LorleLioTask.LorleLioListener listener;

    public LorleLioCleanup(LorleLioTask.LorleLioListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // doTask and NetworkChangeListener skip a fetch only while the state is 1, so state 2 lets
        // a later call fetch again.
        LorleLioTask.centerState = 2;
        if (LorleLioTask.receiverRegistered) {
            DebugLog.debug("LorleLioTask", "NetworkChangeReceiver " + "unRegistReceiver");
            NetworkChangeReceiver instance = NetworkChangeReceiver.getInstance(QyContext.getAppContext());
            // Uses the same key that LorleLioTask passed to registerCallbackWithKey.
            instance.unregisterCallbackByKey("LorleLioTask");
        }
        LorleLio.listeners.remove(listener);
        EventHub.instance.dispatch(R.id.event_switcher_update);
        DebugLog.debug("LorleLioTask", "trigger event_switcher_update");
    }
}
