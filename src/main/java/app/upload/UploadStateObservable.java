/*
 * Registry of upload listeners keyed by tag, shared through getInstance, where the key "ALL"
 * collects listeners for every tag. Each notify method posts a Runnable through MainThreadPoster,
 * and the matching and listener calls happen inside that Runnable, not in the synchronized method
 * itself. The map is read twice: once for the empty check at call time and again when the task
 * runs.
 */
package app.upload;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.threading.MainThreadPoster;
import player.core.PlayerHelper;

public final class UploadStateObservable<T> {

    /**
     * Maps a tag to its listener list. Both are concurrent collections, so posted tasks can
     * iterate while other threads change the map or the lists without a
     * ConcurrentModificationException.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<UploadStateListener>> observers = new ConcurrentHashMap<>();
    public static UploadStateObservable instance;

    /**
     * In this double-checked creation, the outer check skips the lock once an instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static UploadStateObservable getInstance() {
        if (instance == null) {
            synchronized (UploadStateObservable.class) {
                if (instance == null) {
                    instance = new UploadStateObservable();
                }
            }
        }
        return instance;
    }

    public synchronized void notifyStart(final Object data, final String tag) {
        // With no entries at all nothing is posted. Otherwise which listeners match is decided
        // later, when the task runs.
        if (observers != null && !observers.isEmpty()) {
            MainThreadPoster.Holder.instance.post(new Runnable() {
                public void run() {
                    // Example: with keys "video" and "ALL", tag "video" reaches both lists and tag
                    // "image" reaches only "ALL".
                    for (String eventType : observers.keySet()) {
                        // listeners under "ALL" receive every tag
                        if (eventType.equals(tag) || eventType.equals("ALL")) {
                            CopyOnWriteArrayList<UploadStateListener> uploadStateListeners = observers.get(eventType);
                            // This iterator walks a snapshot of the list taken when it is created.
                            Iterator eventsMapIterator = uploadStateListeners.iterator();

                            while (eventsMapIterator.hasNext()) {
                                UploadStateListener uploadStateListener = (UploadStateListener) eventsMapIterator.next();
                                uploadStateListener.onStart();
                                PlayerHelper.logDebug("UploadStateObservable", "onFinishUpload" + uploadStateListener.hashCode() + "," + tag);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Uses the same dispatch as notifyStart but calls onProgress on each matching listener.
     */
    public synchronized void notifyProgress(final int progress, final String tag, final Object data) {
        if (observers != null && !observers.isEmpty()) {
            MainThreadPoster.Holder.instance.post(new Runnable() {
                public void run() {
                    for (String eventType : observers.keySet()) {
                        if (eventType.equals(tag) || eventType.equals("ALL")) {
                            CopyOnWriteArrayList<UploadStateListener> uploadStateListeners = observers.get(eventType);
                            Iterator eventsMapIterator = uploadStateListeners.iterator();

                            while (eventsMapIterator.hasNext()) {
                                UploadStateListener uploadStateListener = (UploadStateListener) eventsMapIterator.next();
                                uploadStateListener.onProgress();
                            }
                        }
                    }
                }
            });
        }


    }

    /**
     * Uses the same dispatch again with onFinish. A listener stored under both the tag and "ALL"
     * is called once per list.
     */
    public synchronized void notifyFinish(final Object data, final String tag) {
        if (observers != null && !observers.isEmpty()) {
            MainThreadPoster.Holder.instance.post(new Runnable() {
                public void run() {
                    for (String eventType : observers.keySet()) {
                        if (eventType.equals(tag) || eventType.equals("ALL")) {
                            CopyOnWriteArrayList<UploadStateListener> uploadStateListeners = observers.get(eventType);
                            Iterator eventsMapIterator = uploadStateListeners.iterator();

                            while (eventsMapIterator.hasNext()) {
                                UploadStateListener uploadStateListener = (UploadStateListener) eventsMapIterator.next();
                                uploadStateListener.onFinish();
                            }
                        }
                    }
                }
            });
        }


    }

}
