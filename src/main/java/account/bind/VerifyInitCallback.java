package account.bind;

import app.check.AccountInfo2;
import app.check.CheckEnvResult;

import passport.account2.AccountManager;

/**
 * Two results must both arrive before the UI updates. When callbackCounter reaches 2,
 * updateInspectUi runs whether each result succeeded or failed.
 */
public final class VerifyInitCallback implements device.ResultCallback {

    public VerifyInitCallback(SafetyInspectionFragment safetyinspectionfragment, CheckEnvResult checkenvresult) {
        super();
        owner = safetyinspectionfragment;
        inspectCheck = checkenvresult;
    }

    public final SafetyInspectionFragment owner;
    public final CheckEnvResult inspectCheck;

    @Override
    public final void onFailed(Object s) {
        SafetyInspectionFragment safetyinspectionfragment = owner;
        if (safetyinspectionfragment.callbackCounter.incrementAndGet() >= 2) {
            SafetyInspectionFragment.updateInspectUi(safetyinspectionfragment);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        AccountInfo2 accountinfo2 = (AccountInfo2) obj;
        if ("A00000".equals(accountinfo2.id)) {
            // Level 2 with auth type 3 takes the snatch token from avatar. Every other case takes
            // it from phone.
            if (inspectCheck.level == 2 && inspectCheck.authType == 3) {
                AccountManager.getInstance().setSnatchTokenValue(accountinfo2.avatar);
            } else {
                AccountManager.getInstance().setSnatchTokenValue(accountinfo2.phone);
            }
            SafetyInspectionFragment safetyinspectionfragment = owner;
            if (safetyinspectionfragment.callbackCounter.incrementAndGet() >= 2) {
                SafetyInspectionFragment.updateInspectUi(safetyinspectionfragment);
                return;
            }
            return;
        }
        // A non-A00000 response counts as a failure, so the counter still advances.
        onFailed(accountinfo2.name);
    }
}
