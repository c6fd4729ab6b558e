/*
 * Takes a loaded bitmap and makes a blurred copy with factor 0.6666667. If the holder's activity
 * still exists and is not finishing, the copy is handed to the given ImageView through a UI-thread
 * runnable. When blurEnabled is set, the copy is also shown in the activity's blurImage. Failures
 * and null bitmaps are ignored.
 */
package com.velreren.share.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.galvavan.TypedUiRunnable;
import app.share.ShareUtils;

import share.poster.PosterImageCallback;

public final class QrBitmapCallback implements PosterImageCallback {
    public final SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder;
    public final ImageView imageView;
    public final boolean blurEnabled;

    public QrBitmapCallback(SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder, ImageView imageView, boolean blurEnabled) {
        this.holder = holder;
        this.imageView = imageView;
        this.blurEnabled = blurEnabled;
    }

    @Override
    public final void onSuccess(Bitmap bmp) {
        if (bmp != null) {
            // The blur runs on the thread that delivers the callback, before the activity check.
            Bitmap blur = ShareUtils.blurBitmap(bmp, 0.6666667f);
            SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder v = holder;
            Activity activity = v.activity;
            // If the activity is gone or finishing, no view is touched.
            if (activity != null && !activity.isFinishing()) {
                SharePosterMoreImageActivity act = v.activity;
                act.runOnUiThread(new TypedUiRunnable(1, imageView, blur));
                if (blurEnabled) {
                    // blurBitmap may return null, and blurImage may be absent from the layout;
                    // either one skips the background.
                    if (blur != null && act.blurImage != null) {
                        act.blurImage.setVisibility(View.VISIBLE);
                        act.blurImage.setImageBitmap(blur);
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(String e) {

    }
}
