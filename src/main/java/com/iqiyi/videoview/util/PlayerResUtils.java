/*
 * Looks up player resources by name through the global player context, and returns 0 or null when
 * that context is missing.
 */
package com.iqiyi.videoview.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.teldetix.video.mode.PlayerGlobalStatus;

import app.platform.utils.ResourceLookup;

public final class PlayerResUtils {

    /**
     * Captured once when the class loads. If the global context is null at that moment, every
     * method here keeps returning its fallback even after the context is set later.
     */
    public static final Context appContext = PlayerGlobalStatus.playerGlobalContext;

    public static int getLandscapeGradientHeight() {
        if (appContext != null) {
            Resources r = appContext.getResources();
            // getDimension gives pixels as a float, and the cast drops the fraction.
            return (int) r.getDimension(ResourceLookup.getResourceId("player_landcape_backgroud_gradient_height", "dimen"));
        }
        return 0;
    }

    public static Drawable getDrawable(String name) {
        if (appContext != null) {
            Resources r = appContext.getResources();
            // A null or empty name falls back to the transparent default drawable.
            return r.getDrawable(ResourceLookup.getResourceId(TextUtils.isEmpty(name) ? "default_empty_drawable_transparent" : name,
                                                              "drawable")
            );
        }
        return null;
    }
}
