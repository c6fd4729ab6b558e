/*
 * Handles the reply to saving the chosen avatar: only the exact string "success" counts as saved,
 * and any other result, null included, is passed to onFailed. Both paths dismiss the loading
 * indicator when the holder's activity is a PassportBaseActivity.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;

import device.ResultCallback;
import org.velreren.basecore.widget.ToastUtils;
import app.page.PassportBaseActivity;

/** 保存头像的结果处理 */
public final class AvatarSaveCallback implements ResultCallback {
    public final AvatarSelectDialog holder;

    public AvatarSaveCallback(AvatarSelectDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed(Object error) {
        // 关闭加载框
        AvatarSelectDialog holder = this.holder;
        Activity activity = holder.mActivity;
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).dismissLoading();
        }
        ToastUtils.defaultToast(holder.mActivity, "保存失败");
    }

    @Override
    public void onSuccess(Object result) {
        String code = (String) result;
        // On success the icon is updated from mSelect's key, so mSelect must have been set before
        // the save was sent.
        if ("success".equals(code)) {
            // 关闭加载框
            AvatarSelectDialog holder = this.holder;
            Activity activity = holder.mActivity;
            if (activity instanceof PassportBaseActivity) {
                ((PassportBaseActivity) activity).dismissLoading();
            }
            // 保存成功，更新头像
            AvatarSelectDialog.updateIcon(holder, holder.mSelect.key);
            // 关闭弹窗
            holder.mDialog.dismiss();
        } else {
            // Reuses the failure path, so a non-success code gives the same toast as a transport
            // error.
            onFailed(code);
        }
    }
}
