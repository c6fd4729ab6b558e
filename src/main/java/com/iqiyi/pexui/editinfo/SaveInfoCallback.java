/*
 * Reports the result of saving personal info to the edit fragment's activity dialog and, on
 * failure, to the wrapped callback. Both methods stop early once the fragment is no longer added,
 * so no dialog is touched after it detaches.
 */
package com.iqiyi.pexui.editinfo;

import android.text.TextUtils;

import com.iqiyi.psdk.exui.R;

import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;
import account.dialog.DialogUtils;
import device.ResultCallback;

public final class SaveInfoCallback implements ResultCallback<String> {
    public final EditPersonalInfoFragment fragment;
    public final ResultCallback callback;

    public SaveInfoCallback(EditPersonalInfoFragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFailed(Object i) {
        EditPersonalInfoFragment editFragment = this.fragment;
        if (!editFragment.isAdded()) {
            return;
        }
        // The failure dialog forwards to the wrapped callback only when onLoad receives k true and
        // j equal to 2.
        editFragment.activity.updateDialogAction(false,
                editFragment.getString(R.string.psdk_tips_network_fail_and_try),
                new LoadManager.LoadListener() {
                    @Override
                    public void onLoad(int i, int j, boolean k) {
                        if (k && j == 2) {
                            SaveInfoCallback.this.callback.onFailed(null);
                        }
                    }
                }
        );
    }

    @Override
    public void onSuccess(String saveUserInfoResult) {
        EditPersonalInfoFragment editFragment = this.fragment;
        if (!editFragment.isAdded()) {
            return;
        }
        // Only the exact string "success" counts as saved; LoadCompleteListener handles what
        // follows the success dialog.
        if (!TextUtils.isEmpty(saveUserInfoResult) && "success".equals(saveUserInfoResult)) {
            editFragment.activity.updateDialogAction(true,
                    editFragment.activity.getString(R.string.psdk_half_info_save_success),
                    new LoadCompleteListener(this)
            );
            return;
        }
        if (saveUserInfoResult.startsWith("P00181")) {
            // the message follows the '#' separator
            int separationIndex = saveUserInfoResult.indexOf(35);
            editFragment.activity.dismissLoading();
            DialogUtils.showSignInFailedDialog(editFragment.activity,
                    saveUserInfoResult.substring(separationIndex + 1),
                    new SaveDismissListener(this)
            );
            return;
        }

        // Any other result is shown as the error text itself, or as a stock failure string when it
        // fails the validity check, and the wrapped callback is then told of the failure.
        String errorMsg = PassportUtils.isInvalidString(saveUserInfoResult) ?
                editFragment.activity.getString(R.string.psdk_half_info_save_failed) : saveUserInfoResult;
        editFragment.activity.updateDialogAction(false, errorMsg, null);
        callback.onFailed(null);
    }
}
