/*
 * Runs on the UI thread after a bind completes and dismisses loading first. If a register callback
 * is pending on LoginState, it finishes the activity. Otherwise it toasts success and dispatches a
 * page action chosen from the prefetch session's network-error flag and bindOrChange.
 */
package phonebind;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.page.AnimatableTrackingActivity;

public final class ChangePhoneFinishTask implements Runnable {
    public final ChangePhoneUserInfoFragment owner;
    public final AnimatableTrackingActivity activity;

    public ChangePhoneFinishTask(ChangePhoneUserInfoFragment owner, AnimatableTrackingActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.dismissLoading();
        if (LoginState.SingletonHolder.INSTANCE.registerCallback != null) {
            owner.activity.finish();
            return;
        }
        TipHelper.showToastRes(R.string.psdk_account_changephone_setsuccuss, activity);
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        int pageAction;
        // Example: hasNetworkError true and bindOrChange 2 gives 6009 and leaves the flag set; any
        // other combination clears the flag and gives 6007.
        if (session.hasNetworkError && owner.bindOrChange == 2) {
            pageAction = 6009;
        } else {
            session.hasNetworkError = false;
            pageAction = 6007;
        }
        activity.dispatchPageAction(pageAction, true, true, null);
    }
}
