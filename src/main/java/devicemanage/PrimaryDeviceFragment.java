/*
 * Shows the primary-device and device-protection settings page and runs the actions taken on it. A
 * load starts in loadDeviceInfo, which shows a loading message and hands the fetch to
 * DeviceInfoCallback. The static refreshView reads the fragment's deviceInfo, resets every view to
 * the baseline from resetViews, and adjusts the layout for the device type. For a primary device
 * it then calls refreshTrustList, which fetches and lists trusted devices when protection is on.
 * Clicks go through onClick to confirm dialogs, API calls with callbacks that receive this
 * fragment, or a verification dialog whose type is kept in actionType so onActivityResult can
 * reopen it.
 */
package devicemanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.android.video.ui.account.UiId;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import app.auth.AccountUtils;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.common.Logger2;
import app.page.PageActivity;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.theme2.ColorSchemeHolder;
import device.ResultCallback;
import login.match.AccountViewUtils;
import pagestack.PassportFragment;
import passport.account2.AccountManager;
import passport.module.PassportActionHandler;
import psdk.view.PLL;
import app.login5.PrefetchSession;

/**
 * Registered as the click listener for its own rows and as TrustDeviceAdapter2's delete listener,
 * so row taps and trust-list deletions both arrive here.
 */
public class PrimaryDeviceFragment extends PassportFragment implements View.OnClickListener, TrustDeviceAdapter2.DeleteListener {
    /**
     * Device targeted by verification; it starts as an empty Device, and its deviceId is passed to
     * the verify dialog as the id to delete.
     */
    public OnlineDeviceInfoNew.Device selectedDevice = new OnlineDeviceInfoNew.Device();
    public LinearLayout switchLayout;
    public TextView primaryDetailText;
    public ImageView switchIcon;
    public TextView psdkPrimaryTips;
    public TextView needOpenTips;
    public LinearLayout setPrimaryLayout;
    public TextView setPrimaryText;
    public TextView onlineDeviceText;
    public LinearLayout overlimitWarnLayout;
    public TextView deviceLockText;
    public TextView openLockTipText;
    public LinearLayout deviceLockLayout;
    public TextView trustListTitle;
    public RecyclerView protectDeviceList;
    public LinearLayout addProtectLayout;
    public PLL line1;
    public PLL line2;
    public View rootView;
    public TrustDeviceAdapter2 trustAdapter;
    /**
     * 设备信息
     */
    public MdeviceInfoNew deviceInfo;
    /**
     * Lets onResume skip the first resume, since onViewCreated has already started a device-info
     * load.
     */
    public boolean isFirstResume = true;
    /**
     * 二次验证弹窗
     */
    public VerifyCodeDialog verifyDialog;
    /**
     * 当前的操作类型
     */
    public int actionType;

    /**
     * 添加信任设备
     */
    public static void showAddTrustDeviceDialog(PrimaryDeviceFragment fragment, OnlineDeviceInfoNew onlineDeviceInfo, boolean init) {
        AddTrustDeviceDialog dialog = new AddTrustDeviceDialog();
        // The callback is given the fragment, the init flag and the dialog itself; the same init
        // flag and the online device info also travel to the dialog as arguments.
        dialog.addCallback = new AddTrustDeviceCallback(fragment, init, dialog);
        Bundle args = new Bundle();
        args.putBoolean("init", init);
        args.putParcelable("info", onlineDeviceInfo);
        dialog.setArguments(args);
        // Shown through the host activity's fragment manager under a fixed tag.
        dialog.show(fragment.activity.getSupportFragmentManager(), "AddTrustDeviceDialog");
    }

    /**
     * 刷新界面
     */
    public static void refreshView(PrimaryDeviceFragment fragment) {
        // Every call starts from the resetViews baseline, so each branch below only changes what
        // differs from it; a null deviceInfo leaves that baseline with empty detail text.
        fragment.resetViews();
        MdeviceInfoNew mDeviceInfo = fragment.deviceInfo;
        if (mDeviceInfo == null) {
            Logger2.log("PhonePrimaryDeviceUI", "refreshView: mDeviceInfo is null");
            return;
        }
        // Device types other than 1 to 4 match no case and keep the reset layout.
        int deviceType = mDeviceInfo.getDeviceType();
        Logger2.log("PhonePrimaryDeviceUI", "refreshView: device type is " + deviceType);
        switch (deviceType) {
            // 本机为主设备
            case 1:
                // loadDeviceInfo clears this cookie before each fetch, so it holds "1" only while
                // the latest refresh found this device to be primary.
                AccountManager.getInstance().authCookie = "1";
                fragment.switchIcon.setSelected(true);
                fragment.primaryDetailText.setText(fragment.getString(R.string.psdk_primary_device_is_current));
                // Passing false shows the online-device and lock rows at full alpha and enables
                // them.
                fragment.setSwitchEnabled(false);
                fragment.psdkPrimaryTips.setVisibility(View.GONE);
                fragment.needOpenTips.setVisibility(View.GONE);
                fragment.line1.setVisibility(View.VISIBLE);
                // 保护设备数目超限显示
                MdeviceInfoNew.OnlineBean online = fragment.deviceInfo.online;
                // Only overLimit 1 shows the warning, and line2 is hidden in that case.
                if (online != null && online.overLimit == 1) {
                    fragment.overlimitWarnLayout.setVisibility(View.VISIBLE);
                    fragment.line2.setVisibility(View.GONE);
                }
                // The trust list is loaded only on this branch, so it is shown only for a primary
                // device.
                fragment.refreshTrustList();
                break;
            // Another account holds the primary role here: offer to set this account as primary
            // and name the holder, using empty text when the master or its user name is missing.
            case 2:
                fragment.switchIcon.setVisibility(View.GONE);
                fragment.setPrimaryLayout.setVisibility(View.VISIBLE);
                fragment.setPrimaryText.setOnClickListener(fragment);
                fragment.setPrimaryText.setText(fragment.getString(R.string.psdk_account_as_primary_device));
                String accountName = "";
                MdeviceInfoNew.MasterBean masterAccount = fragment.deviceInfo.master;
                if (masterAccount != null && masterAccount.userName != null) {
                    accountName = masterAccount.userName;
                }
                String detailText = fragment.getString(R.string.psdk_this_by_account_occupy, accountName);
                fragment.primaryDetailText.setText(detailText);
                break;
            // Another device is primary: name it, falling back to empty text, and hide the
            // online-device row, lock row, open tip and both dividers.
            case 3:
            case 4:
                fragment.switchIcon.setVisibility(View.GONE);
                fragment.setPrimaryLayout.setVisibility(View.VISIBLE);
                fragment.setPrimaryText.setOnClickListener(fragment);
                fragment.setPrimaryText.setText(fragment.getString(R.string.psdk_device_as_primary_device));
                String deviceName = "";
                MdeviceInfoNew.MasterBean masterBean = fragment.deviceInfo.master;
                if (masterBean != null && masterBean.deviceName != null) {
                    deviceName = masterBean.deviceName;
                }
                String primaryDeviceName = fragment.getString(R.string.psdk_primary_device_is, deviceName);
                fragment.primaryDetailText.setText(primaryDeviceName);
                fragment.onlineDeviceText.setVisibility(View.GONE);
                fragment.deviceLockLayout.setVisibility(View.GONE);
                fragment.needOpenTips.setVisibility(View.GONE);
                fragment.line1.setVisibility(View.GONE);
                fragment.line2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 是否能开启设置主设备功能
     */
    public static boolean checkPrimaryDeviceAllowed(final PageActivity activity) {
        // Rooted devices are refused before the phone check, with only a tip dialog.
        if (AccountUtils.isRooted()) { // root 设备提示
            ToastHelper.showTipDialog(activity, activity.getString(R.string.psdk_account_phonenumber_root), null, "", null);
            return false;
        }

        // Without a valid bound phone, a confirm dialog offers binding; its bind button moves to
        // the inspect-safe page with the email, page_action_vcode 2 and the
        // isSetPrimaryDeviceToBind flag. Both refusals return false at once, not after the user
        // answers.
        if (PassportUtils.isInvalidString(PBUtil.getPhone())) {
            ToastHelper.showConfirmDialog(activity, activity.getString(R.string.psdk_phone_my_account_primarydevice_onlybind), activity.getString(R.string.psdk_btn_cancel), null, activity.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putString("email", PBUtil.getEmail());
                    data.putInt("page_action_vcode", 2);
                    data.putBoolean("isSetPrimaryDeviceToBind", true);
                    activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), data);
                }
            });
            return false;
        }
        return true;
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back with the network-error flag set clears the flag, dispatches page action 6007 and
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrefetchSession transitPage = PrefetchSession.InstanceHolder.instance;
            if (transitPage.hasNetworkError) {
                transitPage.hasNetworkError = false;
                this.activity.dispatchPageAction(6007, true, true, null);
                return true;
            }
        }
        // Any other key also clears the flag and returns false, leaving the event to default
        // handling.
        PrefetchSession.InstanceHolder.instance.hasNetworkError = false;
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_primarydevice_new;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views must be found before resetViews runs, because it touches each of them.
        rootView = view;
        switchLayout = view.findViewById(R.id.ll_primary_device_switch);
        primaryDetailText = rootView.findViewById(R.id.tv_primary_device_detail_text);
        switchIcon = rootView.findViewById(R.id.iv_primary_device_switch);
        psdkPrimaryTips = rootView.findViewById(R.id.tv_psdk_primary_device_tips);
        AccountViewUtils.setThemedBackground(psdkPrimaryTips, false);
        needOpenTips = rootView.findViewById(R.id.tv_need_open_tips);
        setPrimaryText = rootView.findViewById(R.id.tv_set_primary_device);
        setPrimaryLayout = rootView.findViewById(R.id.ll_set_primary_device);
        onlineDeviceText = rootView.findViewById(R.id.tv_online_device);
        AccountViewUtils.setRippleBackground(onlineDeviceText);
        overlimitWarnLayout = rootView.findViewById(R.id.ll_device_overlimit_warn);
        deviceLockText = rootView.findViewById(R.id.tv_device_lock);
        openLockTipText = rootView.findViewById(R.id.tv_open_device_lock_tip);
        deviceLockLayout = rootView.findViewById(R.id.ll_device_lock);
        trustListTitle = rootView.findViewById(R.id.tv_trust_list_title);
        protectDeviceList = rootView.findViewById(R.id.rcv_protect_device);
        AccountViewUtils.setThemedBackground(protectDeviceList, false);
        addProtectLayout = rootView.findViewById(R.id.ll_add_protect_device);
        line1 = rootView.findViewById(R.id.line1);
        line2 = rootView.findViewById(R.id.line2);
        ImageView addDeviceIcon = rootView.findViewById(R.id.iv_add_protect_device);

        FontScaleHelper.refreshFontConfig();
        // The baseline layout is set first; the page pingback is then sent and the first
        // device-info load begins.
        resetViews();
        PingbackUtils.sendPingbackUrl("devmng");
        loadDeviceInfo();
        if (rootView == null) return;
        // The page background is taken from the current color scheme.
        rootView.setBackgroundColor(PassportUtils.parseColorOrDefault(-1, ColorSchemeHolder.instance.colorScheme.pageBackground));
    }

    /**
     * 重置视图
     */
    public final void resetViews() {
        // Baseline for every refresh: status texts, switch icon, lock row and line2 visible;
        // line1, the set-primary row, trust list, add row and over-limit warning hidden; click
        // listeners reattached; rows dimmed; selections cleared.
        primaryDetailText.setVisibility(View.VISIBLE);
        psdkPrimaryTips.setVisibility(View.VISIBLE);
        needOpenTips.setVisibility(View.VISIBLE);
        switchIcon.setVisibility(View.VISIBLE);
        openLockTipText.setVisibility(View.VISIBLE);
        onlineDeviceText.setVisibility(View.VISIBLE);
        deviceLockLayout.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        line1.setVisibility(View.GONE);
        setPrimaryLayout.setVisibility(View.GONE);
        protectDeviceList.setVisibility(View.GONE);
        trustListTitle.setVisibility(View.GONE);
        addProtectLayout.setVisibility(View.GONE);
        overlimitWarnLayout.setVisibility(View.GONE);

        switchLayout.setOnClickListener(this);
        onlineDeviceText.setOnClickListener(this);
        deviceLockLayout.setOnClickListener(this);
        addProtectLayout.setOnClickListener(this);

        setSwitchEnabled(true);

        primaryDetailText.setText("");
        // A new layout manager is set on the trust list at every reset.
        protectDeviceList.setLayoutManager(new LinearLayoutManager(activity));
        switchIcon.setSelected(false);
        deviceLockText.setSelected(false);
    }

    public final void setSwitchEnabled(boolean enabled) {
        // The flag is the inverse of the rows' state: true gives alpha 0.3 and disables the
        // online-device and lock rows, false gives alpha 1.0 and enables them; line2 only follows
        // the alpha.
        onlineDeviceText.setAlpha(enabled ? 0.3f : 1.0f);
        deviceLockLayout.setAlpha(enabled ? 0.3f : 1.0f);
        line2.setAlpha(enabled ? 0.3f : 1.0f);
        onlineDeviceText.setEnabled(!enabled);
        deviceLockLayout.setEnabled(!enabled);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_primary_device_switch) {
            // 判断当前视图
            if (deviceInfo == null || deviceInfo.getDeviceType() == 1) {
                if (this.deviceInfo != null) {
                    // 确认关闭主设备
                    PingbackUtils.sendPassportPingbackWithRseat("devmng-maincls", "Passport", "devmng");
                    DialogUtils.showConfirmDialog(activity, getString(R.string.psdk_phone_my_account_mustchangepsw0), getString(R.string.psdk_primarydevice_close_warn), getString(R.string.psdk_continue_close), new DeviceRevokeClickListener(this), getString(R.string.psdk_keep_on),
                            null, "devmng-maincls-pop");
                } else {
                    loadDeviceInfo();
                }
                return;
            }

            // Any other device type leaves the switch unselected, so a tap starts turning it on:
            // permission checks first, then verification of type 24.
            PingbackUtils.sendPassportPingbackWithRseat("devmng-mainop", "Passport", "devmng");
            // 此时开启主设备
            if (checkPrimaryDeviceAllowed(this.activity)) {
                // 弹出二次验证弹窗
                showVerifyDialog(24, PBUtil.getPhone(), null);
            }
        } else if (id == R.id.tv_online_device) {
            // 其他应用根据配置决定打开H5页面还是原生页面
            if (!PackageUtils.isQiyiVideo(this.activity) && !PackageUtils.tvMobilePackage.equals(this.activity.getPackageName())) {
                // Reached only when neither isQiyiVideo nor the tvMobilePackage check matches;
                // those two cases always open the H5 page, while here only the config value "1"
                // does and anything else opens the native online-device page.
                String h5onlinePage = ScrollBridgeUtil.getStringConfig("other_app_use_h5_online_page", "", "com.iqiyi.passportsdk.SharedPreferences");
                if ("1".equals(h5onlinePage)) {
                    openOnlineDevicePage();
                } else {
                    this.activity.switchPage(UiId.ONLINE_DEVICE.ordinal());
                }
            } else {
                openOnlineDevicePage();
            }
        } else if (id == R.id.tv_set_primary_device) {
            // Same checks as turning the switch on, but verification uses type 25 instead of 24.
            if (checkPrimaryDeviceAllowed(this.activity)) {
                // 弹出二次验证弹窗
                showVerifyDialog(25, PBUtil.getPhone(), null);
            }
        } else if (id == R.id.ll_device_lock) {
            // The lock row's selected state mirrors trust status 1 from refreshTrustList, so a
            // selected row means protection is on and a tap asks to close it.
            if (deviceLockText.isSelected()) {
                PingbackUtils.sendPassportPingbackWithRseat("devlock-cls", "Passport", "devmng");
                // 关闭保护
                DialogUtils.showConfirmDialog(activity, getString(R.string.psdk_phone_my_account_mustchangepsw0), getString(R.string.psdk_protect_close_warn), getString(R.string.psdk_continue_close), new CloseProtectClickListener(this), getString(R.string.psdk_keep_on),
                        null, null);
            } else {
                PingbackUtils.sendPassportPingbackWithRseat("devlock-op", "Passport", "devmng");
                // 开启保护
                activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
                // Opening needs no confirmation; the request goes out at once, with a loading
                // message shown.
                MdeviceApiNew.openDeviceProtect(new DeviceProtectCallback(this));
            }
        } else if (id == R.id.ll_add_protect_device) {
            // 添加信任设备
            PingbackUtils.sendPassportPingbackWithRseat("devlock-addcnf", "Passport", "devmng");
            // 获取在线信任设备
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            // Fetches the online devices that can be trusted; OnlineTrustCallback receives this
            // fragment to act on the result.
            MdeviceApiNew.getOnlineTrust(new OnlineTrustCallback(this));
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the device info.
        if (!hidden) {
            loadDeviceInfo();
        }
        // The verify dialog is dismissed on both hide and show, so no open verification survives a
        // visibility change.
        if (verifyDialog != null && verifyDialog.isAdded()) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Later resumes, such as returning from another page, reload the info.
        if (!isFirstResume) {
            loadDeviceInfo();
        }
        isFirstResume = false;
    }

    /**
     * 获取设备信息
     */
    public final void loadDeviceInfo() {
        // Cleared before every fetch so the primary-device marker set by refreshView never
        // outlives a reload.
        AccountManager.getInstance().authCookie = "";
        AccountViewUtils.hideSoftInputFromActivity(this.activity);
        // A logged-out user finishes the whole activity and no request is sent.
        if (!PassportManager.isLoggedIn()) {
            activity.finish();
            return;
        }

        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        // DeviceInfoCallback receives this fragment to handle the response.
        MdeviceApiNew.getMdeviceInfo(new DeviceInfoCallback(this));
    }

    /**
     * 刷新信任列表
     */
    public final void refreshTrustList() {
        // Protection counts as on only when trust info exists with status 1; the lock row's
        // selected state records this for onClick.
        if (deviceInfo != null && deviceInfo.trust != null && deviceInfo.trust.status == 1) {
            // 保护已开启
            deviceLockText.setSelected(true);
            trustListTitle.setVisibility(View.VISIBLE);
            protectDeviceList.setVisibility(View.VISIBLE);
            addProtectLayout.setVisibility(View.VISIBLE);
            openLockTipText.setVisibility(View.GONE);
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            MdeviceApiNew.getTrustDevice(new ResultCallback() {
                @Override
                public void onFailed(Object error) {
                    Logger2.log("PhonePrimaryDeviceUI", "getTrustDevice failed: " + error);
                    // A response that arrives after the fragment is detached is dropped, loading
                    // dismissal included.
                    if (!PrimaryDeviceFragment.this.isAdded()) return;
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
                    activity.dismissLoading();
                }

                @Override
                public void onSuccess(Object result) {
                    OnlineDeviceInfoNew info = (OnlineDeviceInfoNew) result;
                    if (!PrimaryDeviceFragment.this.isAdded()) return;
                    if ("A00000".equals(info.code)) {
                        // 展示信任设备列表，设置adapter数据
                        TrustDeviceAdapter2 currentAdapter = PrimaryDeviceFragment.this.trustAdapter;
                        // The adapter is created once and wired to this fragment as delete
                        // listener; later loads swap its data and redraw instead of rebuilding it.
                        if (currentAdapter == null) {
                            TrustDeviceAdapter2 trustAdapter2 = new TrustDeviceAdapter2();
                            trustAdapter2.context = PrimaryDeviceFragment.this.activity;
                            trustAdapter2.deviceInfo = info;
                            PrimaryDeviceFragment.this.trustAdapter = trustAdapter2;
                            trustAdapter2.listener = PrimaryDeviceFragment.this;
                            protectDeviceList.setAdapter(PrimaryDeviceFragment.this.trustAdapter);
                        } else {
                            currentAdapter.deviceInfo = info;
                            currentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any code other than A00000 shows the server's message as a toast.
                        TipHelper.showToast(activity, info.msg);
                    }
                    activity.dismissLoading();
                }
            });
        } else {
            // 保护未开启
            deviceLockText.setSelected(false);
            trustListTitle.setVisibility(View.GONE);
            protectDeviceList.setVisibility(View.GONE);
            addProtectLayout.setVisibility(View.GONE);
            openLockTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开h5网页，查看登录设备
     */
    public final void openOnlineDevicePage() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", activity.getString(R.string.psdk_onlie_device));
        bundle.putString("url", "https://www.videoplatform.example/mobile/online-devices.html");

        // The page opens as a webview action through the configured handler;
        // PassportManager.getConfig must return a PassportActionHandler or this cast throws.
        PassportActionHandler passportActionHandler = (PassportActionHandler) PassportManager.getConfig();
        passportActionHandler.handleAction(bundle);
    }

    /**
     * 显示验证弹窗
     *
     * @param phone     手机号
     * @param authCodeT 授权码
     */
    public final void showVerifyDialog(int type, String phone, String authCodeT) {
        // A new dialog replaces the stored reference on every call.
        verifyDialog = new VerifyCodeDialog();
        // Kept so onActivityResult can reopen verification of the same type.
        actionType = type;
        Bundle param = new Bundle();
        param.putString("phone", phone);
        param.putInt("type", type);
        // selectedDevice starts non-null, so its deviceId goes both into the arguments as the id
        // to delete and into showForVerify as the current device id.
        if (selectedDevice != null) {
            param.putString("key_to_delete_id", selectedDevice.deviceId);
        }
        verifyDialog.setArguments(param);
        // The listener receives the action type and phone used for this verification.
        verifyDialog.listener = new DeleteDeviceVerifyCallback(this, type, phone);
        // 弹窗
        String currentDeviceId = "";
        if (selectedDevice != null) {
            currentDeviceId = selectedDevice.deviceId;
        }
        verifyDialog.showForVerify(type, phone, activity, PrimaryDeviceFragment.this, authCodeT, currentDeviceId);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 9494 with RESULT_OK reopens verification, with the returned token as auth
        // code; missing data gives a null code, and other results are ignored.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String authCodeNew = null;
            if (data != null) {
                authCodeNew = data.getStringExtra("token");
            }
            // The phone is read again here instead of being reused from the earlier dialog.
            String phone = PBUtil.getPhone();
            showVerifyDialog(actionType, phone, authCodeNew);
        }
    }
}
