/*
 * Finishes a token login on the pad screen. Failure closes the loading dialog, shows a failure
 * toast and logs the failed attempt. Success also broadcasts a local login-success intent, records
 * the last login way and the calling package, resets the prefetch session flags and closes the
 * login view's activity.
 */
package app.login.pad;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.third.PadOtherLoginView;

import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;

/**
 * Receives the result of the zalvofen token login. The activity is used without a null check, so
 * it must be non-null.
 */
public final class AuthLoginCallback implements ResultCallback {
    /**
     * Its activity, not this.activity, is the one closed after success.
     */
    public final PadOtherLoginView view;
    public final PassportBaseActivity activity;

    public AuthLoginCallback(PadOtherLoginView padOtherLoginView, PassportBaseActivity passportBaseActivity) {
        this.view = padOtherLoginView;
        this.activity = passportBaseActivity;
    }

    @Override
    public final void onFailed(Object object) {
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_login_failure, passportBaseActivity);
        // appAuthInner matches the source that ZalvofenLoginCallback passes to sendLoginBegin, so
        // the begin and failure events pair up.
        LoginStatistics.sendLoginFailed("appAuthInner");
    }

    @Override
    public final void onSuccess(Object object) {
        PingbackUtils.sendVipPingback("pssdkhf-iqauthscs");
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        Intent intent = new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS");
        // The intent goes only through LocalBroadcastManager, so only receivers registered with it
        // in this process get it.
        LocalBroadcastManager.getInstance(passportBaseActivity).sendBroadcast(intent);
        TipHelper.showToastRes(R.string.psdk_login_success, passportBaseActivity);
        IdlLibVerifier.setLastLoginWay("login_last_by_auth");
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        String packageName = prefetchSession.packageName;
        // An empty package name leaves the stored LAST_LOGIN_AUTH_APP value untouched.
        if (!StringUtils.isEmpty(packageName)) {
            ScrollBridgeUtil.putStringConfig("LAST_LOGIN_AUTH_APP", packageName, "com.iqiyi.passportsdk.SharedPreferences");
        }
        // A shrunk passport step (mj_2.w(2, apkName) of the caller in SignChecker's authorized list, the caller-source report) stood here; it is not in the tree.
        PassportUtils.logCancelStatus();
        // Both session flags are cleared after each successful token login.
        prefetchSession.isLoggedIn = false;
        prefetchSession.isAutoLogin = false;
        PadOtherLoginView padOtherLoginView = this.view;
        // The activity is finished only when it exists and is not already finishing.
        if (padOtherLoginView.activity != null && !padOtherLoginView.activity.isFinishing()) {
            padOtherLoginView.activity.finish();
        }
    }
}
