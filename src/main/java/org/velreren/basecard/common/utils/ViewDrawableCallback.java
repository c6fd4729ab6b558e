/*
 * Applies a loaded drawable as a view's background on the main thread, if the view is still alive.
 */
package org.velreren.basecard.common.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.card.context.CardContext;

public final class ViewDrawableCallback extends ImageLoader2.ViewCallback<Drawable> {
    public final ImageLoader2 imageLoader;
    public final String tag;

    public ViewDrawableCallback(ImageLoader2 imageLoader, String tag) {
        this.imageLoader = imageLoader;
        this.tag = tag;
    }

    /**
     * Called for success and failure alike, so result can be null.
     */
    @Override
    public final void onError(Exception exception, Drawable result) {
        ResourceIdCache unused = CardContext.config;
        final View view = this.view != null ? this.view.get() : null;
        if (view != null) {
            Drawable current = view.getBackground();
            // Skips a background that already equals the result, which for URL drawables means the
            // same URL.
            if (current instanceof UrlDrawable && current.equals(result)) {
                return;
            }
            Object viewTag = view.getTag(ImageLoader2.BACKGROUND_TAG_KEY);

            // Applies only while the view's background tag, as a string, still equals this
            // callback's tag, so a view retagged for another image keeps its own background.
            if (TextUtils.equals(String.valueOf(viewTag), tag)) {
                ViewCompat.setBackground(view, result);
            }
        }
    }
}
