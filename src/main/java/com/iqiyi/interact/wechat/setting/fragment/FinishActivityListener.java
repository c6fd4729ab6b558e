/*
 * Dismisses the dialog, then finishes the Activity that hosts the given fragment.
 */
package com.iqiyi.interact.wechat.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finish activity.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final ModifyAnnouncementFragment fragment;

    public FinishActivityListener(ModifyAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case finish is skipped
        // and nothing is thrown.
        if (activity != null) {
            activity.finish();
        }
    }
}
