/*
 * Holds a TakePhotoActivity so camera callbacks can reach it.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

public final class ActivityRef {
    public final TakePhotoActivity activity;

    public ActivityRef(TakePhotoActivity activity) {
        this.activity = activity;
    }
}
