/*
 * Reads the PictureSelectionConfig stored under the "config" extra of an Intent, using the typed
 * getParcelableExtra overload. Returns null when the extra is absent.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.content.Intent;

import com.iqiyi.sns.photo.selector.entity.PictureSelectionConfig;

public final class PictureConfigExtractor {

    public static Object getConfig(Intent mixWrapIntent) {
        return mixWrapIntent.getParcelableExtra("config", PictureSelectionConfig.class);
    }
}
