/*
 * Keeps one registry per ReactContext, created on first request and held in a WeakHashMap. A
 * registry tracks active headless JS task ids and event listeners. TaskFinishedNotifier is a
 * Runnable that tells every registered HeadlessJsTaskEventListener a task finished, and
 * hasActiveTask checks the id set.
 */
package headless;

import android.os.Handler;
import android.util.SparseArray;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.jstasks.HeadlessJsTaskEventListener;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public final class HeadlessJsTaskRegistry {

    /**
     * Contexts are weak keys, so an entry can be dropped once its context is otherwise
     * unreachable.
     */
    public static final WeakHashMap<ReactContext, HeadlessJsTaskRegistry> INSTANCES = new WeakHashMap();

    /**
     * Copy-on-write lets notifier loops iterate while listeners are added or removed, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public static HeadlessJsTaskRegistry getInstance(ReactContext reactContext) {
        HeadlessJsTaskRegistry registry = INSTANCES.get(reactContext);
        // The first request for a context creates and stores its registry, and later requests
        // return that same instance.
        if (null == registry) {
            registry = new HeadlessJsTaskRegistry(reactContext);
            INSTANCES.put(reactContext, registry);
        }
        return registry;
    }

    public final Handler handler;
    public final CopyOnWriteArraySet activeTaskIds = new CopyOnWriteArraySet();
    public final ConcurrentHashMap taskStates;
    public final SparseArray<Runnable> timeoutRunnables;
    public final static class TaskFinishedNotifier implements Runnable {

        public final HeadlessJsTaskRegistry owner;
        public final int taskId;

        @Override
        public final void run() {
            // Iterates a snapshot of the listeners taken when the loop starts.
            for (HeadlessJsTaskEventListener listener : (CopyOnWriteArraySet<HeadlessJsTaskEventListener>) this.owner.listeners) {
                listener.onHeadlessJsTaskFinish(this.taskId);
            }
        }

        public TaskFinishedNotifier(HeadlessJsTaskRegistry owner, int taskId) {
            this.owner = owner;
            this.taskId = taskId;
        }
    }

    public HeadlessJsTaskRegistry(ReactContext reactContext) {
        new AtomicInteger(0);
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        // The first getInstance for a context must therefore come from a Looper thread.
        this.handler = new Handler();
        new WeakReference(reactContext);
        this.taskStates = new ConcurrentHashMap();
        this.timeoutRunnables = new SparseArray<>();
    }

    public final synchronized boolean hasActiveTask(int taskId) {
        // The int is boxed to Integer for the lookup, so matching ids must be stored as Integer.
        return this.activeTaskIds.contains(taskId);
    }
}
