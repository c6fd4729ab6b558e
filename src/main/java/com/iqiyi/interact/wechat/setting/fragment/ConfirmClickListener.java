/*
 * Handles a dialog click in one of two ways chosen by mode. Mode 0 treats the target as a
 * ModifyAnnouncementFragment, dismisses the dialog and publishes the announcement. Any other mode
 * treats the target as a ChatPublisher and posts a ViewClickTask for its publish view.
 */
package com.iqiyi.interact.wechat.setting.fragment;

import android.content.DialogInterface;

import app.publish.ChatPublisher;
import app.publisher.ui.PublisherBaseView;
import app.publisher.ui.ViewClickTask;

/**
 * Click listener for confirm.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    /**
     * Cast at click time to the type that mode selects, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public ConfirmClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ModifyAnnouncementFragment fragment = (ModifyAnnouncementFragment) this.target;
                dialog.dismiss();
                fragment.publishAnnouncement();
                break;
            default:
                PublisherBaseView publishView = ((ChatPublisher) target).getPublishView();
                // Delay in milliseconds for postDelayed; this path leaves the dialog open.
                int textClickDelay = 100;
                publishView.editText.postDelayed(
                        new ViewClickTask(0, publishView),
                        textClickDelay);
                break;
        }
    }
}
