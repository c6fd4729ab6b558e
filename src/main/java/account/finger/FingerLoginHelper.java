/*
 * Receives the result of a fingerprint-login request and decides what the user sees next. Each
 * callback first dismisses the activity's loading indicator. Failures show a toast or a
 * sign-in-failed dialog, depending on the two flags, and then hand control to
 * AgreeClickListener.onAgreeClick. Success opens a fingerprint prompt when the login state is
 * marked direct.
 */
package account.finger;

import account.dialog.DialogUtils;
import android.content.DialogInterface;
import app.auth.TipHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.util.PassportManager;
import fingerprint.FingerprintPrefs;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class FingerLoginHelper implements AuthCallback
{
    private static final String TAG = "FingerLoginHelper ";

    /**
     * Matters only when showError is false, where it decides whether onFailure shows msg as a
     * toast.
     */
    public final boolean showDialog;
    /**
     * When true, onFailure shows a sign-in-failed dialog and onFailed2 shows a network-error
     * toast.
     */
    public final boolean showError;
    public final String account;
    public final PassportBaseActivity activity;

    public FingerLoginHelper(
            PassportBaseActivity activity, String account, boolean showError, boolean showDialog) {
        this.activity = activity;
        this.account = account;
        this.showError = showError;
        this.showDialog = showDialog;
    }

    @Override public void onFailure(String code, String msg) {
        Logger2.log(TAG, "requestFingerLoginReal failed , Code is : " + code);

        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();

        // Fingerprint pingback 4 is sent with the failure code before any UI is shown.
        PingbackUtils.sendFingerprintPingback(4, code);
        if (showError) {
            // With the dialog, onAgreeClick waits until the dialog is dismissed instead of running
            // at once.
            DialogUtils.showSignInFailedAndLog(activity, msg, new DialogInterface.OnDismissListener() {
                @Override public final void onDismiss(DialogInterface dialog) {
                    AgreeClickListener.onAgreeClick(activity);
                }
            });
        }
        else {
            if (showDialog) {
                TipHelper.showToast(activity, msg);
            }
            AgreeClickListener.onAgreeClick(activity);
        }
    }

    @Override public void onSuccess() {

        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();

        // In the direct case, FingerAuthDialog runs in mode 1, so it signs the stored challenge
        // rather than reporting keys, and FingerDialogLoginListener gets the outcome.
        if (LoginState.SingletonHolder.INSTANCE.isDirect) {
            Logger2.log(TAG, "showRequestFingerLoginDialog");
            Logger2.log(TAG, "showIqiyiFingerLoginDialog");
            PingbackUtils.sendPingbackUrl("pssdkhf-f");
            // The shown flag is set in both branches before anything else happens in them.
            FingerprintPrefs.setFingerShown(true);
            FingerAuthDialog dialog = new FingerAuthDialog();
            dialog.mode = 1;
            dialog.listener = new FingerDialogLoginListener(activity, LoginStatState.INSTANCE);
            dialog.show(activity);
        }
        else {
            Logger2.log(TAG, "showDefaultFingerLoginDialog");

            // In this branch only a LanviRioActivity sends the pingback.
            if(activity instanceof LanviRioActivity){
                PingbackUtils.sendPingbackAsync("pssdkhf-f");
            }
            FingerprintPrefs.setFingerShown(true);
            final AccountManager session = AccountManager.getInstance();
            String description = AccountManager.getInstance().icon;
            AccountManager.getInstance();
            PassportLoginManager.getInstance();

            FingerLoginVerifyCallback callback = new FingerLoginVerifyCallback(activity, session, account);

            DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        }
    }

    /**
     * Always ends in onAgreeClick, and shows the network-error toast first only when showError is
     * set.
     */
    @Override public void onFailed2() {
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();

        if (showError) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity);
        }
        AgreeClickListener.onAgreeClick(activity);
    }
}
