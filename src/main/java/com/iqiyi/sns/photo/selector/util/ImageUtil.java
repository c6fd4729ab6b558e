/*
 * Two helpers for Fresco image views: reading a DraweeView's tag through a weak reference, empty
 * when the view is gone or untagged, and turning a URL or local path string into a Uri.
 */
package com.iqiyi.sns.photo.selector.util;

import android.net.Uri;

import com.facebook.drawee.view.DraweeView;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageUtil {

    public static String getViewTag(WeakReference weakReference) {
        return (weakReference.get() == null
            || ((DraweeView) weakReference.get()).getTag() == null) ? ""
            : String
                .valueOf(((DraweeView) weakReference.get()).getTag());
    }

    public static Uri toImageUri(String imageUriString) {
        if (!imageUriString.startsWith("http") && !imageUriString.startsWith("res://") &&
            !imageUriString
            .startsWith("content://")) {
            if (imageUriString.startsWith("file://")) {
                imageUriString = imageUriString.replace("file://", "");
            }
            File file = new File(imageUriString);
            return Uri.fromFile(file);
        }
        return Uri.parse(imageUriString);
    }

}
