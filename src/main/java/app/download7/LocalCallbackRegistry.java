package app.download7;

import android.text.TextUtils;

import debug.DebugLog;

import download.handler.DownloadListener2;
import download.handler.SuccessCallback;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download callbacks registered in this process: per-file listeners keyed by download id, and
 * delete-group callbacks keyed by group name.
 */
public final class LocalCallbackRegistry {

    public static volatile LocalCallbackRegistry instance;

    public final HashMap<String, CopyOnWriteArrayList<DownloadListener2>> fileDownloadCallbacks = new HashMap<>();
    public final HashMap<String, SuccessCallback> deleteGroupCallbacks = new HashMap<>();

    public static LocalCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (LocalCallbackRegistry.class) {
                if (instance == null) {
                    instance = new LocalCallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener to those of the download id; a listener already there is not added twice.
     * Only a DownloadListener2 is registered.
     */
    public static void registerCallback(Object callback, String id) {
        if (TextUtils.isEmpty(id) || !(callback instanceof DownloadListener2)) {
            DebugLog.errorFormat("LocalMessageProcesser", "registerCallback key == null || callback == null");
            return;
        }
        HashMap<String, CopyOnWriteArrayList<DownloadListener2>> callbacks = getInstance().fileDownloadCallbacks;
        CopyOnWriteArrayList<DownloadListener2> listeners = callbacks.get(id);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            callbacks.put(id, listeners);
        }
        listeners.addIfAbsent((DownloadListener2) callback);
        DebugLog.infoArgs("LocalMessageProcesser", "register FileDownloadCallback = ", id, "--callback = ", callback.toString());
    }
}
