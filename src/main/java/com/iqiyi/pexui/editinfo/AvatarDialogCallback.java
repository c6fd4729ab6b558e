/*
 * Opens the avatar picker once the avatar data arrives. onSuccess takes the NavigationState and
 * clears the loading indicator of the calling activity. It then builds a bottom-anchored,
 * full-width Dialog on the AvatarSelectDialog's own mActivity and writes each looked-up view into
 * that AvatarSelectDialog's fields. Next it chooses the starting page: 3D mode on the current
 * entry if there is one, otherwise normal mode on the first entry, or a sample picture when there
 * are no entries. The AvatarSelectDialog must already hold its mActivity, and it receives the
 * clicks, so every view field is filled before any listener is attached.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;

import app.check.NavigationState;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.module.icommunication.Callback;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;

/** 收到用户头像数据后显示头像选择弹窗 */
public final class AvatarDialogCallback extends Callback {
    /**
     * Activity that requested the data; it is only used to dismiss its loading indicator and to
     * check whether it is finishing.
     */
    public final Activity activity;
    public final AvatarSelectDialog dialog;

    public AvatarDialogCallback(Activity activity, AvatarSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        // The payload must be a NavigationState; any other type throws ClassCastException here.
        NavigationState state = (NavigationState) data;
        final Activity activity = this.activity;
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).dismissLoading();
            // A finishing activity can no longer host a dialog, so nothing is built; this check
            // only runs when the activity is a PassportBaseActivity.
            if (activity.isFinishing()) {
                return;
            }
        }

        final AvatarSelectDialog dialog = this.dialog;
        // Stored first because every later step reads the data back through mAvatarData rather
        // than through the local variable.
        dialog.mAvatarData = state;
        // The dialog and its layout use the AvatarSelectDialog's activity, which need not be the
        // activity that received the data.
        Activity hostActivity = dialog.mActivity;
        dialog.mDialog = new Dialog(hostActivity, R.style.psdk_Theme_dialog);
        View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.psdk_select_avatar_dialog, null);
        dialog.mDialog.setContentView(contentView);
        Window window = dialog.mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.mLeftAvatar = contentView.findViewById(R.id.avatar_normal);
        dialog.mLeftTxt = contentView.findViewById(R.id.tv_3d);
        dialog.mRightTxt = contentView.findViewById(R.id.tv_normal);
        dialog.mAvatarImage = contentView.findViewById(R.id.avatar_3d);
        dialog.mAvatarView = contentView.findViewById(R.id.avatar_3d_bg);
        dialog.mLeftAvatar3d = contentView.findViewById(R.id.avatar_3d_layout);
        dialog.mBaseLayout = contentView.findViewById(R.id.indicator_normal);
        dialog.mLayout3d = contentView.findViewById(R.id.indicator_3d);
        dialog.mCommonRecyclerView = contentView.findViewById(R.id.rv_normal);
        dialog.mRecyclerView3d = contentView.findViewById(R.id.rv_3d);
        dialog.mBottomText = contentView.findViewById(R.id.bottom_tips);
        dialog.mBottomLayout = contentView.findViewById(R.id.bottom_tips_arrow);
        dialog.mEmptyText = contentView.findViewById(R.id.create_3d_desc);
        dialog.mEmptyLayout = contentView.findViewById(R.id.create_3d_link);
        dialog.mSubmitBtn = contentView.findViewById(R.id.submit_btn);

        ImageView closeButton = contentView.findViewById(R.id.close_btn);
        View bottomLayout = contentView.findViewById(R.id.bottom_layout);
        // Night mode picks the dark close icon and an opaque dark bottom bar; day mode uses the
        // light icon and a translucent light bar.
        if (PassportUtils.isNightMode(hostActivity)) {
            closeButton.setImageResource(R.drawable.psdk_base_close_42_icon_dark);
            bottomLayout.setBackgroundColor(0xFF1E1F26);
        } else {
            closeButton.setImageResource(R.drawable.psdk_base_close_42_icon);
            bottomLayout.setBackgroundColor(0x99F2F5FA);
        }

        // 显示用户当前使用的普通头像
        dialog.mLeftAvatar.setTag(dialog.mAvatarData.name);
        ImageLoader.loadImage(dialog.mLeftAvatar);
        // A non-null current() means a 3D avatar is already in use, so the dialog opens in 3D mode
        // showing it; otherwise the normal page is shown.
        if (dialog.mAvatarData.current() != null) {
            NavigationState.NavigationEntry current = dialog.mAvatarData.current();
            dialog.switchTo3dMode();
            dialog.displayAvatar(current);
        } else {
            // 切换到普通模式页
            dialog.switchToNormalMode();
            final ArrayList entries = dialog.mAvatarData.entries;
            if (entries != null && entries.size() > 0) {
                // With no current 3D avatar, the first entry becomes the preselected mSelect and
                // gets index 1 before it is displayed.
                final NavigationState.NavigationEntry entry = (NavigationState.NavigationEntry) dialog.mAvatarData.entries.get(0);
                dialog.mSelect = entry;
                entry.index = 1;
                dialog.displayAvatar(entry);
            } else {
                NavigationState avatarData = dialog.mAvatarData;
                // No entry can be displayed here, so the active flag alone decides which sample
                // picture fills the 3D image.
                if (avatarData != null && avatarData.active) {
                    // 男版 3D 示例图
                    dialog.mAvatarImage.setImageURI("https://images.example/avatar/sample_3d_male.png");
                } else {
                    // 女版 3D 示例图
                    dialog.mAvatarImage.setImageURI("https://images.example/avatar/sample_3d_female.png");
                }
            }
        }

        NavigationState avatarData = dialog.mAvatarData;
        // The frame background follows the same active flag as the sample image, whichever page
        // was chosen above.
        if (avatarData != null && avatarData.active) {
            // 男版头像框背景
            dialog.mAvatarView.setImageResource(R.drawable.psdk_3d_avatar_bg_male);
        } else {
            // 女版头像框背景
            dialog.mAvatarView.setImageResource(R.drawable.psdk_3d_avatar_bg_female);
        }

        // Six views, the local close button included, share the AvatarSelectDialog as their click
        // listener, and show() is called only after all of them are wired.
        dialog.mLeftAvatar.setOnClickListener(dialog);
        dialog.mLeftAvatar3d.setOnClickListener(dialog);
        dialog.mEmptyLayout.setOnClickListener(dialog);
        dialog.mBottomLayout.setOnClickListener(dialog);
        closeButton.setOnClickListener(dialog);
        dialog.mSubmitBtn.setOnClickListener(dialog);
        dialog.mDialog.show();
    }
}
