/*
 * Dismiss listener that closes the page once a dialog goes away. finishIfNeeded closes it when the
 * session came from cache, and a fingerprint login activity is also finished even when the session
 * did not come from cache.
 */
package app.login.pad;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

import app.page.PassportBaseActivity;

/**
 * 对话框关闭时，如果是指纹登录页面则关闭页面
 */
public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final PassportBaseActivity activity;

    public DismissFinishListener(PassportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportBaseActivity activity = this.activity;
        LoginActivityHelper.finishIfNeeded(activity);
        if (activity instanceof PassportFingerLoginActivity) {
            activity.finish();
        }
    }
}
