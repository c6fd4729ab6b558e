/*
 * Routes the result of an environment or multi-account check to one of two consumers, chosen by
 * the int fixed at construction. For the fragment branch, ModifyPwdPhoneCallback builds it after
 * storing the phone in the fragment's pendingValue. onSuccess then reads the CheckEnvResult to
 * pick one of three views: the forbidden view, the one-tap view or the ordinary account entries.
 * The other branch passes the AccountResult to the SatisfyCallback's view, or null on failure, and
 * logs each step. onSuccess also writes the result token into the shared AccountManager session
 * before the one-tap or account-entries view is chosen.
 */
package account.modifypwd;

import account.AccountResult;
import account.MultiAccountChecker;
import android.view.View;
import app.auth.FontScaleHelper;
import app.check.CheckEnvResult;
import app.common.Logger2;
import app.galvavan.MobileLoginHelper;
import device.ResultCallback;
import org.velreren.android.video.ui.account.R;
import passport.account2.AccountManager;
import passport.verify.PhoneVerifyHelper;

/**
 * Shared result callback for environment checks. With type 0 the target is a
 * ModifyPwdEntranceFragment. With any other type it is a MultiAccountChecker.SatisfyCallback. A
 * type that does not match its target fails with ClassCastException.
 */
public final class EnvCheckCallback implements ResultCallback {
    /**
     * Only 0 is told apart; every other value takes the SatisfyCallback branch in both methods.
     */
    public final int type;
    /**
     * Cast anew on each call; with type 0 it must be non-null because fragment.activity is read at
     * once, while the other branch checks for null first.
     */
    public final Object target;

    public EnvCheckCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFailed(Object error) {
        switch (type) {
            case 0:
            {
                ModifyPwdEntranceFragment fragment = (ModifyPwdEntranceFragment) target;
                // Hides the loading shown by ModifyPwdPhoneCallback just before the check was
                // started.
                fragment.activity.dismissLoading();
                // Any failure of the check falls back to the ordinary account entries.
                fragment.showAccountEntries();
                return;
            }
            default:
            {
                Logger2.log("MultiAccountBack", "isSatisfyMultiAccount onFailed");
                MultiAccountChecker.SatisfyCallback callback = (MultiAccountChecker.SatisfyCallback) target;
                if (callback != null) {
                    Logger2.log("MultiAccountBack", "isSatisfyMultiAccount onFailed callback");
                    MultiAccountChecker.SatisfyCallback satisfyCallback = (MultiAccountChecker.SatisfyCallback) callback;
                    Logger2.log("MultiAccountBack", "onSatisfyMultiAccount");
                    // A null view drops the result; only the log line records it.
                    if (satisfyCallback.view != null) {
                        Logger2.log("MultiAccountBack", "onSatisfyMultiAccount callback");
                        // Failure is passed on as a null result, so the view must handle null as
                        // "not satisfied".
                        satisfyCallback.view.onResult(null);
                    } else {
                        Logger2.log("MultiAccountBack", "onSatisfyMultiAccount viewSoftRef is null");
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        switch (type) {
            case 0:
            {
                CheckEnvResult result = (CheckEnvResult) data;
                ModifyPwdEntranceFragment fragment = (ModifyPwdEntranceFragment) target;
                fragment.activity.dismissLoading();
                // Level 3 blocks the flow: both the normal and the one-tap layouts are hidden and
                // the forbidden view is shown instead.
                if (result.level == 3) {
                    fragment.normalLayout.setVisibility(View.GONE);
                    fragment.onKeyLayout.setVisibility(View.GONE);
                    View view;
                    // inflate runs only while forbiddenLayout still has a parent; otherwise view
                    // stays null and no click listener is attached.
                    if (fragment.forbiddenLayout.getParent() != null) {
                        view = fragment.forbiddenLayout.inflate();
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        // The forbid button closes the whole activity.
                        view.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new ForbidCloseListener(fragment));
                    }
                } else {
                    // Any level other than 3 stores the token before authType is checked, so the
                    // fallback branch also sees it.
                    AccountManager.getInstance().setSessionToken(result.token);
                    // authType 10 shows the one-tap layout, using the phone that
                    // ModifyPwdPhoneCallback saved in pendingValue.
                    if (result.authType == 10) {
                        String phone = fragment.pendingValue;
                        MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
                        fragment.normalLayout.setVisibility(View.GONE);
                        fragment.onKeyLayout.setVisibility(View.VISIBLE);
                        fragment.tipsText.setText(R.string.psdk_modify_pwd_entrance_text);
                        fragment.secureTxt.setText(phone);
                        // The fragment itself handles clicks on the one-tap and change-account
                        // texts.
                        fragment.onkeyTxt.setOnClickListener(fragment);
                        fragment.changeAccountTxt.setOnClickListener(fragment);
                        PhoneVerifyHelper.showOperatorProtocol(fragment.activity, fragment.protocolNameTxt);
                        FontScaleHelper.applyFontType();
                    } else {
                        // Any other authType falls back to the ordinary account entries.
                        fragment.showAccountEntries();
                    }
                }
                return;
            }
            default:
            {
                // This cast runs before target is checked for null, so data must be an
                // AccountResult or null.
                AccountResult result = (AccountResult) data;
                Logger2.log("MultiAccountBack", "isSatisfyMultiAccount onSuccess");
                MultiAccountChecker.SatisfyCallback callback = (MultiAccountChecker.SatisfyCallback) target;
                if (callback != null) {
                    Logger2.log("MultiAccountBack", "isSatisfyMultiAccount onSuccess callback");
                    MultiAccountChecker.SatisfyCallback satisfyCallback = (MultiAccountChecker.SatisfyCallback) callback;
                    Logger2.log("MultiAccountBack", "onSatisfyMultiAccount");
                    if (satisfyCallback.view != null) {
                        Logger2.log("MultiAccountBack", "onSatisfyMultiAccount callback");
                        satisfyCallback.view.onResult(result);
                    } else {
                        Logger2.log("MultiAccountBack", "onSatisfyMultiAccount viewSoftRef is null");
                    }
                }
                return;
            }
        }
    }
}
