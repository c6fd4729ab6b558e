/*
 * Dialog button handler for PMPublishActivity that, when the content edit view exists, posts a
 * DismissOrClickTask for the activity to run 100 ms later on that view's message queue; with no
 * view, the click does nothing.
 */
package ui.publish;

import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

import belnolor.DismissOrClickTask;

/**
 * 发表界面对话框点击回调，延迟 100ms 在输入框上执行任务
 */
public final class ClickRefreshListener implements DialogInterface.OnClickListener {

    public final PMPublishActivity activity;

    public ClickRefreshListener(PMPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PMPublishActivity activity = this.activity;
        View contentEdit = activity.contentEdit;
        if (contentEdit != null) {
            contentEdit.postDelayed(new DismissOrClickTask(activity, 1), 100);
        }
    }
}
