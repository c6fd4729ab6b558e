/*
 * Adapts one target object to two callback interfaces. The region methods cast the target to
 * RegionPopup, hide its spinner and load fetched or default regions. The result methods cast it to
 * PhoneVerifyFragment. A method used with the other kind of target fails at its cast.
 */
package region;

import android.view.View;

import java.util.Map;

import passport.verify.PhoneVerifyFragment;
import passport.verify.ResultCallback;

public final class RegionCallback implements passport.account2.RegionCallback, ResultCallback {
    public final Object target;

    public RegionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onRegions(Map regions) {
        RegionPopup popup = (RegionPopup) target;

        if (popup.loadingView != null) {
            popup.loadingView.setVisibility(View.GONE);
        }
        popup.loadRegions(regions);
    }

    @Override
    public void onError() {
        RegionPopup popup = (RegionPopup) target;

        if (popup.loadingView != null) {
            popup.loadingView.setVisibility(View.GONE);
        }
        popup.loadDefaultRegions();
    }

    @Override
    public void onSuccess(String data) {
        PhoneVerifyFragment fragment = (PhoneVerifyFragment) target;

        // The token is kept on the fragment and then passed, with three empty strings, to the
        // model's verify dispatch.
        fragment.token = data;
        fragment.model.dispatchVerify(fragment.activity, "", "", "", fragment.token);
    }

    @Override
    public void onFailure(String code, String msg) {
        PhoneVerifyFragment fragment = (PhoneVerifyFragment) target;

        // Code G00000 checks the verify status instead of dismissing loading and restoring the
        // normal layout.
        if ("G00000".equals(code)) {
            fragment.checkVerifyStatus(true);
        } else {
            fragment.activity.dismissLoading();
            fragment.showNormalLayout();
        }
    }
}
