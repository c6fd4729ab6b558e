/*
 * Drawable tagged with its source URL; each implementation here returns itself from getDrawable.
 */
package org.velreren.basecard.common.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 带url的drawable
 */
public interface UrlDrawable {
    void setUrl(String url);

    String getUrl();

    @NonNull
    Drawable getDrawable();
}
