/*
 * Holds the shared state of one phone-verification session, which the callback classes read and
 * write. That state is the activity, action type, email, keys, callbacks and presenter.
 * dispatchVcodeResult picks the next step from the auth type of the prefetched CheckEnvResult. The
 * step is to send an SMS code, start slide verification with the stored snatch token, trigger the
 * presenter, or run a caller action. sendVcode issues the SMS request with the session and auth
 * tokens, and its reply goes to smsCallback. The activity must be set before either method runs,
 * since both dereference it.
 */
package app.login3;

import android.text.TextUtils;

import app.check.CheckEnvResult;
import app.design.AuthTypeUtils;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.account3.PhoneVerifyPresenter;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import passport.account2.AccountManager;
import passport.module.PassportRequests;
import passport.verify.ActionCallback;

public final class PhoneVerifyController {
    public PassportBaseActivity activity;
    /**
     * Chooses the slide-verify style through AuthTypeUtils and is tested by SmsCallback as a
     * permission request code; AccountSubmitCallback sets it to 9.
     */
    public int actionType;
    public String email;
    public EmailCallback emailCallback;
    public SmsCallback smsCallback;
    public PhoneVerifyPresenter vcodeFragment;
    /**
     * Passed as the key argument of the SMS send request.
     */
    public String vcodeKey;
    /**
     * Sent as the account of the SMS request and passed to slide verify.
     */
    public String account;

    public static void dispatchVcodeResult(PhoneVerifyController controller, ActionCallback callback) {
        PhoneVerifyController self = controller;
        PassportBaseActivity activity = self.activity;
        LoginState instance = LoginState.SingletonHolder.INSTANCE;
        // With no prefetched CheckEnvResult nothing happens: no SMS is sent and loading is not
        // dismissed.
        CheckEnvResult checkEnv = PrefetchSession.InstanceHolder.instance.authListener;
        if (checkEnv != null) {
            AccountManager manager;
            // Example: authType 3 with a stored snatch token dismisses loading and starts slide
            // verify with request code 100; with no token it falls back to sending the SMS code.
            // Types 2 and 9 behave the same with codes 101 and 102, and any unlisted type does
            // nothing.
            switch (checkEnv.authType) {
                case 1:
                case 7:
                case 6:
                    // Types 1, 6 and 7 send the code directly without showing loading again.
                    self.sendVcode(false);
                    break;
                case 2:
                    manager = AccountManager.getInstance();
                    String token = manager.snatchToken;
                    if (!TextUtils.isEmpty(token)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerify(activity, null, 101, token, AuthTypeUtils.getStyleCodeFor(self.actionType), self.account);
                    } else {
                        self.sendVcode(false);
                    }
                    break;
                case 3:
                    manager = AccountManager.getInstance();
                    String token1 = manager.snatchToken;
                    if (!TextUtils.isEmpty(token1)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerify(activity, null, 100, token1, AuthTypeUtils.getStyleCodeFor(self.actionType), self.account);
                    } else {
                        self.sendVcode(false);
                    }
                    break;
                case 4:
                    // Type 4 sends no request; it only posts an empty message to the presenter's
                    // handler when a presenter is attached.
                    activity.dismissLoading();
                    PhoneVerifyPresenter presenter = self.vcodeFragment;
                    if (presenter != null) {
                        PhoneVerifyPresenter.sendEmptyHandlerMessage(presenter);
                    }
                    break;
                case 8:
                    // Type 8 hands control back to the caller's action; when the caller is
                    // AccountSubmitCallback, that action hides the mask.
                    callback.onAction();
                    break;
                case 9:
                    manager = AccountManager.getInstance();
                    String token2 = manager.snatchToken;
                    if (!TextUtils.isEmpty(token2)) {
                        activity.dismissLoading();
                        AccountViewUtils.startSlideVerify(activity, null, 102, token2, AuthTypeUtils.getStyleCodeFor(self.actionType), self.account);
                    } else {
                        self.sendVcode(false);
                    }
                    break;
            }
        }
    }

    public final void sendVcode(boolean needShowLoading) {
        PhoneVerifyController self = this;
        // Every call from dispatchVcodeResult passes false, so loading is shown here only for
        // other callers.
        if (needShowLoading) {
            PassportBaseActivity act = self.activity;
            act.showLoadingMessage(act.getString(R.string.psdk_loading_wait), true);
        }

        String account = self.account;
        AccountManager manager1 = AccountManager.getInstance();
        String sessionToken = manager1.sessionToken;
        manager1 = AccountManager.getInstance();
        PassportLoginManager loginManager = PassportLoginManager.getInstance();
        String authToken = loginManager.authToken;
        // The reply goes to smsCallback, which dismisses loading in each of its outcomes.
        PassportRequests.verifyCenterSendSmsV2(account, sessionToken, authToken, self.vcodeKey, self.smsCallback);
    }
}
