/*
 * Permission result callback that runs its MediaUriQuery when a result arrives; ImageUriResolver
 * hands it over when it requests storage permission.
 */
package com.iqiyi.sns.photo.selector.util;

import java.util.List;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

public final class PermissionCallback implements PermissionRequest2.PermissionResultCallback {

    public final MediaUriQuery queryTask;

    public PermissionCallback(MediaUriQuery mediaUriQuery) {
        queryTask = mediaUriQuery;
    }

    @Override
    public final void onResult(String scene, List permissionGroup) {
        // The query runs for any non-null result list, whatever it contains; the scene argument is
        // ignored.
        if (permissionGroup != null) {
            queryTask.queryMediaUri();
        }
    }
}
