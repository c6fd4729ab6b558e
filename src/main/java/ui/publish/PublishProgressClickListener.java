/*
 * Dialog button handler that shows a publishing message on the activity's loading dialog, when one
 * exists, and then schedules a DelayedActionRunnable for the activity 500 ms later. The delayed
 * task is posted even when there is no loading dialog.
 */
package ui.publish;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

import app.loadingdialog.LoadingDialog;
import app.sticker.DelayedActionRunnable;

/**
 * 显示发布中提示，并延迟 500ms 执行发布任务
 */
public final class PublishProgressClickListener implements DialogInterface.OnClickListener {

    public final PMPublishActivity activity;

    public PublishProgressClickListener(PMPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PMPublishActivity activity = this.activity;
        LoadingDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.showMessage("发布中");
        }
        // Bound to the main looper, so the task runs on the UI thread whichever thread calls
        // onClick.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.postDelayed(new DelayedActionRunnable(activity, 1), 500L);
    }
}
