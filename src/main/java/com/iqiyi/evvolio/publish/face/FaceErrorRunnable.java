/*
 * Reports a failed face detection on the change-face screen: logs the exception under the
 * activity's tag, closes the progress dialog if one is shown, and shows a toast saying the image
 * could not be added.
 */
package com.iqiyi.evvolio.publish.face;

import app.loadingdialog.LoadingDialog;
import debug.DebugLog;

import org.velreren.basecore.widget.ToastUtils;

public final class FaceErrorRunnable implements Runnable {
    public final Exception error;
    public final ChangeFaceActivity activity;

    public FaceErrorRunnable(Exception error, ChangeFaceActivity activity) {
        this.error = error;
        this.activity = activity;
    }

    @Override
    public final void run() {
        DebugLog.debugException("ChangeFaceActivity", this.error);
        LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.defaultToast(this.activity, "添加图片失败");
    }
}
