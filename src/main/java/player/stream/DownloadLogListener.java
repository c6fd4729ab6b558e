/*
 * Logs the start, completion, abort and error of a Lottie download under one tag, each followed by
 * the object's download URL; progress callbacks log nothing.
 */
package player.stream;

import debug.DebugLog;
import download.handler.DownloadListener2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadLogListener implements DownloadListener2 {

    private static final String TAG = "PlayerStreamProcessor";

    @Override
    public final void onDownloading(FileDownloadObject object) {

    }

    @Override
    public final void onAbort(FileDownloadObject object) {
        // Each logging callback reads object's URL, so the object must be non-null.
        DebugLog.infoFormat(TAG, "downloadLottieIfNeed onAbort. url:", object.getDownloadUrl());
    }

    @Override
    public final void onError(FileDownloadObject object) {
        DebugLog.infoFormat(TAG, "downloadLottieIfNeed onError. url:", object.getDownloadUrl());
    }

    @Override
    public final void onStart(FileDownloadObject object) {
        DebugLog.infoFormat(TAG, "downloadLottieIfNeed onStart. url:", object.getDownloadUrl());
    }

    @Override
    public final void onComplete(FileDownloadObject object) {
        DebugLog.infoFormat(TAG, "downloadLottieIfNeed onComplete. url:", object.getDownloadUrl());
    }
}
