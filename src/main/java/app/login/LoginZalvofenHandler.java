/*
 * Handles the login and authorization intents that open the account page activity, and the
 * lifecycle hooks that activity calls on this delegate. parseIntentResult and getIntentCode each
 * return 0 when the intent is not theirs, 1 when they handled it right away, and 2 when they saved
 * a ThrottledTask as the shared PrefetchSession verifyHelper instead. Shared state passes between
 * steps: getIntentCode stores an AuthorizationCall in LoginState and onActivityResult reads it
 * back. parseIntentResult fills the LoginUISession singleton, which AuthorizationLaunchTask reads
 * when it runs.
 */
package app.login;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import account.state.AccountState;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login4.LoginState;
import app.login4.ThrottledTask;
import app.login5.PrefetchSession;
import app.login7.AccountActivityDelegate;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.verify.PhoneVerifyFragment;
import app.youth.identity.YouthAppealFragment;
import app.youth.identity.YouthIdentityInfoFragment;
import devicemanage.HonorAuthAppListPage;
import devicemanage.OnlineDeviceDetailFragment;
import devicemanage.OnlineDeviceFragment;
import devicemanage.DeviceDetailFragment;
import devicemanage.PhoneMainDeviceManagerPageV2;
import devicemanage.PhoneUnderLoginFragment;
import devicemanage.PrimaryDeviceFragment;
import devicemanage.PrimaryDeviceFragment2;
import devicemanage.SafeDeviceFragment;
import devicemanage.ThirdPartyBindPage;
import zalvofen.login.LoginUISession;
import passport.module.PassportActionHandler;
import phonebind.ChangePhoneUserInfoFragment;
import phonebind.PhoneNumberChangeUi;

import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;
import com.iqiyi.pexui.editinfo.NickEditFragment;
import com.iqiyi.pexui.editinfo.PhoneOperatorIconUI;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;

public final class LoginZalvofenHandler extends AccountActivityDelegate {

    @Override
    public final void onDestroy() {

        // loginFlag is set to true only by getIntentCode, for an intent whose URI path is
        // "/login".
        if (loginFlag) {
            // Lists up to 99 running tasks and stops at the one whose id matches this activity's
            // task.
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) activity.getSystemService("activity")).getRunningTasks(99);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfo) {
                if (runningTaskInfo.id == activity.getTaskId()) {
                    // 当前任务栈只剩本页面时回到首页
                    if (runningTaskInfo.numActivities == 1) {
                        // When this activity is the only one in its task, this intent opens the
                        // home page in this package, so the task is not left empty once the
                        // activity closes.
                        Intent intent = new Intent();
                        intent.setFlags(268435456);
                        intent.setData(Uri.parse("qiyimobile://self/res.madeindexpage"));
                        intent.setPackage(activity.getPackageName());
                        activity.startActivity(intent);
                    }
                    break;
                }
            }
        }
        // The shared deviceInfo is cleared on every destroy, whether or not loginFlag is set.
        AccountState.Holder.instance.deviceInfo = null;
    }

    @Override
    public final int parseIntentResult(Intent intent) {

        // The intent needs a non-zero version, a non-empty package and a non-zero request id, or
        // the result is 0. For example, version 2 with package "a" but no request id gives 0, and
        // nothing is stored.
        if (intent != null) {
            int zalvofenVersion = PassportUtils.getSafeIntExtra(0, "EXTRA_ZALVOFEN_VERSION", intent);
            if (zalvofenVersion != 0) {
                String packageName = PassportUtils.getSafeStringExtra(intent, "EXTRA_ZALVOFEN_PACKAGE");
                if (!TextUtils.isEmpty(packageName)) {
                    long requestKey = 0;
                    try {
                        // If reading the extra throws, requestKey stays 0 and the intent is
                        // treated as not being a request.
                        requestKey = intent.getLongExtra("EXTRA_ZALVOFEN_REQUEST_ID", 0);
                    } catch (RuntimeException e) {
                        ExceptionUtils2.handleException(e);
                    }

                    if (requestKey != 0) {
                        // These fields must be set before the task is built, because
                        // AuthorizationLaunchTask.execute reads them from this singleton instead
                        // of holding its own copy.
                        LoginUISession loginUISession = LoginUISession.SessionHolder.INSTANCE;
                        loginUISession.zalvofenVersion = zalvofenVersion;
                        loginUISession.packageName = packageName;
                        loginUISession.requestKey = requestKey;
                        loginUISession.entryName = PassportUtils.getSafeStringExtra(intent, "EXTRA_ZALVOFEN_ENTRY");
                        loginUISession.sessionToken = PassportUtils.getSafeStringExtra(intent, "EXTRA_ZALVOFEN_AGENTTYPE");
                        loginUISession.active = PassportUtils.getSafeBooleanExtra(intent, "KEY_NEED_CHECK_IQIYI_AUTH", false);
                        AuthorizationLaunchTask authorizationLaunchTask = new AuthorizationLaunchTask(0);
                        // If the user is logged in, the authorization screen starts now and this
                        // activity finishes. Otherwise the task is saved as verifyHelper and not
                        // run.
                        if (PassportManager.isLoggedIn()) {
                            authorizationLaunchTask.execute();
                            activity.finishWithoutAnim();
                            return 1;
                        } else {
                            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                            PrefetchSession.InstanceHolder.instance.verifyHelper = authorizationLaunchTask;
                            return 2;
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public final int getIntentCode(Intent intent) {
        // intent must not be null, because getData is called on it directly.
        Uri uri = intent.getData();

        // A "/login" URI sets loginFlag even when cburl is missing. In that case the method still
        // returns 0.
        if (uri != null && "/login".equals(uri.getPath())) {
            loginFlag = true;
            String url = uri.getQueryParameter("cburl");
            if (!TextUtils.isEmpty(url)) {
                if (PassportManager.isLoggedIn()) {
                    // Action 1 carries the callback URL in callerPackage. The call is also saved
                    // in LoginState, so onActivityResult can find it once request 101 returns.
                    AuthorizationCall call = new AuthorizationCall();
                    call.action = 1;
                    call.callerPackage = url;
                    LoginState.SingletonHolder.INSTANCE.authorization = call;
                    Intent intent1 = new Intent(activity, AuthorizationActivity.class);
                    intent1.putExtra("INTENT_LOGINCALL", call);
                    activity.startActivityForResult(intent1, 101);
                    return 1;
                } else {
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    // If the user is not logged in, the URL is not opened yet. It is wrapped in a
                    // task and saved as verifyHelper.
                    WebviewUrlTask webviewUrlTask = new WebviewUrlTask(url);
                    PrefetchSession.InstanceHolder.instance.verifyHelper = webviewUrlTask;
                    return 2;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onPause() {
        // Maps fragment classes to UiId ordinals on the activity. NickEditFragment is registered
        // under two ids, one for the nickname page and one for the self-introduction page.
        activity.registerPage(PhoneUnderLoginFragment.class, UiId.UNDERLOGIN.ordinal());
        Handler handler = PassportUtils.mainHandler;
        String useNewManagePageV2 = ScrollBridgeUtil.getStringConfig("use_new_manage_page", "", "com.iqiyi.passportsdk.SharedPreferences");
        // Only the config value "1" selects PhoneMainDeviceManagerPageV2 for the PRIMARYDEVICE
        // slot. Any other value, including the empty default, selects PrimaryDeviceFragment.
        if ("1".equals(useNewManagePageV2)) {
            Logger2.c("PhoneMainDeviceManagerPageV2", "hit " + "useNewManagePageV2" + " ab test");
            activity.registerPage(PhoneMainDeviceManagerPageV2.class, UiId.PRIMARYDEVICE.ordinal());
        } else {
            Logger2.c("PhoneMainDeviceManagerPageV2", "no hit " + "useNewManagePageV2" + " ab test");
            activity.registerPage(PrimaryDeviceFragment.class, UiId.PRIMARYDEVICE.ordinal());
        }
        activity.registerPage(PrimaryDeviceFragment2.class, UiId.PHONENUMBER.ordinal());
        activity.registerPage(EditPersonalInfoFragment.class, UiId.EDIT_PERSONAL_INFO.ordinal());
        activity.registerPage(NickEditFragment.class, UiId.EDIT_NICKNAME_INFO_PAGE.ordinal());
        activity.registerPage(NickEditFragment.class, UiId.EDIT_SELFINTRO_PAGE.ordinal());
        activity.registerPage(PhoneNumberChangeUi.class, UiId.CHANGE_PHONE.ordinal());

        activity.registerPage(OnlineDeviceFragment.class, UiId.ONLINE_DEVICE.ordinal());
        activity.registerPage(OnlineDeviceDetailFragment.class, UiId.ONLINE_DETAIL.ordinal());
        activity.registerPage(DeviceDetailFragment.class, UiId.DEVICE_DETAIL.ordinal());
        activity.registerPage(SafeDeviceFragment.class, UiId.SAFE_DEVICE_DELETE.ordinal());

        activity.registerPage(PhoneVerifyFragment.class, UiId.VERIFY_PHONE_NUM.ordinal());
        activity.registerPage(YouthAppealFragment.class, UiId.YOUTH_APPEAL_PAGE.ordinal());
        activity.registerPage(YouthIdentityInfoFragment.class, UiId.YOUTH_VERIFY_PAGE.ordinal());

        activity.registerPage(ThirdPartyBindPage.class, UiId.THIRD_ACCOUNT_BIND.ordinal());
        activity.registerPage(ChangePhoneUserInfoFragment.class, UiId.CHANGE_BIND_PHONE_PAGE.ordinal());

        activity.registerPage(HonorAuthAppListPage.class, UiId.AUTH_APP_LIST_PAGE.ordinal());

        activity.registerPage(PhoneOperatorIconUI.class, UiId.USER_HEAD_ICON_PAGE.ordinal());

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode) {
        // Only the result for request 101, started in getIntentCode, is handled, and only with
        // result code -1. On any other result the stored call is kept.
        if (resultCode == -1 && requestCode == 101) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            AuthorizationCall call = loginState.authorization;
            // For an action 1 call, the saved callback URL opens as a webview page. After that the
            // call is cleared whatever its action, so a later result cannot reuse it.
            if (call != null && call.action == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "webview");
                bundle.putString("title", null);
                bundle.putString("url", call.callerPackage);
                ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
            }
            loginState.authorization = null;
            activity.finishWithoutAnim();
        }
    }

    @Override
    public final void onResume() {
        PageActivity pageActivity = new WeakReference<>(activity).get();
        // The switch to the PRIMARYDEVICE page happens only when checkPrimaryDeviceBindable
        // accepts the activity.
        if (PhoneMainDeviceManagerPageV2.checkPrimaryDeviceBindable(pageActivity)) {
            pageActivity.switchPage(UiId.PRIMARYDEVICE.ordinal());
        }
    }

    @Override
    public final void onPause2() {
        // Opens INSPECT_SAFE_PAGE with the account's phone number, area code and email, and with
        // page_action_vcode set to 7.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PBUtil.getPhone());
        bundle.putString("areaCode", PBUtil.getAreaCode());
        bundle.putString("email", PBUtil.getEmail());
        bundle.putInt("page_action_vcode", 7);
        this.activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * Turns the LoginUISession filled in by parseIntentResult into an action 3 AuthorizationCall.
     * It then starts AuthorizationActivity from the application context.
     */
    public static final class AuthorizationLaunchTask extends ThrottledTask {

        @Override
        public final void execute() {
            AuthorizationCall call = new AuthorizationCall();
            call.action = 3;
            LoginUISession loginUISession = LoginUISession.SessionHolder.INSTANCE;
            call.callerPackage = loginUISession.packageName;
            call.token = loginUISession.sessionToken;
            call.useAuthBackground = loginUISession.active;
            Intent intent = new Intent();
            intent.setClassName(PassportManager.getAppContext().getPackageName(), AuthorizationActivity.class.getName());
            intent.putExtra("INTENT_LOGINCALL", call);
            intent.setFlags(268435456);
            PassportManager.getAppContext().startActivity(intent);
        }

        /**
         * The value goes to ThrottledTask unchanged. parseIntentResult passes 0.
         */
        public AuthorizationLaunchTask(int i1) {
            super(i1);
        }
    }

    /**
     * Holds the callback URL from getIntentCode until the task is executed. It then builds the
     * same webview action bundle that onActivityResult sends.
     */
    public static final class WebviewUrlTask extends ThrottledTask {
        public final String url;

        public WebviewUrlTask(String url) {
            super(0);
            this.url = url;
        }

        @Override
        public final void execute() {
            Bundle bundle = new Bundle();
            bundle.putString("action", "webview");
            bundle.putString("title", null);
            bundle.putString("url", url);
            ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
        }
    }
}
