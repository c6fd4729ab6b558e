/*
 * Finishes a zalvofen login on a ZalvofenActivity. Each outcome hides the loading bar, shows a
 * toast and sets loginHandled before any finish. A success also broadcasts locally, records the
 * login method and calling package, and may schedule an auth status report. Failures close the
 * page unless stayOnFailure is set.
 */
package account.auth;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.internal.mlkit_vision_face_bundled.mj_2;
import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.helper.IdlLibVerifier;

import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import app.share.GroupTaskRequestUtils;
import zalvofen.signcheck.SignChecker;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import passport.account2.AuthCallback;

/**
 * Callback that handles login result
 */
public final class ZalvofenLoginCallback implements AuthCallback
{
	public final ZalvofenActivity activity;
	/**
	 * When true, a successful login also queues AppAuthStatusTask to run in the background.
	 */
	public final boolean autoLaunch;

	public ZalvofenLoginCallback(ZalvofenActivity activity, boolean autoLaunch)
	{
		this.activity = activity;
		this.autoLaunch = autoLaunch;
	}

	@Override
	public void onSuccess()
	{
		PingbackUtils.sendVipPingback("pssdkhf-iqauthscs");

		activity.dismissLoadingBar();
		TipHelper.showToastRes(R.string.psdk_login_success, activity);
		Intent intent = new Intent("BRORDCAST_ZALVOFEN_LOGIN_SUCCESS");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

		IdlLibVerifier.setLastLoginWay("login_last_by_auth");

		PrefetchSession session = PrefetchSession.InstanceHolder.instance;
		String packageName = session.packageName;
		// An empty package name leaves the stored LAST_LOGIN_AUTH_APP value as it was.
		if (!StringUtils.isEmpty(packageName))
		{
			ScrollBridgeUtil.putStringConfig("LAST_LOGIN_AUTH_APP", packageName, "com.iqiyi.passportsdk.SharedPreferences");
		}
		// Only callers present in the authorized list have their source passed on; an unknown
		// package gives null and is skipped.
		CallerInfo info = (CallerInfo) SignChecker.getAuthorizedList().get(session.packageName);
		if(info != null) {
			mj_2.w(2, info.source);
		}
		if(autoLaunch){
			GroupTaskRequestUtils.runInBackground(new AppAuthStatusTask());
		}
		// Set before finishPage, as in both failure paths.
		activity.loginHandled = true;
		activity.finishPage();
	}

	@Override
	public void onFailure(String code, String msg)
	{
		activity.dismissLoadingBar();
		TipHelper.showToastRes(R.string.psdk_login_failure, activity);
		activity.loginHandled = true;
		ZalvofenActivity.onAuthLoginFailed();

		if (!activity.stayOnFailure)
		{
			activity.finishPage();
		}
	}

	@Override
	public void onFailed2()
	{
		activity.dismissLoadingBar();
		TipHelper.showToastRes(R.string.psdk_net_err, activity);

		activity.loginHandled = true;
		// Unlike onFailure, this path shows the network error text and calls the
		// onAuthNetworkError hook.
		ZalvofenActivity.onAuthNetworkError();

		if (!activity.stayOnFailure)
		{
			activity.finishPage();
		}
	}
}
