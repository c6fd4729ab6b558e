/*
 * Passes a finished media scan on to the image picker. It posts a mode 0 DeferredActionRunnable
 * onto the UI thread, which re-registers the album popup's media observer.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageSelectActivity activity;
    public MediaScanCompleteListener(ImageSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(new DeferredActionRunnable(this.activity, 0));
    }
}
