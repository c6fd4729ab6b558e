/*
 * Keeps one progress record per upload file path in a process-wide singleton. setUploadProgress
 * either creates a record with progress 0 and its own ProgressHandler, or reuses an existing one;
 * in both cases it attaches the listener and drops pending progress messages. The handler stores
 * each arg1 value of message 1 and forwards it to the listener. setMsgUploaded detaches the
 * listener, drops pending messages and forgets the path.
 */
package im.upload;

import android.annotation.SuppressLint;

import app.debug.EvvolioLog;

import java.util.HashMap;

public final class UploadProgressHelper {

    public final HashMap entries = new HashMap<>();

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile UploadProgressHelper instance;

    public static UploadProgressHelper getInstance() {
        if (instance == null) {
            synchronized (UploadProgressHelper.class) {
                if (instance == null) {
                    instance = new UploadProgressHelper();
                }
            }
        }
        return instance;
    }

    public final boolean isMessageExist(String filepath) {
        EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "isMessageExist: ", filepath);
        return entries.containsKey(filepath);
    }

    public final void setMsgUploaded(String filepath) {
        EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "setMsgUploaded: ", filepath);
        if (isMessageExist(filepath)) {
            ProgressEntry entry = (ProgressEntry) entries.get(filepath);
            if (entry != null) {
                entry.listener = null;
                // Clearing the listener and removing message 1 means no queued update reaches the
                // listener after the upload is marked done.
                entry.handler.removeMessages(1);
            }
            entries.remove(filepath);
        }
    }

    public final void setUploadProgress(String filepath, ProgressListener listener) {
        EvvolioLog.debugVarargs("IMUploadMediaProgressHelper", "setMsgUploadingProgress: ", filepath);
        ProgressEntry entry = (ProgressEntry) entries.get(filepath);
        if (entry != null) {
            entry.listener = listener;
            // A reused record keeps its last progress value; only its listener and queued updates
            // change.
            entry.handler.removeMessages(1);
        } else {
            entry = new ProgressEntry();
            entry.progress = 0;
            entry.handler = new ProgressHandler(entry);
            entry.listener = listener;
            entries.put(filepath, entry);
        }
    }

    public final class ProgressEntry {
        @SuppressLint("HandlerLeak")
        public ProgressHandler handler;
        public ProgressListener listener;
        public int progress;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
