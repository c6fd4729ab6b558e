/*
 * Applies the result of an avatar upload to an AvatarSelectDialog as a Runnable: it stores the new
 * URL and saved flag on the target, hides the loading indicator, then either shows the new picture
 * and enables submit or toasts a failure.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;

import com.iqiyi.psdk.exui.R;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.basecore.imageloader.ImageLoader;
import app.page.PassportBaseActivity;
import app.auth.TipHelper;

/** 更新头像的异步结果处理任务 */
public final class AvatarUploadTask implements Runnable {
    public final AvatarSelectDialog target;
    public final String avatarUrl;
    public final boolean isSaved;

    public AvatarUploadTask(AvatarSelectDialog target, String avatarUrl, boolean isSaved) {
        this.target = target;
        this.avatarUrl = avatarUrl;
        this.isSaved = isSaved;
    }

    @Override
    public void run() {
        AvatarSelectDialog target = this.target;
        // The URL and flag are written before the empty check, so an empty result still overwrites
        // mAvatarUrl and mChanged.
        String icon = target.mAvatarUrl = avatarUrl;
        target.mChanged = isSaved;
        // 关闭加载框
        Activity activity = target.mActivity;
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).dismissLoading();
        }

        // Submit is left as it was when the URL is empty; only a usable picture enables it.
        if (!StringUtils.isEmpty(icon)) {
            target.mLeftAvatar.setTag(icon);
            target.mSubmitBtn.setEnabled(true);
            ImageLoader.loadImage(target.mLeftAvatar);
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_upload_avator_failure, activity);
        }
    }
}
