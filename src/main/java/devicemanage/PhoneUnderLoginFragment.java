/*
 * Shows the signed-in account's security page: name, avatar, masked phone and a set of rows whose
 * visibility and rounded backgrounds depend on login state, stored config flags and whether the
 * primary-device feature is open. onViewCreated binds the views, attaches observers to the
 * activity-scoped view model's two LiveData, calls refreshAccountInfo, starts a UserChangeTracker
 * and registers a local receiver for fingerprint-registration results. onHiddenChanged repeats the
 * refresh and tracker start when the page is shown again, and onDestroyView releases the tracker
 * and the receiver. onClick routes taps by view id to page switches, web pages opened through the
 * configured action handler, the ad-reach toggle or logout flows.
 */
package devicemanage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

import account.dialog.DialogUtils;
import app.common.Logger2;
import com.iqiyi.pexui.editinfo.CurrentUserReachTask;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.HttpRequest2;
import device.ResultCallback;
import app.account.PassportHttpProxy;
import passport.account.AccountManageListener;
import passport.account.SelectAdInfoViewModel;
import passport.account.AccountToggleCallback;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import network2.NetworkTypeUtils;
import login.match.AccountViewUtils;
import app.share.GroupTaskRequestUtils;
import app.login5.PassportLoginManager;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import passport.account2.AccountManager;
import app.handler.MainHandler;
import app.auth.JsonUtil;
import org.velreren.basecore.widget.ToastUtils;
import passport.module.PassportActionHandler;
import passport.module.PassportApiProvider;
import passport.module.PassportRequests;
import passport.module.PassportUtil;
import pagestack.BasePassportPage;
import psdk.view.PDV;
import psdk.view.PItemRow;
import psdk.view.PLL;
import psdk.v.PTV;
import ui.account.PhoneLoginClickListener;

public class PhoneUnderLoginFragment extends BasePassportPage implements View.OnClickListener {
    public TextView fingerLoginText;
    public FingerRegisterReceiver fingerReceiver;
    public boolean isRestrictedAccount;
    public PItemRow accountManageRow;
    public UserChangeTracker userTracker;
    public PLL adLayout;
    public PLL otherInfoLayout;
    public View pwdLayout;
    public PLL deviceManageLayout;
    public TextView usernameView;
    public PDV avatarView;
    public PItemRow bindPhoneRow;
    public PItemRow authAppRow;
    public PItemRow loginRecordRow;
    public PItemRow thirdBindRow;
    public PItemRow appealRow;
    public PItemRow signOutRow;
    public PTV adSwitchView;
    public SelectAdInfoViewModel viewModel;

    @Override
    public final String getPageId() {
        return "TAG_PHONEUNDLERLOGIN";
    }

    @Override
    public final String getRpage() {
        return "safety";
    }
    
    @Override
    public final boolean shouldApplyInsets() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_under_login_new;
    }

    /**
     * The tracker is stopped before its reference is dropped. The receiver is non-null only if
     * onViewCreated got past its login check, so an early finish for a logged-out user makes this
     * return before unregistering.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (userTracker != null) {
            userTracker.stopTracking();
            userTracker = null;
        }

        if (fingerReceiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(fingerReceiver);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The cast assumes the host is PhoneAccountActivity and throws ClassCastException for
            // any other activity.
            PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) activity;
            ImageView logoView = phoneAccountActivity.titleBar.getLogoView();
            logoView.setVisibility(View.VISIBLE);
            logoView.setOnClickListener(new PhoneLoginClickListener(phoneAccountActivity));
            refreshAccountInfo();
            userTracker = new UserChangeTracker(this);
        } else {
            if (userTracker != null) {
                userTracker.stopTracking();
                userTracker = null;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tipView must be set first, because every later findViewById here and in
        // refreshAccountInfo reads from it.
        tipView = view;

        // A logged-out user never sees the page: the activity finishes before any field is bound
        // and before the receiver is registered.
        if (!PassportManager.isLoggedIn()) {
            activity.finish();
            return;
        }

        accountManageRow = tipView.findViewById(R.id.ll_account_manage);
        accountManageRow.setOnClickListener(this);
        usernameView = (TextView) tipView.findViewById(R.id.tv_username);
        avatarView = (PDV) tipView.findViewById(R.id.iv_phone_avatar);
        bindPhoneRow = (PItemRow) tipView.findViewById(R.id.bind_phone_layout);
        pwdLayout = tipView.findViewById(R.id.ll_user_pwd);
        deviceManageLayout = tipView.findViewById(R.id.ll_device_manage);
        PItemRow emailRow = tipView.findViewById(R.id.ll_user_email);
        otherInfoLayout = tipView.findViewById(R.id.info_other_layout);
        fingerLoginText = (TextView) tipView.findViewById(R.id.ll_login_finger_text);

        adSwitchView = (PTV) tipView.findViewById(R.id.phone_my_setting_get_ad_switch);
        adSwitchView.setOnClickListener(this);
        adLayout = (PLL) tipView.findViewById(R.id.phone_my_setting_get_ad_layout);
        // The ad layout starts hidden, and refreshAccountInfo queues the background reach query
        // only while this layout is not GONE.
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
        authAppRow = tipView.findViewById(R.id.phone_my_setting_auth_app_item);
        loginRecordRow = tipView.findViewById(R.id.ll_login_record);
        loginRecordRow.setOnClickListener(this);
        thirdBindRow = tipView.findViewById(R.id.ll_third_account_bind);
        thirdBindRow.setOnClickListener(this);
        appealRow = tipView.findViewById(R.id.phone_my_account_security_appeal);
        appealRow.setOnClickListener(this);
        signOutRow = tipView.findViewById(R.id.phone_my_account_security_sign_out);
        signOutRow.setOnClickListener(this);

        // When PBUtil.isPtidValid() is true the account is handled as restricted. The info arrow
        // and the bind-phone icon are hidden, and edit_info_layout gets no click listener, so the
        // edit-info branch of onClick cannot fire.
        isRestrictedAccount = PBUtil.isPtidValid();
        if (isRestrictedAccount) {
            tipView.findViewById(R.id.arrow_userinfo).setVisibility(View.GONE);
            bindPhoneRow.setRightIconVisibility(View.GONE);
        } else {
        	bindPhoneRow.setEnabled(true);
        	tipView.findViewById(R.id.edit_info_layout).setOnClickListener(this);
        	ImageView arrowUserInfo = (ImageView) tipView.findViewById(R.id.arrow_userinfo);
        	arrowUserInfo.setImageResource(org.velreren.android.video.ui.account.R.drawable.vector_base_arrow_right);
        	// The tint depends on PassportUtils.isMockClient(). Both ints are packed ARGB colors
        	// applied with SRC_IN.
        	arrowUserInfo.setColorFilter(PassportUtils.isMockClient() ? -2130706433 : Integer.MIN_VALUE, PorterDuff.Mode.SRC_IN);
        }

        // The exit-login entry is hidden and gets no click listener here.
        TextView mLogout = (TextView) tipView.findViewById(R.id.phone_my_setting_exit_login);
        mLogout.setVisibility(View.GONE);
        tipView.findViewById(R.id.tv_line).setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) tipView.findViewById(R.id.phone_my_setting_bottom_layout_line).getLayoutParams()).height = PassportUtils.dpToPx(20);
        PhoneAccountActivity phoneAccountActivity = (PhoneAccountActivity) activity;
        ImageView logoView = phoneAccountActivity.titleBar.getLogoView();
        logoView.setVisibility(View.VISIBLE);
        logoView.setOnClickListener(new PhoneLoginClickListener(phoneAccountActivity));

        // The ViewModel is scoped to the activity, so other pages of the same activity get the
        // same instance. NewInstanceFactory needs a no-argument constructor.
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(SelectAdInfoViewModel.class);
        viewModel.openLiveData.observe(this, new ViewVisibilityObserver(this));
        viewModel.stateLiveData.observe(this, new SubTitleObserver(this));

        // This must run after the view model exists, because refreshAccountInfo reads viewModel
        // for the account-count query and the reach task.
        refreshAccountInfo();
        userTracker = new UserChangeTracker(this);
        PingbackUtils.sendPingbackUrl("safety");

        // One receiver instance is reused across view recreations and listens only for the
        // fingerprint-register action.
        if (fingerReceiver == null) {
            fingerReceiver = new FingerRegisterReceiver();
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(fingerReceiver, new IntentFilter("IPassport.BroadCast.Finger.Register"));
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed: a pingback is sent, then the whole activity finishes, not just this
        // page. Any other key returns false so the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PingbackUtils.sendPassportPingback("settings_account_back", "safety");
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View view) {
        int i = view.getId();
        if (i == R.id.edit_info_layout) {
            PingbackUtils.sendPassportPingback("setting_account_info", "safety");
            Bundle toBundle = new Bundle();
            toBundle.putString("from_page_type", "safety");
            activity.switchPageWithData(UiId.EDIT_PERSONAL_INFO.ordinal(), toBundle);
        } else if (i == R.id.phone_my_setting_exit_login) {
            PingbackUtils.sendPassportPingback("settings_logout", "settings");
            // Logout goes through the passport module with a bean obtained for code 214 that
            // carries the activity as context. LogoutCallback receives both this page and the
            // module.
            final ICommunication communication = ModuleManager.getInstance().getPassportModule();
            PassportExBean passportExBean = PassportExBean.obtain(214);
            passportExBean.context = activity;
            communication.sendDataToModule(passportExBean, new LogoutCallback(this, communication));
        } else if (i == R.id.info_other_layout) {
            if (isAdded()) {
                // The selected state of fingerLoginText is the fingerprint on/off flag set by
                // setFingerprintState. When it is off, the finger-login activity starts with
                // request code 1003; when it is on, a confirmation dialog is shown before
                // disabling it.
                if (!fingerLoginText.isSelected()) {
                    PassportFingerLoginActivity.start(activity, 1003, true);
                } else if (isAdded()) {
                    DialogUtils.showConfirmDialog(activity, "", activity.getString(R.string.psdk_confirm_logout_finger), activity.getString(R.string.psdk_btn_cancel), new NoOpClickListener(), activity.getString(R.string.psdk_btn_OK), new LogoutClickListener(this), null);
                }
            }
        } else if (i == R.id.ll_account_manage) {
            Context context = activity;
            if (context != null) {
                PWebViewActivity.start(context, 4, "https://www.video.example/mobile/accountManagement.html", context.getString(R.string.psdk_relate_account_manage));
            }
        } else if (i == R.id.phone_my_setting_get_ad_switch) {
            if (isAdded() && adSwitchView != null && viewModel != null) {
                // With no network, a toast is shown and the method returns before the loading
                // indicator appears.
                if (!NetworkTypeUtils.isNetworkConnected(activity)) {
                    ToastUtils.defaultToast(activity, R.string.psdk_pulltorefresh_fail_network_down);
                    return;
                }
                activity.showLoadingRes(org.velreren.android.video.ui.account.R.string.psdk_loading_wait, true);

                SelectAdInfoViewModel vm = viewModel;
                // A null LiveData value counts as closed, and the request sends the opposite
                // state. For example, open=true calls updateUserReach(0, …), and open=false or
                // null calls updateUserReach(1, …). AccountToggleCallback receives the view model
                // and the old state.
                Boolean open = vm.openLiveData.getValue();
                boolean isOpen = open != null && open;
                PassportLoginManager.Companion.updateUserReach(isOpen ? 0 : 1, new AccountToggleCallback(vm, isOpen));
            }
        } else if (i == R.id.phone_my_setting_auth_app_item) {
            if (activity != null) {
                activity.switchPage(UiId.AUTH_APP_LIST_PAGE.ordinal());
            }
        } else if (i == R.id.ll_login_record) {
            openWebPage("https://m.video.example/m/security/loginRecord");
        } else if (i == R.id.ll_third_account_bind) {
            if (activity != null) {
                activity.switchPage(UiId.THIRD_ACCOUNT_BIND.ordinal());
            }
        } else if (i == R.id.phone_my_account_security_appeal) {
            openWebPage("https://m.video.example/m5/security/appealIndex.html?f=VERIFYID&isHideNav=1");
        } else if (i == R.id.phone_my_account_security_sign_out) {
            openWebPage("https://m.video.example/m/security/cancellation?isHideNav=1&fc=baselineandroid");
        }
    }

    /**
     * Opens a URL as a webview action with a null title. getConfig() must return a
     * PassportActionHandler, or the cast throws.
     */
    public final void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", url);
        ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
    }

    public final void refreshAccountInfo() {
        // Hides the soft keyboard first. Then, if no user is logged in, the activity is finished
        // without touching any view.
        AccountViewUtils.hideSoftInputFromActivity(activity);

        // 未登录时，关闭当前页面
        if (!PassportManager.isLoggedIn()) {
            activity.finish();
            return;
        }

        // The name falls back from the stored uname to the current user's account. If both are
        // invalid, the existing text stays unchanged.
        String name = PBUtil.getUname();
        if (!PassportUtils.isInvalidString(name)) {
            usernameView.setText(name);
        } else if (!PassportUtils.isInvalidString(PassportManager.getCurrentUser().getUserAccount())) {
            usernameView.setText(PassportManager.getCurrentUser().getUserAccount());
        }

        // An invalid icon URL shows the default drawable instead of loading from the network.
        String iconUrl = PBUtil.getIcon();
        if (!PassportUtils.isInvalidString(iconUrl)) {
            avatarView.setImageURI(Uri.parse(iconUrl));
        } else {
            avatarView.setImageResource(R.drawable.psdk_my_main_login_img);
        }

        // The bind-info request runs asynchronously with its own callback. The password row is
        // rebound on every refresh.
        PassportRequests.getBindInfo2(new BindTypeCallback());
        pwdLayout.setOnClickListener(new SwitchActionClickListener(this, 0));
        // The device-manage row is shown only when the primary-device feature is open. Its
        // visibility is read again below to pick background styles.
        if (PassportUtil.isMasterDeviceOpen()) {
            deviceManageLayout.setVisibility(View.VISIBLE);
            deviceManageLayout.setOnClickListener(new PrimaryDeviceClickListener(this));
        } else {
            deviceManageLayout.setVisibility(View.GONE);
        }

        final String phone = PBUtil.getPhone();
        final String areaCode = PBUtil.getAreaCode();

        // With no phone bound, the row shows the not-bound text and is tappable only for
        // non-restricted accounts. With a phone bound, the masked number is shown, and editing
        // requires all three of: the primary-device feature open, the OPEN_EDIT_PHONE flag, and a
        // non-restricted account.
        if (PassportUtils.isInvalidString(phone)) {
            bindPhoneRow.setSubTitleTv(activity.getString(R.string.psdk_phone_my_account_user_not_bind));
            if (!isRestrictedAccount) {
                bindPhoneRow.setRightIconVisibility(View.VISIBLE);
                bindPhoneRow.setOnClickListener(new BindPhoneClickListener(this));
            } else {
                bindPhoneRow.setClickable(false);
                bindPhoneRow.setRightIconVisibility(View.GONE);
            }
        } else {
            String phoneStr = PassportUtils.formatPhoneMasked(areaCode, phone, "****");
            bindPhoneRow.setSubTitleTv(phoneStr);
            if (PassportUtil.isMasterDeviceOpen() && ScrollBridgeUtil.getBooleanConfig("OPEN_EDIT_PHONE", "default_sharePreference", false) && !PBUtil.isPtidValid()) {
                bindPhoneRow.setRightIconVisibility(View.VISIBLE);
                bindPhoneRow.setOnClickListener(new PhoneSafetyClickListener(this));
            } else {
                bindPhoneRow.setClickable(false);
                bindPhoneRow.setRightIconVisibility(View.GONE);
            }
        }

        // The email row and its divider are always hidden.
        tipView.findViewById(R.id.ll_user_email).setVisibility(View.GONE);
        tipView.findViewById(R.id.line_email).setVisibility(View.GONE);

        PassportUtils.isInvalidString(PBUtil.getPhone());
        Logger2.log("PhoneUnderLoginUI: ", " mFingerLoginLayout set gone");
        // otherInfoLayout (the fingerprint entry) is always set GONE here.
        otherInfoLayout.setVisibility(View.GONE);

        // The third-party bind row ends GONE in both branches; only the log message differs.
        View snsLayout = tipView.findViewById(R.id.ll_third_account_bind);
        if (PassportUtils.isInvalidString(PBUtil.getPhone())) {
            Logger2.log("PhoneUnderLoginUI: ", "getSnsBindInfo phone null");
            snsLayout.setVisibility(View.GONE);
        } else {
            Logger2.log("PhoneUnderLoginUI: ", "getSnsBindInfo all uninst");
            snsLayout.setVisibility(View.GONE);
        }

        // 检测是否开放合并账户
        if (!ScrollBridgeUtil.getBooleanConfig("psdk_account_manage", "com.iqiyi.passportsdk.SharedPreferences", false)) {
            Logger2.log("PhoneUnderLoginUI: ", "isOpenAccountManage false, so not show");
            setCombineAccountVisible(false);
        } else {
            SelectAdInfoViewModel vm = viewModel;
            if (vm != null) {
                if (!PassportManager.isLoggedIn()) {
                    // A logged-out user gets an AccountState of (false, "").
                    vm.stateLiveData.setValue(new SelectAdInfoViewModel.AccountState(false, ""));
                } else {
                    AccountManageListener accountNumCallback = new AccountManageListener(vm);
                    String cookie = PBUtil.getCookieQencry();
                    // With no cookie, the listener's onFailed(null) is called directly and no
                    // request is sent.
                    if (PassportUtils.isInvalidString(cookie)) {
                        accountNumCallback.onFailed(null);
                    } else {
                        // The account-count request carries the listener as its callback and is
                        // sent through the storage, which must be a PassportHttpProxy.
                        HttpRequest2<JSONObject> accountNumRequest = PassportApiProvider.getPassportApi().getAccountNum(cookie);
                        accountNumRequest.callback = accountNumCallback;
                        ((PassportHttpProxy) PassportManager.getStorage()).request(accountNumRequest);
                    }
                }
            }
        }

        // The reach query runs off the main thread only while the ad layout is not GONE.
        if (viewModel != null && adLayout != null && adLayout.getVisibility() != View.GONE) {
            GroupTaskRequestUtils.runInBackground(new CurrentUserReachTask(viewModel));
        }
        // The auth-app row is always hidden, so its onClick branch is never reached from this
        // layout.
        authAppRow.setVisibility(View.GONE);

        // When the security-entry flag is off, appeal, sign-out, login record and their dividers
        // are hidden, and device manage stands alone. In these branches a row that stands alone
        // gets style 32; a stacked pair gets 30 for the first row and 31 for the second.
        if (!ScrollBridgeUtil.getBooleanConfig("KEY_SHOW_SECURITY_ENTER",
                "com.iqiyi.passportsdk.SharedPreferences", false)) {
            appealRow.setVisibility(View.GONE);
            tipView.findViewById(R.id.line_under_security_appeal).setVisibility(View.GONE);
            signOutRow.setVisibility(View.GONE);

            loginRecordRow.setVisibility(View.GONE);
            tipView.findViewById(R.id.line_under_device_manage).setVisibility(View.GONE);
            if (deviceManageLayout != null && deviceManageLayout.getVisibility() == View.VISIBLE) {
                AccountViewUtils.setBackgroundWithDefaultRadius(activity, deviceManageLayout, 32);
            }
        } else {
            appealRow.setVisibility(View.VISIBLE);
            tipView.findViewById(R.id.line_under_security_appeal).setVisibility(View.VISIBLE);
            signOutRow.setVisibility(View.VISIBLE);

            loginRecordRow.setVisibility(View.VISIBLE);
            if (deviceManageLayout != null && deviceManageLayout.getVisibility() == View.VISIBLE) {
                AccountViewUtils.setBackgroundWithDefaultRadius(activity, deviceManageLayout, 30);
                tipView.findViewById(R.id.line_under_device_manage).setVisibility(View.VISIBLE);
                AccountViewUtils.setBackgroundWithDefaultRadius(activity, loginRecordRow, 31);
            } else {
                // Without the device-manage row, login record stands alone and gets a 10dp top
                // margin to keep it apart from the card above.
                AccountViewUtils.setBackgroundWithDefaultRadius(activity, loginRecordRow, 32);
                tipView.findViewById(R.id.line_under_device_manage).setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) loginRecordRow.getLayoutParams()).topMargin = PassportUtils.dpToPx(10.0F);
            }
        }

        // -1 is a sentinel meaning "leave the margin unchanged". As this method runs, both
        // thirdBindRow and otherInfoLayout are GONE, so the first branch is taken, the divider is
        // hidden, and the margin is skipped.
        int thirdBindTopMargin = 0;
        if (thirdBindRow.getVisibility() == View.GONE && otherInfoLayout.getVisibility() == View.GONE) {
            tipView.findViewById(R.id.line_under_Third_bind_layout).setVisibility(View.GONE);
            thirdBindTopMargin = -1;
        } else if (thirdBindRow.getVisibility() == View.GONE) {
            tipView.findViewById(R.id.line_under_Third_bind_layout).setVisibility(View.GONE);
            AccountViewUtils.setBackgroundWithDefaultRadius(activity, otherInfoLayout, 32);
            // Only the other-info card is visible here, so it gets the standalone style and a 10dp
            // top margin.
            thirdBindTopMargin = 10;
        } else if (otherInfoLayout.getVisibility() == View.GONE) {
            tipView.findViewById(R.id.line_under_Third_bind_layout).setVisibility(View.GONE);
            AccountViewUtils.setBackgroundWithDefaultRadius(activity, thirdBindRow, 32);
        } else {
            tipView.findViewById(R.id.line_under_Third_bind_layout).setVisibility(View.VISIBLE);
            AccountViewUtils.setBackgroundWithDefaultRadius(activity, thirdBindRow, 30);
            AccountViewUtils.setBackgroundWithDefaultRadius(activity, otherInfoLayout, 31);
        }
        // Margins are converted from dp to px only for non-negative values, so the sentinel never
        // reaches dpToPx.
        if (thirdBindTopMargin >= 0) {
            ((LinearLayout.LayoutParams) otherInfoLayout.getLayoutParams()).topMargin = PassportUtils.dpToPx(thirdBindTopMargin);
        }
    }

    /**
     * This does nothing until accountManageRow is bound. The row and its divider are always shown
     * or hidden together.
     */
    public final void setCombineAccountVisible(boolean visiable) {
        if (accountManageRow != null) {
            accountManageRow.setVisibility(visiable ? View.VISIBLE : View.GONE);
            tipView.findViewById(R.id.line_under_combine_account).setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    public final void openInspectSafePage(boolean bindFromClick) {
        // ModifyPwdCall.create(4) is stored on the AccountManager singleton before the switch. The
        // bundle carries the email, vcode 2 and whether the flow began from a click.
        AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(4);
        Bundle bundle = new Bundle();
        bundle.putString("email", PBUtil.getEmail());
        int pageActionVcode = 2;
        bundle.putInt("page_action_vcode", pageActionVcode);
        bundle.putBoolean("bind_from_click_manage",bindFromClick);
        activity.switchPageWithData( UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    public static void setFingerprintState(PhoneUnderLoginFragment phoneUnderLoginFragment, TextView tv, boolean bool) {
        // A null view is ignored. The selected state doubles as the flag that onClick reads, and
        // the content description announces the on or off state.
        if (tv == null) {
            return;
        }

        tv.setSelected(bool);
        if (bool) {
            tv.setContentDescription("已开启指纹登录");
        } else {
            tv.setContentDescription("已关闭指纹登录");
        }
    }

    public final class FingerRegisterReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Off the main thread, a ReceiverTask is posted to the main handler. On the main
            // thread, the text is marked as on only when the fragment is attached and the result
            // extra equals FINGER_SET_RESULT_SUCCESS.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            } else if (isAdded() && activity != null && intent != null && "FINGER_SET_RESULT_SUCCESS".equals(intent.getStringExtra("KEY_FINGER_RESULT"))) {
                setFingerprintState(PhoneUnderLoginFragment.this, fingerLoginText, true);
            }
        }
    }

    /**
     * 查询当前账户绑定手机的限制，达到上限时弹出提示
     */
    public final void checkPhoneBindLimit(final Activity activity, final boolean bindFrom, final Callback<Boolean> resultCallback) {
        // The limit query uses the stored encrypted cookie and a 3000 ms timeout.
        HttpRequest2<JSONObject> httpRequest = PassportApiProvider.getPassportApi().chargePhoneBindLimit(PBUtil.getCookieQencry());
        httpRequest.timeout = 3000;
        httpRequest.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String mCode = JsonUtil.optStringOr(jsonObject, "code", "");
                // On code P02058, the message and the data fields are read with "" defaults and
                // the limit dialog is shown. resultCallback is not called in that case.
                if ("P02058".equals(mCode)) {
                    String mMsg = JsonUtil.optStringOr(jsonObject, "msg", "");
                    JSONObject dataObj = JsonUtil.optJsonObject("data", jsonObject);
                    String intervalDays = JsonUtil.optStringOr(dataObj, "intervalDays", "");
                    String expireDays = JsonUtil.optStringOr(dataObj, "expireDays", "");
                    String limitType = JsonUtil.optStringOr(dataObj, "limit", "");
                    PingbackUtils.sendPingbackSimple("safety", "toplimit");
                    DialogUtils.showBindPhoneLimitDialog(activity, mMsg, intervalDays, expireDays, limitType, null, bindFrom);
                    return;
                }

                // Any other code reports false to the caller.
                resultCallback.onSuccess(false);
            }

            @Override
            public void onFailed(Object e) {
                // A failed request also reports false, but only if a callback was supplied.
                if (resultCallback != null) {
                    resultCallback.onSuccess(false);
                }
            }
        };

        ((PassportHttpProxy) PassportManager.getStorage()).request(httpRequest);
    }

}
