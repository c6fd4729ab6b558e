/*
 * Serves two callers with one class. As an AuthCallback it reports the outcome to a
 * SelectAdInfoViewModel through openLiveData. As a ResultCallback it finishes an avatar save for
 * an AvatarSelectDialog. Each method casts target to the type it expects, so the target passed in
 * must match the interface the caller uses, or the cast throws ClassCastException.
 */
package com.iqiyi.pexui.editinfo;

import app.page.PassportBaseActivity;
import app.auth.TipHelper;
import device.ResultCallback;
import passport.account.SelectAdInfoViewModel;
import passport.account2.AuthCallback;

public final class SaveResultCallback implements ResultCallback<Void>, AuthCallback {

    public final Object target;

    public SaveResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFailure(String error, String desc) {
        SelectAdInfoViewModel model = (SelectAdInfoViewModel) target;
        model.openLiveData.setValue(false);
    }

    @Override
    public void onFailed2() {
        SelectAdInfoViewModel model = (SelectAdInfoViewModel) target;
        model.openLiveData.setValue(false);
    }

    @Override
    public void onFailed(Object i) {
        AvatarSelectDialog dialog = (AvatarSelectDialog) target;
        if (dialog.mActivity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) dialog.mActivity).dismissLoading();
        }
        // Failure only dismisses loading and shows a toast; the dialog stays open.
        TipHelper.showToast(dialog.mActivity, "保存失败");
    }

    @Override
    public void onSuccess() {
        SelectAdInfoViewModel model = (SelectAdInfoViewModel) target;
        model.openLiveData.setValue(true);
    }

    @Override
    public void onSuccess(Void data) {
        AvatarSelectDialog dialog = (AvatarSelectDialog) target;
        if (dialog.mActivity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) dialog.mActivity).dismissLoading();
        }
        TipHelper.showToast(dialog.mActivity, "保存成功");
        // Reads mAvatarData.name, the icon just sent through modifyIcon, and pushes it to the user
        // record and views before the dialog closes.
        AvatarSelectDialog.updateIcon(dialog, dialog.mAvatarData.name);
        dialog.mDialog.dismiss();
    }
}
