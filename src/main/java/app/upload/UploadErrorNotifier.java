/*
 * When run, tells upload listeners about an error by calling onError on every listener stored
 * under the tag or under "ALL" in the observable's map, and logs each call.
 */
package app.upload;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import player.core.PlayerHelper;

public final class UploadErrorNotifier
        implements Runnable {
    public final UploadStateObservable observable;

    public final Object data;

    public final String tag;


    public UploadErrorNotifier(UploadStateObservable observable, String tag, Object data, int flag) {
        this.observable = observable;
        this.tag = tag;
        this.data = data;
    }

    @Override
    public void run() {
        for (Object key : observable.observers.keySet()) {
            // observable is a raw UploadStateObservable, so its map gives Object keys and values,
            // hence the casts.
            String eventType = (String) key;
            // A null tag matches no key, so only "ALL" listeners hear it. A listener registered
            // under both the tag and "ALL" is called twice.
            if (eventType.equals(tag) || eventType.equals("ALL")) {
                CopyOnWriteArrayList<UploadStateListener> uploadStateListeners = (CopyOnWriteArrayList<UploadStateListener>) observable.observers.get(eventType);
                // The CopyOnWriteArrayList iterator walks a snapshot, so adding or removing
                // listeners during dispatch does not change this pass.
                Iterator eventsMapIterator = uploadStateListeners.iterator();

                while (eventsMapIterator.hasNext()) {
                    UploadStateListener uploadStateListener = (UploadStateListener) eventsMapIterator.next();
                    uploadStateListener.onError();
                    PlayerHelper.logDebug("UploadStateObservable", "onErrorUpload" + uploadStateListener.hashCode() + "," + tag);
                }
            }
        }
    }
}
