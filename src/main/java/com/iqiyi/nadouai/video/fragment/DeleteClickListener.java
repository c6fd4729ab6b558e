/*
 * Asks for confirmation before a delete: each tap builds a new confirm dialog, wires its cancel
 * button to just close it and its confirm button to DeleteVideoClickListener, and reports the
 * delete click. The confirm dialog is passed to that listener so it can close the dialog once the
 * request is sent.
 */
package com.iqiyi.nadouai.video.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.display.DensityUtils;
import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;
import app.util.PlayerHelper;

/**
 * 删除点击监听器
 *
 * */
public final class DeleteClickListener implements View.OnClickListener {

    public final ShareDialogFragment presenter;

    public DeleteClickListener(ShareDialogFragment dialog) {
        this.presenter = dialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialogFragment dialog = presenter;

        Activity activity = dialog.hostActivity;
        // Without a live activity the dialog is skipped, but the pingback below is still sent.
        if (activity != null && !activity.isFinishing()) {
            Dialog customDialog = new Dialog(activity, R.style.CustomDialog);
            LayoutInflater inflater = activity.getLayoutInflater();
            @LayoutRes int layoutId = R.layout.dialog_delete_confirm;
            View dialogView = inflater.inflate(layoutId, null);

            int width = DensityUtils.dpToPxWithContext(activity, 270.0F);
            // Width is fixed at 270dp converted to pixels; height -2 is wrap-content, so the
            // dialog grows with its layout.
            customDialog.setContentView(dialogView, new ViewGroup.LayoutParams(width, -2));

            Window window = customDialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the inflated layout's own drawing
                // visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.dialog_delete_cancel);
            TextView confirmBtn = (TextView) dialogView.findViewById(R.id.dialog_delete_confirm);

            cancelBtn.setOnClickListener(new DismissDialogClickListener(customDialog));
            confirmBtn.setOnClickListener(new DeleteVideoClickListener(dialog, customDialog));

            customDialog.show();
        }

        VideoItem item = dialog.videoItem;
        String rpage = dialog.getPingbackBlock();
        String btype = dialog.isMoreMode ? "more" : "share_panel";
        PlayerHelper.sendClickPingback(item, rpage, btype, "delete");
    }
}
