/*
 * Receives a loaded poster bitmap for a LinePosterView, makes a blurred copy for the background
 * and hands both, with the image id, to a PosterImageUpdater posted on the poster's root view;
 * failures are only logged with the image URL.
 */
package com.velreren.share.view;

import android.graphics.Bitmap;
import android.view.View;

import app.share.ShareUtils;
import app.share.ui.PosterImageUpdater;

import share.log.ShareLog;
import share.poster.PosterImageCallback;

public final class PosterLoadCallback implements PosterImageCallback {
    public final LinePosterView linePosterView;
    public final String lineImageId;
    public final String lineImageUrl;

    public PosterLoadCallback(LinePosterView linePosterView, String lineImageId, String lineImageUrl) {
        this.linePosterView = linePosterView;
        this.lineImageId = lineImageId;
        this.lineImageUrl = lineImageUrl;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        // The background version is produced from the same loaded bitmap by ShareUtils.blurBitmap.
        Bitmap bgBitmap = ShareUtils.blurBitmap(bitmap, 0f);
        final LinePosterView view = linePosterView;
        View root = view.root;
        if (root != null && view.bgImage != null) {
            // View.post runs the updater on the UI thread; nothing is posted when the root or
            // background view is null.
            root.post(new PosterImageUpdater(this, bitmap, bgBitmap, lineImageId));
        }
    }

    @Override
    public final void onFailure(String cause) {
        ShareLog.log("LinePosterView", "setPoster onFailed url "
                + lineImageUrl + " msg " + cause);
    }
}
