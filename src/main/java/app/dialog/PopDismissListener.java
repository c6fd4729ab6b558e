/*
 * On any dismiss of its dialog, clears the SMS login flag in the shared LoginState singleton.
 * Unlike GuideReLoginDismissListener, it finishes no activity, so the host screen stays open.
 */
package app.dialog;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import app.login4.LoginState;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class PopDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int defaultScene = GuideReLoginActivity.DEFAULT_SCENE;
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        LoginState.SingletonHolder.INSTANCE.isSmsLogin = false;
    }
}
