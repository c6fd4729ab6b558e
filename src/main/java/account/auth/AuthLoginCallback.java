/*
 * Finishes the token login that ClickAction sends to the passport module. A failure hides loading
 * and shows either the server message in an OK dialog or a network toast. A success hides loading,
 * shows a toast, returns RESULT_OK, broadcasts that the screen will close, passes tvDlanParams to
 * notifyTvScreenParams, sends a pingback and finishes. Both paths do nothing once the activity is
 * finishing.
 */
package account.auth;

import android.content.Intent;

import com.iqiyi.psdk.exui.R;

import passport.module.PassportActionHandler;
import app.passport.PassportContext;
import app.passport.util.PassportManager;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import player.screen.DanmakuLogger;
import account.state.AccountState;
import app.ui3.NightToast;
import app.auth.TipHelper;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.video.module.icommunication.Callback;

public final class AuthLoginCallback extends Callback {
    public final AuthorizationActivity activity;

    public AuthLoginCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onFail(Object data) {
        AuthorizationActivity authorizationActivity = this.activity;
        // The reply can arrive after the activity has started finishing, so dialogs and loading
        // updates are skipped in that case.
        if (authorizationActivity.isFinishing()) {
            return;
        }
        authorizationActivity.dismissLoading();
        if (data instanceof String) {
            // OK only dismisses the dialog, and the activity stays open.
            new AlertDialog1.Builder(authorizationActivity).setMessage((String) data).setPositiveButton(R.string.psdk_btn_OK, new DismissOnClickListener()).setCanceledOnTouchOutside(false).show();
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, authorizationActivity);
        }
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public void onSuccess(Object obj) {
        // Void has no instances, so the success payload is expected to be null.
        Void unused = (Void) obj;
        AuthorizationActivity authorizationActivity = this.activity;
        if (authorizationActivity.isFinishing()) {
            return;
        }
        authorizationActivity.dismissLoading();
        int successTextRes = R.string.auth_login_success_toast;
        PassportContext.getInstance();
        String successText = authorizationActivity.getString(successTextRes);
        // short toast, centered (gravity 17)
        NightToast toast = new NightToast(authorizationActivity);
        toast.message = successText;
        toast.duration = 0;
        toast.gravity = 17;
        toast.buildToast().show();
        // -1 is Activity.RESULT_OK, and the caller receives it once finish runs below.
        authorizationActivity.setResult(-1);
        // This broadcast tells receivers of this action that the activity is about to close.
        Intent subscribeIntent = new Intent("com.iqiyi.android.ar.base.action");
        subscribeIntent.putExtra("action_type", "action_type_will_close");
        authorizationActivity.sendBroadcast(subscribeIntent);
        if (!PassportUtils.isInvalidString(authorizationActivity.pendingMessage) && authorizationActivity.callAction == 0 && AccountState.Holder.instance.listener.agentType == authorizationActivity.pendingState) {
            DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        }
        // Exceptions from the notify call or the pingback are swallowed, so finish below still
        // runs.
        try {
            // Passes the activity's stored tvDlanParams through the static notifyTvScreenParams
            // helper.
            AuthorizationActivity.notifyTvScreenParams(authorizationActivity, authorizationActivity.tvDlanParams);
            PingbackUtils.sendLogoutPingback("22", "", "", "", authorizationActivity.getLsource(), "", "");
        } catch (Exception e) {
        }
        authorizationActivity.finish();
    }
}
