package app.login.pad;

import android.os.Bundle;

import callback.BundleCallback;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;
import zalvofen.signcheck.SignChecker;
import zalvofen.ZalvofenServiceConnection;
import zalvofen.ZalvofenSdk;
import zalvofen.LoginTokenCallback;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.third.PadOtherLoginView;

/**
 * Handles the other app's reply to the zalvofen query. The token login runs only when that app
 * reports a logged-in user and no new authorization is needed. Every other case goes to
 * jumpToZalvofen.
 */
public final class ZalvofenLoginCallback implements BundleCallback {
    public final PadOtherLoginView view;
    public final String callerKey;
    public final PassportBaseActivity callback;

    public ZalvofenLoginCallback(PadOtherLoginView padOtherLoginView, String str, PassportBaseActivity passportBaseActivity) {
        this.view = padOtherLoginView;
        this.callerKey = str;
        this.callback = passportBaseActivity;
    }

    @Override
    public final void onComplete() {
        // A failed query takes the same path as a reply with no logged-in user.
        PadOtherLoginView.jumpToZalvofen(view, this.callback);
    }

    @Override
    public final void onResult(Bundle bundle) {
        boolean isLogin = bundle.getBoolean("KEY_INFO_ISLOGIN");
        // If the key is absent this defaults to true, so authorization counts as needed unless the
        // reply says otherwise.
        boolean z = bundle.getBoolean("KEY_NEED_IQIYI_AUTH", true);
        PassportBaseActivity passportBaseActivity = this.callback;
        if (isLogin) {
            CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthorizedList().get(this.callerKey);
            String stringConfig = ScrollBridgeUtil.getStringConfig("KEY_HAS_REQUEST_PAKAGE", "", "com.iqiyi.passportsdk.SharedPreferences");
            // A known caller with a package name that is not yet in the comma-separated requested
            // list, and that needs authorization, goes to jumpToZalvofen instead of the token
            // login.
            if (callerInfo != null && !PassportUtils.isInvalidString(callerInfo.apkName)
                    && !PassportUtils.isInCommaSeparatedList(stringConfig, callerInfo.apkName) && z) {
                PadOtherLoginView.jumpToZalvofen(view, passportBaseActivity);
                return;
            }
            // Without an activity nothing more happens, and no fallback runs.
            if (passportBaseActivity != null) {
                passportBaseActivity.showLoadingMessage(passportBaseActivity.getString(R.string.psdk_loading_login), true);
                LoginStatistics.sendLoginBegin("appAuthInner", "appauth");
                AuthLoginCallback authLoginCallback = new AuthLoginCallback(view, passportBaseActivity);
                Logger2.debug("ZalvofenSdk", "getZalvofenToken");
                LoginTokenCallback tokenCallback = new LoginTokenCallback(authLoginCallback);
                // falls back directly when the zalvofen service cannot be bound
                if (!ZalvofenSdk.bindZalvofenService(new ZalvofenServiceConnection(tokenCallback))) {
                    tokenCallback.onSuccess();
                }
            }
            return;
        }
        PadOtherLoginView.jumpToZalvofen(view, passportBaseActivity);
    }
}
