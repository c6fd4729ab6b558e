package account.bind;

import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import device.ResultCallback;
import passport.account2.AccountManager;

/**
 * Answer of the verify-center init that the safety inspection starts when the environment check
 * hands back a session token. A00000 stores the snatch token (level-2 auth of type 3 takes the
 * init's avatar field, any other check its phone field, as VerifyCenterInitParser fills them) and
 * clears the auth token; success or not, the init counts as the inspection's request result.
 */
public final class VerifyInitCallback implements ResultCallback<AccountInfo2> {
    public final SafetyInspectionFragment fragment;
    public final CheckEnvResult envResult;

    public VerifyInitCallback(SafetyInspectionFragment fragment, CheckEnvResult envResult) {
        this.fragment = fragment;
        this.envResult = envResult;
    }

    @Override
    public final void onSuccess(AccountInfo2 accountInfo) {
        if ("A00000".equals(accountInfo.id)) {
            if (envResult.level == 2 && envResult.authType == 3) {
                AccountManager.getInstance().setSnatchTokenValue(accountInfo.avatar);
            } else {
                AccountManager.getInstance().setSnatchTokenValue(accountInfo.phone);
            }
            AccountManager.setAuthToken(null);
        }
        countResult();
    }

    @Override
    public final void onFailed(Object message) {
        countResult();
    }

    /** The result is shown once both this answer and the 3-second delay have arrived. */
    private void countResult() {
        if (fragment.callbackCounter.incrementAndGet() >= 2) {
            SafetyInspectionFragment.updateInspectUi(fragment);
        }
    }
}
