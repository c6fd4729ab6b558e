/*
 * Broadcast receiver that handles connectivity changes by notifying weakly held CardListener
 * objects through a scheduler shared via SchedulerHolder. On the main thread, onReceive only
 * filters the action and enqueues the notification. Calls that arrive on other threads are
 * reposted to the main handler first. ListenerOrInstallTask fills the listener list, and each
 * notification prunes collected entries as it iterates.
 */
package app.card.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.handler.MainHandler;

import cardevent.CardDataHolder;
import cardevent.CardListener;

import com.velreren.baselib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import job.queue.RunnableScheduler;
import job.queue.SchedulerHolder;

import network2.NetworkTypeUtils;

public final class NetworkWatcher extends BroadcastReceiver {
    public static volatile NetworkWatcher instance;

    public final RunnableScheduler handler;
    /**
     * Holds weak references so registered listeners can still be garbage collected; the list stays
     * null until the first registration creates it.
     */
    public LinkedList<WeakReference<CardListener>> listeners;

    public NetworkWatcher() {
        if (SchedulerHolder.networkWatcherHandler == null) {
            synchronized (SchedulerHolder.class) {
                // Same double-checked pattern as CardWorkManager, so every NetworkWatcher uses the
                // one NetworkWatcherHandler scheduler.
                if (SchedulerHolder.networkWatcherHandler == null) {
                    SchedulerHolder.networkWatcherHandler = new RunnableScheduler("NetworkWatcherHandler");
                }
            }
        }
        this.handler = SchedulerHolder.networkWatcherHandler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (isMainThread) {
            // A null action becomes an empty string, so only the exact CONNECTIVITY_CHANGE action
            // passes this check.
            boolean sameAction = TextUtils.equals("android.net.conn.CONNECTIVITY_CHANGE", StringUtils.orDefault(intent.getAction(), ""));
            if (sameAction) {
                RunnableScheduler handler = this.handler;
                if (handler != null) {
                    handler.enqueue(new Runnable() {
                        @Override
                        public final void run() {
                            // This body runs through the scheduler, not inline in onReceive, so
                            // listener callbacks do not run inside the broadcast call.
                            Context context = CardContext.getAppContext();
                            NetworkTypeUtils.getNetworkStatus(context);
                            ContextHolder holder = CardContext.holder;
                            holder.getClass();
                            Iterator<WeakReference<CardListener>> iterator = listeners.iterator();

                            while (iterator.hasNext()) {
                                CardListener listener = iterator.next().get();
                                if (listener == null) {
                                    // Collected listeners are removed through the iterator itself,
                                    // which avoids a ConcurrentModificationException while the
                                    // loop continues.
                                    iterator.remove();
                                } else {
                                    listener.onNetworkChanged();
                                }
                            }

                            Intent intent = new Intent();
                            intent.setAction("NETWORK_CHANGED_FOR_VIDEO");
                            CardWorkManager manager;
                            // The CardWorkManager singleton is created here on first use, guarded
                            // by its class lock.
                            synchronized (CardWorkManager.class) {
                                if (CardWorkManager.instance == null) {
                                    CardWorkManager.instance = new CardWorkManager();
                                }
                                manager = CardWorkManager.instance;
                            }
                            manager.getClass();
                            boolean isEmpty = TextUtils.isEmpty(intent.getAction());
                            if (!isEmpty) {
                                String action = intent.getAction();
                                CardDataHolder holder1 = manager.cardHandlers.get(action);
                            }
                        }
                    });
                }
            }
            return;
        }

        // Re-dispatch to the main thread when received on another thread.
        Handler mainHandler = MainHandler.getMainHandler();
        Runnable receiverTask = new MainHandler.ReceiverTask(this, context, intent);
        mainHandler.post(receiverTask);
    }
}
