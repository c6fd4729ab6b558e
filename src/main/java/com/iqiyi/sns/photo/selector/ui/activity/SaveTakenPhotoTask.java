/*
 * Writes captured image bytes to the path of the TakePhotoActivity's outputUri on the calling
 * thread, then reports the outcome on the main looper. A failed write is only printed. The result
 * is decided by whether the file exists: if it does, RESULT_OK is set with the uri as data; if
 * not, a toast is shown and no result is set.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import org.velreren.basecore.widget.ToastUtils;

import com.iqiyi.sns.photo.selector.util.FileProviderUtil;

public final class SaveTakenPhotoTask implements Runnable {

    public final ActivityRef owner;
    public final byte[] data;

    public SaveTakenPhotoTask(ActivityRef owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        final TakePhotoActivity activity = owner.activity;
        // The File is built only for the later existence check; the write itself goes through the
        // path string.
        final File file = new File(activity.outputUri.getPath());
        try {
            byte[] bytes = data;
            FileProviderUtil.writeBytes(activity.outputUri.getPath(), bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // setResult, the toast and finish are UI work, so they are posted to the main thread
        // instead of running on this worker.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                if (file.exists()) {
                    Intent returnIntent = new Intent();
                    returnIntent.setData(owner.activity.outputUri);
                    owner.activity.setResult(Activity.RESULT_OK, returnIntent);
                } else {
                    ToastUtils.defaultToast(owner.activity, "失败");
                }
                // finish runs in both branches, so the activity closes whether or not saving
                // succeeded.
                owner.activity.finish();
            }
        });
    }
}
