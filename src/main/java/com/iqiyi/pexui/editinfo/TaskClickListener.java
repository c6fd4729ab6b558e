/*
 * Click handler whose action picks the target and the work: 0 dismisses a CareerPickerWindow, 1
 * forwards the click from a CheckDeviceDialog, 2 restarts loading on a BasePublishActivity, and
 * any other value reloads a GroupChatFragment's group info. The target must be of the type its
 * action expects, or the cast throws.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.chat.GroupInfoRequest;
import devicemanage.CheckDeviceDialog;
import chat.ui.GroupChatFragment;
import chat.ui.GroupErrorHandler;
import chat.ui.GroupLoadHandler;
import app.publish.ui.BasePublishActivity;

import kotlin.Unit;

public final class TaskClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public TaskClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                ((CareerPickerWindow) target).dismiss();
                break;
            case 1:
                CheckDeviceDialog dialog = (CheckDeviceDialog) target;
                // The click goes to editInfo first, while the dialog is still open, and the dialog
                // is dismissed even when no listener is set.
                DialogActionClickListener listener = dialog.editInfo;
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
                break;
            case 2:
                BasePublishActivity activity = (BasePublishActivity) target;
                // Calls onPrepared(true), then shows the loading view and hides the empty view,
                // each only when present.
                activity.onPrepared(true);
                if (activity.getLoadingView() != null) {
                    activity.getLoadingView().setVisibility(View.VISIBLE);
                }
                if (activity.getEmptyView() != null) {
                    activity.getEmptyView().setVisibility(View.GONE);
                }
                break;

            default:
                GroupChatFragment fragment = (GroupChatFragment) target;
                if (fragment.getLoadingView() != null) {
                    fragment.getLoadingView().setVisibility(View.VISIBLE);
                }
                if (fragment.getEmptyView() != null) {
                    fragment.getEmptyView().setVisibility(View.GONE);
                }

                // The same load as the fragment's first one: its handlers take the result or the error.
                new GroupInfoRequest(fragment.getGroupId(), fragment.getSourceId(), 2).get(holder -> {
                    // The setup lambda attaches both handlers to the request holder and returns
                    // Unit.INSTANCE, as the Kotlin function type requires.
                    holder.resultCallback = new GroupLoadHandler(fragment, holder);
                    holder.statusCallback = new GroupErrorHandler(fragment);
                    return Unit.INSTANCE;
                });
                break;
        }
    }
}
