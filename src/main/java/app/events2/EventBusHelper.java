/*
 * Wraps one process-wide greenrobot EventBus that is built lazily on first use. Subscriber indexes
 * put into subscriberIndexes beforehand are added to the builder at that moment. Right after the
 * build, objects queued in lazyRegistrations are registered and events queued in pendingPosts are
 * replayed from the main thread. register2, unregister2, post2 and isRegistered2 all reach the bus
 * through getEventBus. They catch every exception and print it, so callers never see a failure.
 */
package app.events2;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public final class EventBusHelper {

    /**
     * This uses double-checked locking: volatile makes a thread that sees a non-null _instance
     * also see its fully built fields.
     */
    public static volatile EventBusHelper _instance;

    public static EventBusHelper getInstance() {
        if (_instance == null) {
            synchronized (EventBusHelper.class) {
                if (_instance == null)
                    _instance = new EventBusHelper();
            }
        }
        return _instance;
    }
    public final EventBusBuilder builder;
    public volatile EventBus eventBus;
    /**
     * Only the values are used, and only by the first getEventBus call; an index added after the
     * bus is built never reaches it.
     */
    public final ConcurrentHashMap<Object, SubscriberInfoIndex> subscriberIndexes;
    public final org.greenrobot.eventbus.Logger logger;
    /**
     * These objects are registered once the bus exists; registerPending empties the list.
     */
    public final CopyOnWriteArrayList lazyRegistrations;
    /**
     * Each entry is a Pair of a Boolean and the event. true posts inline on the main thread, and
     * false hands the post to executorService.
     */
    public final CopyOnWriteArrayList pendingPosts;
    /** The bus's executor, handed to the builder so that queued posts can run on it too. */
    public final ExecutorService executorService = Executors.newCachedThreadPool();

    public EventBusHelper() {
        // Turning off no-subscriber messages means posting an event nobody listens to logs
        // nothing.
        builder = EventBus.builder().logNoSubscriberMessages(false).executorService(executorService);
        subscriberIndexes = new ConcurrentHashMap<Object,SubscriberInfoIndex>(50);
        logger = Logger.Default.get();
        lazyRegistrations = new CopyOnWriteArrayList();
        pendingPosts = new CopyOnWriteArrayList();
    }


    public final EventBus getEventBus() {
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    for (SubscriberInfoIndex index : subscriberIndexes.values()) {
                        builder.addIndex(index);
                    }
                    if (subscriberIndexes.isEmpty()) {
                        logger.log(Level.WARNING, "Could not add subscribe index, index size is 0");
                    }
                    // eventBus is assigned before both queues are drained. The register2 and post2
                    // calls inside them re-enter getEventBus, find this bus and do not build a
                    // second one; the lock is reentrant for the same thread.
                    eventBus = builder.build();
                    this.registerPending();
                    this.flushPendingPosts();
                }
            }
        }
        return eventBus;
    }

    public final boolean isRegistered2(Object object) {
        if (object == null) {
            // It reports true for null and on any exception, so register2 skips such objects
            // instead of registering them.
            return true;
        }
        try {
            return this.getEventBus().isRegistered(object);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }

    public final void post2(Object object) {
        try {
            this.getEventBus().post(object);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void registerPending() {
        CopyOnWriteArrayList copyOnWriteArrayList = lazyRegistrations;
        boolean bl = copyOnWriteArrayList.isEmpty();
        if (!bl) {
            Level level = Level.INFO;
            String string = "register lazy, size = " + copyOnWriteArrayList.size();
            Logger logger = this.logger;
            logger.log(level, string);
            Iterator iterator = copyOnWriteArrayList.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                this.register2(object);
            }
            // The list is cleared only after each queued object has gone through register2; the
            // iterator walks a snapshot of the list.
            copyOnWriteArrayList.clear();
        }
    }

    public final void register2(Object object) {
        if (object != null && !this.isRegistered2(object)) {
            try {
                this.getEventBus().register(object);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void flushPendingPosts() {
        CopyOnWriteArrayList copyOnWriteArrayList = pendingPosts;
        boolean bl = copyOnWriteArrayList.isEmpty();
        if (bl) {
            return;
        }
        Level level = Level.INFO;
        String string = "send cache post event, size = " + copyOnWriteArrayList.size();
        this.logger.log(level, string);
        // The replay is queued on the main looper, so it runs later and outside the getEventBus
        // lock.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable( ) {
            public final void run() {
                CopyOnWriteArrayList copyOnWriteArrayList = pendingPosts;
                boolean bl = copyOnWriteArrayList.isEmpty();
                if (bl) {
                    return;
                }
                Iterator iterator = pendingPosts.iterator();
                while (iterator.hasNext()) {
                    Pair pair = (Pair)iterator.next();
                    final Object object = pair.second;
                    Runnable runnable = new Runnable(){
                        public final void run() {
                            EventBusHelper eventBusHelper = EventBusHelper.this;
                            eventBusHelper.post2(object);
                        }
                    };
                    boolean bl2 = (Boolean)pair.first;
                    if (bl2) {
                        runnable.run();
                        continue;
                    }
                    // Posts sent to the cached pool may run in parallel, so their order relative
                    // to each other is not kept.
                    EventBusHelper.this.executorService.execute(runnable);
                }
                pendingPosts.clear();
            }
        };
        handler.post(runnable);
    }

    public final void unregister2(Object object) {
        if (object != null) {
            // Unregistering is tried whenever isRegistered2 says true, which includes after it
            // failed; a second failure is only printed.
            boolean bl = this.isRegistered2(object);
            if (bl) {
                try {
                    this.getEventBus().unregister(object);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

}
