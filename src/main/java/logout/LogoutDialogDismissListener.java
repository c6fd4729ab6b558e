/*
 * On dialog dismissal, clears the SMS-login flag on the shared LoginState and, when the
 * constructor asked for it, finishes the host activity.
 */
package logout;

import android.app.Activity;
import android.content.DialogInterface;

import app.login4.LoginState;
import app.passport.util.PassportManager;

import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class LogoutDialogDismissListener implements DialogInterface.OnDismissListener {

  public final boolean finishOnDismiss;
  public final Activity activity;

  public LogoutDialogDismissListener(Activity activity, boolean finishOnDismiss) {
    this.finishOnDismiss = finishOnDismiss;
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The cast throws ClassCastException if the passport config is of another type, before the
    // flag below is reset.
    PassportActionHandler pa = (PassportActionHandler) PassportManager.getConfig();
    DanmakuLogger logger = pa.pingbackTracker;
    // Reset on every dismissal, whatever finishOnDismiss holds.
    LoginState.SingletonHolder.INSTANCE.isSmsLogin = false;
    if (finishOnDismiss) {
      this.activity.finish();
    }
  }
}
