/*
 * Auth callback for the keystore fingerprint registration request, holding the activity, page and
 * countdown it passes to AgreeClickListener helpers. A network failure dismisses loading, shows a
 * retry toast and runs handleNetworkFailure with an empty code and message. A server failure goes
 * to handleKeystoreFailure with its flag set to false. Success dismisses loading and builds a
 * ServerResponseCallback tied to this instance.
 */
package account.finger;

import org.velreren.android.video.ui.account.R;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.module.PassportActionHandler;
import app.page.PassportBaseActivity;
import app.passport.util.PassportManager;
import pagestack.BasePassportPage;
import login.match.CountdownHandler;
import app.auth.TipHelper;
import player.screen.DanmakuLogger;

public final class KeystoreRegisterCallback implements AuthCallback {
    public final PassportBaseActivity activity;
    public final BasePassportPage page;
    public final CountdownHandler countdown;

    public KeystoreRegisterCallback(PassportBaseActivity activity, BasePassportPage page, CountdownHandler countdown) {
        this.activity = activity;
        this.page = page;
        this.countdown = countdown;
    }

    @Override
    public final void onFailed2() {
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, passportBaseActivity);
        AgreeClickListener.handleNetworkFailure(passportBaseActivity, "", "", this.countdown, this.page);
    }

    @Override
    public final void onFailure(String str, String str2) {
        CountdownHandler countdownHandler = this.countdown;
        // Unlike onFailed2, this does not dismiss loading itself; handleKeystoreFailure receives
        // the code and message unchanged.
        AgreeClickListener.handleKeystoreFailure(this.activity, str, str2, false, this.page, countdownHandler);
    }

    @Override
    public final void onSuccess() {
        this.activity.dismissLoading();
        String icon = AccountManager.getInstance().icon;
        AccountManager.getInstance();
        // A step on device.DeviceInfo.getInstance() (a class the tree does not hold; result unused) stood here.
        new ServerResponseCallback(this);
        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
    }
}
