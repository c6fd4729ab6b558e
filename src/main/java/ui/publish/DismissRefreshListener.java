/*
 * Dismiss-side twin of ClickRefreshListener: whenever the dialog closes, it posts the same
 * DismissOrClickTask with argument 1 onto the content edit view after 100 ms, and does nothing
 * when that view is null.
 */
package ui.publish;

import android.content.DialogInterface;
import android.view.View;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;

import belnolor.DismissOrClickTask;

/**
 * 对话框关闭后，延迟 100ms 在输入框上执行任务
 */
public final class DismissRefreshListener implements DialogInterface.OnDismissListener {

    public final PMPublishActivity activity;

    public DismissRefreshListener(PMPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PMPublishActivity activity = this.activity;
        View contentEdit = activity.contentEdit;
        if (contentEdit != null) {
            contentEdit.postDelayed(new DismissOrClickTask(activity, 1), 100);
        }
    }
}
