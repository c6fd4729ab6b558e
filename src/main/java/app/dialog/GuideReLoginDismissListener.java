/*
 * When the re-login guide dialog is dismissed, finishes the activity that hosts it and resets the
 * SMS login flag in the shared login state.
 */
package app.dialog;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import app.login4.LoginState;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class GuideReLoginDismissListener implements DialogInterface.OnDismissListener {
    public final GuideReLoginActivity activity;

    public GuideReLoginDismissListener(GuideReLoginActivity guideReLoginActivity) {
        this.activity = guideReLoginActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultScene = GuideReLoginActivity.DEFAULT_SCENE;
        // A dismiss listener runs however the dialog was closed, so the guide activity finishes
        // after a button press and after a back press alike.
        this.activity.finish();
        // isSmsLogin lives in the LoginState singleton, so clearing it here affects every later
        // reader.
        LoginState.SingletonHolder.INSTANCE.isSmsLogin = false;
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
    }
}
