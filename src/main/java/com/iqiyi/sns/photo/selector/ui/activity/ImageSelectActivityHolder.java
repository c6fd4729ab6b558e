/*
 * Holds one ImageSelectActivity in a public final field, set only by the constructor.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

public final class ImageSelectActivityHolder {

    public final ImageSelectActivity activity;

    public ImageSelectActivityHolder(ImageSelectActivity activity) {
        this.activity = activity;
    }
}
