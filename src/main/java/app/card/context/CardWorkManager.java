/*
 * Holds CardDataHolder entries keyed by action, plus two handlers: a worker scheduler shared
 * through SchedulerHolder and a Handler bound to the main looper. NetworkWatcher creates the
 * single instance lazily under the CardWorkManager class lock and looks up cardHandlers by action.
 */
package app.card.context;

import android.os.Handler;
import android.os.Looper;

import cardevent.CardDataHolder;

import job.queue.RunnableScheduler;
import job.queue.SchedulerHolder;

import java.util.HashMap;
import java.util.WeakHashMap;

import org.velreren.basecard.common.utils.ResourceIdCache;

public final class CardWorkManager {
    public static CardWorkManager instance;

    public final HashMap<String, CardDataHolder> cardHandlers = new HashMap<String, CardDataHolder>();

    public Handler mainHandler;
    public RunnableScheduler workHandler;

    public CardWorkManager() {
        new HashMap();
        new WeakHashMap();
        if (this.workHandler == null) {
            // Lazily create the shared worker thread for card broadcasts.
            if (SchedulerHolder.cardBroadcastHandler == null) {
                // The second null check inside the lock keeps two threads that both saw null from
                // each creating their own CardBroadcastWorkHandler scheduler.
                synchronized (SchedulerHolder.class) {
                    if (SchedulerHolder.cardBroadcastHandler == null) {
                        SchedulerHolder.cardBroadcastHandler = new RunnableScheduler("CardBroadcastWorkHandler");
                    }
                }
            }
            this.workHandler = SchedulerHolder.cardBroadcastHandler;
        }

        Handler handler = this.mainHandler;
        if (handler == null) {
            try {
                // If creating the Handler throws, the exception is caught and mainHandler stays
                // null.
                handler = new Handler(Looper.getMainLooper());
                this.mainHandler = handler;
            } catch (Exception exception) {
                ResourceIdCache cache = CardContext.config;
            }
        }

    }
}
