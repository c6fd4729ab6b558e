/*
 * Immutable holder bundling an UploadHelper, an Android Context and an UploadData, all fixed at
 * construction, with no behaviour of its own.
 */
package com.iqiyi.sdk.cloud.upload.api;

import android.content.Context;

import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;

/**
 * support enviroment for task
 *
 */
public final class TaskEnv {
    public final UploadHelper helper;
    public final Context context;
    public final UploadData data;

    public TaskEnv(UploadHelper helper, Context context, UploadData data) {
        this.helper = helper;
        this.context = context;
        this.data = data;
    }
}
