/*
 * Turns an absolute file path into a MediaStore image content URI, running the query at once when
 * every storage permission is granted and otherwise, for an Activity, requesting permission so
 * PermissionCallback can run the same query later.
 */
package com.iqiyi.sns.photo.selector.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import app.permission.PermissionUtil;

public final class ImageUriResolver {

    public static Uri resolveImageUri(final Context context,
        final String absolutePath) {
        // One-element array shared with MediaUriQuery to carry its result; without permission the
        // method returns null at once, and a later query result lands only in this array.
        final Uri[] results = new Uri[1];
        MediaUriQuery task = new MediaUriQuery(context, absolutePath, results);
        if (hasPermission(context)) {
            task.queryMediaUri();
            return results[0];
        }
        results[0] = null;
        if (context instanceof Activity) {
            requestPermission((Activity) context, task);
        }
        return results[0];
    }

    private static boolean hasPermission(final Context context) {
        boolean hasPermission = true;
        for (String permission : PermissionUtil.getStoragePermissions()) {
            // The permission check comes first in the && so it runs for every permission; an empty
            // permission list leaves the result true.
            hasPermission = PermissionUtil.hasPermission(context, "comment", permission) && hasPermission;
        }
        return hasPermission;
    }

    private static void requestPermission(final Activity activity, final MediaUriQuery task) {
        PermissionUtil.requestPermission("comment", activity, PermissionUtil.getStoragePermissions(), new PermissionCallback(task));
    }

}
