/*
 * Wraps a GIF-saving callback so that the activity's isSavingGif flag is cleared on both failure
 * and success. Only after that is the outcome forwarded to the wrapped callback.
 */
package share.poster;

import com.velreren.share.model.SharePosterMoreImageActivity;

import org.velreren.video.module.icommunication.Callback;

import share.log.ShareLog;

public final class PosterGifCallback extends Callback {
    public final SharePosterMoreImageActivity activity;
    public final Callback callback;

    public PosterGifCallback(SharePosterMoreImageActivity sharePosterMoreImageActivity, Callback callback) {
        this.activity = sharePosterMoreImageActivity;
        this.callback = callback;
    }

    @Override
    public final void onFail(Object obj) {
        super.onFail(obj);
        this.activity.isSavingGif = false;
        this.callback.onFail(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a String. It is forwarded as-is after the end time is logged in
        // milliseconds.
        String str = (String) obj;
        ShareLog.log("SharePosterMoreImageActivity--->", "createGifFile end time is " + System.currentTimeMillis());
        this.activity.isSavingGif = false;
        this.callback.onSuccess(str);
    }
}
