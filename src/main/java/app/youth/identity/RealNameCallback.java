/*
 * Handles a real-name verification network error by dismissing the identity-info page's loading
 * indicator and showing the network-error toast through the app context.
 */
package app.youth.identity;

import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;
import app.passport.util.PassportManager;

public final class RealNameCallback {
    public final YouthIdentityInfoFragment fragment;

    public RealNameCallback(YouthIdentityInfoFragment fragment) {
        this.fragment = fragment;
    }

    public final void onNetError(Object obj) {
        this.fragment.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_net_err, PassportManager.getAppContext());
    }
}
