/*
 * Image-load callback that crops a loaded bitmap to a circle with BitmapUtils.toCircle and shows
 * it in the given ImageView, leaving the view unchanged on failure.
 */
package com.velreren.share.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.graphics.BitmapUtils;
import share.poster.PosterImageCallback;

public final class UserIconCallback implements PosterImageCallback {
    public final ImageView imageView;
    public UserIconCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFailure(String error) {}

    @Override
    public void onSuccess(Bitmap resource) {
        Bitmap bitmap = BitmapUtils.toCircle(resource);
        imageView.setImageBitmap(bitmap);
    }
}
