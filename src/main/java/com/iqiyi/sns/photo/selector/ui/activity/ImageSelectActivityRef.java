/*
 * Keeps one ImageSelectActivity in a public final field, assigned once at construction.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

public final class ImageSelectActivityRef {

    public final ImageSelectActivity activity;

    public ImageSelectActivityRef(ImageSelectActivity activity) {
        this.activity = activity;
    }
}
