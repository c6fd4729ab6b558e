/*
 * Shows the account's primary-device management screen. It fetches primary-device info, then the
 * online device group, and switches the layout between a no-master view and an online-device list
 * according to a DevicePageType. The refresh chain starts in refreshMasterInfo, which runs from
 * onViewCreated, on later resumes and whenever the fragment is shown again. refreshView and the
 * static view builders act on a page passed in and read the views bound in onViewCreated, so they
 * must run after it. Setting the primary device goes through a bindability check, an optional
 * check popup and a verification-code dialog whose type is kept in verifyType for reuse in
 * onActivityResult.
 */
package devicemanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.dialog.ToastHelper;
import app.auth.AccountUtils;
import app.auth.FontScaleHelper;
import app.common.Logger2;
import app.dialog.DialogClickListener2;
import app.dialog.MultiActionClickListener;
import app.dialog.SecondaryActionClickListener;
import app.math.DeviceTypeCallback;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.iqiyi.evvolio.publish.plottwist.PlotTwistCallback;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.DeviceTagUserType;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.DialogActionClickListener;
import com.iqiyi.pexui.editinfo.TaskClickListener;
import com.iqiyi.pexui.mdevice.DevicePageType;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;

import passport.module.PassportActionHandler;
import app.login5.PrefetchSession;
import login.match.AccountViewUtils;
import app.page.PageActivity;
import pagestack.PassportFragment;
import passport.account2.AccountManager;
import player.screen.DanmakuLogger;
import psdk.view.PB;
import psdk.view.PLL;
import psdk.v.PRL;
import psdk.v.PTV;
import app.display.ScreenUtils2;

import org.velreren.android.video.ui.account.UiId;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;

public class PhoneMainDeviceManagerPageV2 extends PassportFragment implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches before reopening the verification dialog with a
     * returned token.
     */
    private static final int CODE_SWITCH_PRIMARY_DEVICE = 9494;
    public RecyclerView deviceRecyclerView;
    public PTV loginDeviceCountText;
    public PLL onlineListLayout;
    public DeviceListAdapter2 onlineAdapter;
    public PRL hasMasterLayout, noMasterLayout;
    public ScrollView hasMasterScrollView;

    public View rootView;
    /**
     * Latest primary-device info; null until a fetch has filled it, and onClick, refreshView and
     * checkDeviceBeforeSwitch each test for null before reading it.
     */
    public MdeviceInfoNew mdeviceInfo;
    public TextView tipsText;

    public VerifyCodeDialog verifyDialog;
    public VerifyCodeDialog secondVerifyDialog;
    /**
     * Verification type of the last dialog opened by showVerifyDialog; onActivityResult reuses it,
     * so it keeps its default of 0 if no dialog was ever shown.
     */
    public int verifyType;
    /**
     * Lets onResume skip the first resume, because onViewCreated already starts a refresh and a
     * second fetch would repeat it.
     */
    public boolean firstResume = true;
    public PLL noMasterOneLayout;
    public PTV noMasterTitle, noMasterSubTitle;
    public PB bottomButton;
    public PLL feedbackLayout;
    public PLL bottomLayout;

    public PRL bannerLayout;
    public PTV bannerFirstLine, bannerSecondLine;

    /**
     * Banner inputs read by refreshOnlineList and updateBanner; bannerTextMaster or
     * bannerTextOther is taken as the banner image URL depending on the client type.
     */
    public String bannerText, bannerTextMaster, bannerTextOther, clickAction, rpage;

    /**
     * Once true, checkDeviceBeforeSwitch logs and skips the check popup and goes straight to the
     * verification dialog.
     */
    public boolean hasCheckedDevice;

    /**
     * Returns true only when the device is not rooted and a valid phone number is bound. Each
     * failing case opens its dialog and returns false at once, so the caller stops without waiting
     * for the user.
     */
    public static boolean checkPrimaryDeviceBindable(final PageActivity activity1) {
        if (AccountUtils.isRooted()) {
            String string = activity1.getString(R.string.psdk_account_phonenumber_root);
            ToastHelper.showTipDialog(activity1, string, null, "", null);
            return false;
        }
        final String phone = PBUtil.getPhone();
        // Without a usable phone, the bind button opens the safety page with the email, a vcode
        // action of 2 and a flag marking this as a bind for primary-device setup.
        if (PassportUtils.isInvalidString(phone)) {
            String currentBindText = activity1.getString(R.string.psdk_phone_my_account_primarydevice_onlybind);
            String cancelText = activity1.getString(R.string.psdk_btn_cancel);
            String bindText = activity1.getString(R.string.psdk_phone_my_account_primarydevice_bindbtn);
            View.OnClickListener rightListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putString("email", PBUtil.getEmail());
                    data.putInt("page_action_vcode", 2);
                    data.putBoolean("isSetPrimaryDeviceToBind", true);
                    activity1.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), data);

                }
            };
            ToastHelper.showConfirmDialog(activity1, currentBindText, cancelText, null, bindText, rightListener);
            return false;
        }
        return true;
    }

    /**
     * Entry point of the refresh chain. It first clears authCookie so a stale primary-device mark
     * never survives a refresh; refreshView sets it again only when the new info reports master
     * status 1.
     */
    public final void refreshMasterInfo() {
        AccountManager.getInstance().authCookie = "";
        AccountViewUtils.hideSoftInputFromActivity(activity);
        // A logged-out user cannot manage devices, so the hosting activity is closed instead of
        // fetching.
        if (!PassportManager.isLoggedIn()) {
            activity.finish();
        } else {
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            // The loading message stays up while MdeviceInfoCallback handles the result
            // asynchronously.
            MdeviceApiNew.getMdeviceInfo(new MdeviceInfoCallback(this));
        }
    }

    /**
     * Second step after the device info arrives: it resets the tips and the list layout, then
     * requests the online device group, which DeviceTypeCallback handles with the value 2.
     */
    public static void refreshView(final PhoneMainDeviceManagerPageV2 page) {
        page.tipsText.setVisibility(View.VISIBLE);
        page.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(page.activity));
        // With no info, it logs and returns before any device-group request, so the screen keeps
        // whatever layout it last had.
        if (page.mdeviceInfo == null) {
            Logger2.log("PhoneMainDeviceManagerPageV2", "refreshView: mDeviceInfo is null");
            return;
        }
        int whoRun = page.mdeviceInfo.getMasterStatus();
        Logger2.log("PhoneMainDeviceManagerPageV2", "refreshView: device type is " + whoRun);
        // Master status 1 marks this device as the primary one, recorded in authCookie as "1".
        if (whoRun == 1) {
            AccountManager.getInstance().authCookie = "1";
        }
        MdeviceApiNew.getOnlineDeviceGroup(new DeviceTypeCallback(page, 2));
    }

    /**
     * Builds the layout used when no online list is shown: the no-master panels become visible and
     * the list and banner are hidden.
     */
    public static void refreshNoMasterView(PhoneMainDeviceManagerPageV2 page, DevicePageType pageType) {
        Logger2.log("PhoneMainDeviceManagerPageV2", "refreshNoMasterView : pageType=" + pageType);
        page.noMasterLayout.setVisibility(View.VISIBLE);
        page.noMasterOneLayout.setVisibility(View.VISIBLE);
        page.hasMasterScrollView.setVisibility(View.GONE);
        page.hasMasterLayout.setVisibility(View.GONE);
        if (page.bannerLayout != null) {
            page.bannerLayout.setVisibility(View.GONE);
        }
        // Types 0 and 1 offer "set as primary" and types 4 offers "switch primary", each with its
        // own listener and pingback. Any other type leaves the title, subtitle and button as they
        // were set earlier.
        if (pageType == DevicePageType.PAGE_TYPE_0 || pageType == DevicePageType.PAGE_TYPE_1) {
            page.noMasterTitle.setText(page.getString(R.string.psdk_main_device_page_1_title));
            page.noMasterSubTitle.setText(page.getString(R.string.psdk_main_device_page_1_sub_title));
            page.bottomButton.setVisibility(View.VISIBLE);
            page.bottomButton.buildBgAndTextColor(26);
            page.bottomButton.setText(page.getString(R.string.psdk_main_device_set_master_device));
            page.bottomButton.setOnClickListener(new MultiActionClickListener(page, 3));
            PingbackUtils.sendPingbackUrl("none_master_single");
            PingbackUtils.sendPingbackSimple("none_master_single", "none_master_single");
        } else if (pageType == DevicePageType.PAGE_TYPE_4) {
            page.noMasterTitle.setText(page.getString(R.string.psdk_main_device_page_4_title));
            page.noMasterSubTitle.setText(page.getString(R.string.psdk_main_device_page_4_sub_title));
            page.bottomButton.setVisibility(View.VISIBLE);
            page.bottomButton.buildBgAndTextColor(26);
            page.bottomButton.setText(page.getString(R.string.psdk_main_device_switch_master_device));
            page.bottomButton.setOnClickListener(new SecondaryActionClickListener(page, 1));
            PingbackUtils.sendPingbackUrl("master_other");
            PingbackUtils.sendPingbackSimple("master_other", "master_other");
        }
        page.bindFeedbackEntry(pageType);
        // The no-master panels get a white background, while refreshOnlineList gives the bottom
        // layout a gray one.
        AccountViewUtils.setWhiteBackground(page.noMasterLayout);
        AccountViewUtils.setWhiteBackground(page.bottomLayout);
    }

    /**
     * Builds the online-device layout for a page type. It creates a fresh adapter on each call,
     * sizes it to the container and derives the device count, banner, bottom button, tip and
     * pingback from pageType.
     */
    public static void refreshOnlineList(PhoneMainDeviceManagerPageV2 page, OnlineDeviceInfoNew deviceInfo, DevicePageType pageType) {
        Logger2.log("PhoneMainDeviceManagerPageV2", "refreshOnlineList : pageType=" + pageType);
        page.noMasterLayout.setVisibility(View.GONE);
        page.noMasterOneLayout.setVisibility(View.GONE);
        page.hasMasterScrollView.setVisibility(View.VISIBLE);
        page.hasMasterLayout.setVisibility(View.VISIBLE);
        // A null result or an empty list hides both the list container and the RecyclerView and
        // returns before the count, banner, button and tip are touched.
        if (deviceInfo == null || PassportUtils.isListEmpty(deviceInfo.deviceList)) {
            Logger2.log("PhoneMainDeviceManagerPageV2", "refreshOnlineList : no device list");
            page.onlineListLayout.setVisibility(View.GONE);
            page.deviceRecyclerView.setVisibility(View.GONE);
            return;
        }
        page.onlineListLayout.setVisibility(View.VISIBLE);
        page.deviceRecyclerView.setVisibility(View.VISIBLE);
        DeviceListAdapter2 adapter = new DeviceListAdapter2();
        adapter.context = page.activity;
        adapter.deviceInfo = deviceInfo;
        adapter.pageType = pageType;
        // Only PAGE_TYPE_3 puts the adapter into edit mode.
        adapter.editMode = pageType == DevicePageType.PAGE_TYPE_3;
        page.onlineAdapter = adapter;
        // Before layout the bottom layout's width is still 0, so the screen width is used instead.
        // For example, a width of 0 falls back to the full screen width, while 1080 is passed on
        // unchanged.
        int width = page.bottomLayout.getWidth();
        if (width <= 0) {
            adapter.containerWidth = ScreenUtils2.getScreenWidth(page.activity);
        } else {
            adapter.containerWidth = width;
        }
        page.onlineAdapter.callback = new PageInfo(page, pageType);
        page.deviceRecyclerView.setAdapter(page.onlineAdapter);
        page.deviceRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The server count wins when it is positive. Otherwise the list size is used, so
        // deviceCount 0 with a two-item list shows 2.
        int deviceNum = deviceInfo.deviceCount;
        if (deviceNum <= 0) {
            deviceNum = PassportUtils.isListEmpty(deviceInfo.deviceList) ? 0 : deviceInfo.deviceList.size();
        }
        page.loginDeviceCountText.setText(buildDeviceCountText(deviceNum));
        page.loginDeviceCountText.setVisibility(View.VISIBLE);
        // The banner appears only for a valid VIP, an inflated banner layout and page type 3, 4 or
        // 5. It then takes over from the plain count text, and its first line carries the same
        // count string.
        if (PBUtil.isVipValid()) {
            if (page.bannerLayout != null && (pageType == DevicePageType.PAGE_TYPE_3 || pageType == DevicePageType.PAGE_TYPE_4 || pageType == DevicePageType.PAGE_TYPE_5)) {
                page.bannerLayout.setVisibility(View.VISIBLE);
                page.loginDeviceCountText.setVisibility(View.GONE);
                if (page.bannerFirstLine != null) {
                    String content = buildDeviceCountText(deviceNum);
                    page.bannerFirstLine.setText(content);
                }
                // When the configured banner text for this client type is invalid, the image URL
                // falls back to the priority VIP's superscript, or to null when there is no such
                // VIP.
                String imgUrl = PassportUtils.isMockClient() ? page.bannerTextMaster : page.bannerTextOther;
                if (PassportUtils.isInvalidString(imgUrl)) {
                    UserInfo.BaseVip vipInfo = PBUtil.getPriorityVip();
                    if (vipInfo != null) {
                        imgUrl = vipInfo.superScript;
                    } else {
                        imgUrl = null;
                    }
                }
                // A missing bannerText becomes "", which updateBanner treats as invalid, so it
                // hides the second line.
                page.updateBanner(imgUrl, StringUtils.isEmpty(page.bannerText) ? "" : page.bannerText, page.clickAction);
            } else if (page.bannerLayout != null) {
                page.bannerLayout.setVisibility(View.GONE);
            }
        } else if (page.bannerLayout != null) {
            page.bannerLayout.setVisibility(View.GONE);
        }

        // Only types 1 and 2 keep a bottom "set as primary" button, and it is wired to
        // SetupMasterClickListener with the page type. Every other type hides the button.
        if (pageType == DevicePageType.PAGE_TYPE_2 || pageType == DevicePageType.PAGE_TYPE_1) {
            page.bottomButton.setVisibility(View.VISIBLE);
            page.bottomButton.buildBgAndTextColor(26);
            page.bottomButton.setText(page.getString(R.string.psdk_main_device_set_master_device));
            page.bottomButton.setOnClickListener(new SetupMasterClickListener(page, pageType));
        } else {
            page.bottomButton.setVisibility(View.GONE);
        }

        // Type 2 has its own tip and types 3, 4 and 5 show an empty one. All remaining types,
        // including 0 and 1, use the general tip.
        String tip;
        if (pageType == DevicePageType.PAGE_TYPE_2) {
            tip = page.getString(R.string.psdk_main_device_page_2_tips);
        } else if (pageType == DevicePageType.PAGE_TYPE_3 || pageType == DevicePageType.PAGE_TYPE_4 || pageType == DevicePageType.PAGE_TYPE_5) {
            tip = "";
        } else {
            tip = page.getString(R.string.psdk_main_device_page_tips);
        }
        page.tipsText.setText(tip);

        page.bindFeedbackEntry(pageType);
        AccountViewUtils.setGrayBackground(page.bottomLayout);
        // Type 2 reports "none_master_more" and type 3 "master_own". Every other type, including
        // 0, 1, 4 and 5, reports "master_other".
        if (pageType == DevicePageType.PAGE_TYPE_2) {
            PingbackUtils.sendPingbackUrl("none_master_more");
        } else if (pageType == DevicePageType.PAGE_TYPE_3) {
            PingbackUtils.sendPingbackUrl("master_own");
        } else {
            PingbackUtils.sendPingbackUrl("master_other");
        }
        page.onlineListLayout.setBackground(null);
    }

    /**
     * Shows the help entry only when a help URL is configured in the shared preferences. Otherwise
     * it hides the entry, so a missing layout or empty config never leaves a dead entry visible.
     */
    public final void bindFeedbackEntry(DevicePageType pageType) {
        if (feedbackLayout == null) {
            return;
        }
        String url = ScrollBridgeUtil.getStringConfig("psdk_device_check_help_url", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (TextUtils.isEmpty(url)) {
            Logger2.log("PhoneMainDeviceManagerPageV2", "bindFeedback : url is empty");
            feedbackLayout.setVisibility(View.GONE);
            return;
        }
        feedbackLayout.setVisibility(View.VISIBLE);
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this, url, pageType, 0));
    }

    /**
     * Fills the {deviceCount} placeholder of a configurable template, or of a built-in default
     * when the config is empty. A template containing {deviceCount} with deviceNum 3 yields the
     * same text with "3" in its place.
     */
    public static String buildDeviceCountText(int deviceNum) {
        String tipsTmp = ScrollBridgeUtil.getStringConfig("login_device_tips_one", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (StringUtils.isEmpty(tipsTmp)) {
            tipsTmp = "当前已登录{deviceCount}台设备";
        }
        return tipsTmp.replace("{deviceCount}", deviceNum + "");
    }

    /**
     * Starts setting this device as primary. Nothing happens past the bindability check if it
     * fails. A check popup is shown only while hasCheckedDevice is false and the tag ordinal
     * equals CONSUMER; in every other case it falls through to a verification dialog of type 24.
     */
    public final void checkDeviceBeforeSwitch() {
        PingbackUtils.sendPassportPingbackWithRseat("devmng-mainop", "Passport", "devmng");
        if (!checkPrimaryDeviceBindable(activity)) {
            return;
        }
        if (mdeviceInfo != null) {
            DeviceTagUserType userType = DeviceTagUserType.PRODUCER;
            if (userType != null) {
                int ordinal = userType.ordinal();
                if (hasCheckedDevice) {
                    Logger2.log("PhoneMainDeviceManagerPageV2", "needCheckDevice ：hasCheckDeviceSuccess");
                } else {
                    if (ordinal == DeviceTagUserType.CONSUMER.ordinal()) {
                        // The popup's PlotTwistCallback receives this page, and the method returns
                        // so the verification dialog is not opened on top of it.
                        new CheckDevicePopup(activity, new PlotTwistCallback(this)).showAtLocation(rootView, 17, 0, 0);
                        PingbackUtils.sendPingbackUrl("check_device");
                        Logger2.log("PhoneMainDeviceManagerPageV2", "needCheckDevice ：show popWindow");
                        Logger2.log("PhoneMainDeviceManagerPageV2", "openPrimaryDevice ：needCheckDevice");
                        return;
                    }
                    Logger2.log("PhoneMainDeviceManagerPageV2", "needCheckDevice ：return false");
                }
            }
        }
        showVerifyDialog(24, PBUtil.getPhone(), null);
    }

    /**
     * Creates a new dialog on each call and records verifyType first, so onActivityResult can
     * reopen the same kind of dialog. Type 52 gets a title about removing the permission and every
     * other type one about completing the setup.
     */
    public final void showVerifyDialog(final int verifyType, final String phoneNum, final String token) {
        verifyDialog = new VerifyCodeDialog();
        this.verifyType = verifyType;
        Bundle args = new Bundle();
        args.putString("phone", phoneNum);
        args.putInt("type", verifyType);
        String title;
        if (verifyType == 52) {
            title = "输入验证码解除权限";
        } else {
            title = "输入验证码完成设置";
        }
        args.putString("dialog_title", title);
        verifyDialog.setArguments(args);
        // The dialog reports its outcome to PrimaryDeviceToggleCallback with the same type.
        verifyDialog.listener = new PrimaryDeviceToggleCallback(this, verifyType);
        verifyDialog.showForVerify(verifyType, phoneNum, activity, this, token, "");
        PingbackUtils.sendPingbackUrl("verify_pop");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any other request code or a non-OK result is ignored. The token may stay null when no
        // intent data comes back.
        if (requestCode == CODE_SWITCH_PRIMARY_DEVICE && resultCode == Activity.RESULT_OK) {
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            String phoneNum = PBUtil.getPhone();
            showVerifyDialog(verifyType, phoneNum, token);
        }
    }

    @Override
    public final void onClick(View v) {
        // Master status 0 starts the set-primary flow. Any other status opens a bottom dialog that
        // describes the current primary device, and missing info triggers a refetch instead.
        if (v.getId() == R.id.ll_primary_device_switch) {
            if (mdeviceInfo != null && mdeviceInfo.getMasterStatus() == 0) {
                checkDeviceBeforeSwitch();
            } else if (mdeviceInfo != null) {
                PageActivity activity = this.activity;
                MdeviceInfoNew info = mdeviceInfo;
                CheckDeviceDialog dialog = new CheckDeviceDialog(activity, R.style.psdk_Theme_dialog);
                // The dialog's action is routed back to this page through
                // DialogActionClickListener with the value 1.
                dialog.editInfo = new DialogActionClickListener(this, 1);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.psdk_main_device_info_dialog, null);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                // Layout parameters are changed only when the dialog has a window; the close
                // button, title, button and info views come from the inflated layout and are bound
                // below either way.
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 81;
                    attributes.width = -1;
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.closeView = (ImageView) contentView.findViewById(R.id.psdk_main_device_dialog_close);
                dialog.titleView = (PTV) contentView.findViewById(R.id.psdk_main_device_dialog_second_title);
                dialog.actionButton = (PB) contentView.findViewById(R.id.psdk_main_device_dialog_button);
                dialog.infoView = (PTV) contentView.findViewById(R.id.psdk_main_device_dialog_info);
                dialog.closeView.setOnClickListener(new DismissClickListener2(dialog));
                String title;
                // Status 1 means this device is the primary one, so the button offers to close it.
                // Otherwise the master device's name is shown, with "" when the master or its name
                // is null.
                if (info.getMasterStatus() == 1) {
                    dialog.infoView.setText("主设备可以设置信任设备、下线其他已登录设备，帮助您提升账号安全。");
                    dialog.actionButton.setText("关闭主设备");
                    dialog.actionButton.buildUnBindBtn(8);
                    title = "当前账号主设备：本机";
                } else {
                    MdeviceInfoNew.MasterBean master = info.master;
                    String deviceName;
                    if (master == null || (deviceName = master.deviceName) == null) {
                        deviceName = "";
                    }
                    title = "当前账号主设备：".concat(deviceName);
                    dialog.infoView.setText("主设备可以设置信任设备、下线其他已登录设备，帮助您提升账号安全。建议将最常用的设备设为主设备。");
                    dialog.actionButton.setText("将本机设置为主设备");
                    dialog.actionButton.buildBindBtn(8);
                }
                dialog.titleView.setText(title);
                dialog.actionButton.setOnClickListener(new TaskClickListener(dialog, 1));
                // Touching outside does not dismiss the dialog; only the close view or the action
                // button closes it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                refreshMasterInfo();
            }
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshMasterInfo();
        }
        if (verifyDialog != null && verifyDialog.isAdded()) {
            verifyDialog.dismiss();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!firstResume) {
            refreshMasterInfo();
        }
        firstResume = false;
    }

    @Override
    public final void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        tipsText = (TextView) rootView.findViewById(R.id.tv_psdk_primary_device_tips);
        deviceRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.rcv_protect_device);
        onlineListLayout = (PLL) this.rootView.findViewById(R.id.psdk_online_list_device);
        hasMasterLayout = rootView.findViewById(R.id.layout_has_master_device);
        noMasterLayout = rootView.findViewById(R.id.layout_no_master_device);
        hasMasterScrollView = rootView.findViewById(R.id.has_master_device_scroll_view);
        loginDeviceCountText = rootView.findViewById(R.id.has_master_login_device_count);
        noMasterOneLayout = rootView.findViewById(R.id.layout_has_no_master_one_layout);
        noMasterTitle = rootView.findViewById(R.id.no_master_one_layout_title);
        noMasterSubTitle = rootView.findViewById(R.id.no_master_one_layout_sub_title);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        bottomButton = rootView.findViewById(R.id.bottom_pb);
        feedbackLayout = rootView.findViewById(R.id.bottom_feedback_layout);
        bannerLayout = rootView.findViewById(R.id.device_manager_banner);
        if (bannerLayout != null) {
            bannerFirstLine = bannerLayout.findViewById(R.id.banner_first_line);
            bannerSecondLine = bannerLayout.findViewById(R.id.banner_second_line);
        }

        tipsText.setVisibility(View.VISIBLE);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        PingbackUtils.sendPingbackUrl("devmng");
        if (PBUtil.isVipValid()) {
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            new SuperScriptCallback(this);
        }
        refreshMasterInfo();
        AccountViewUtils.setGrayBackground(rootView);
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrefetchSession flow = PrefetchSession.InstanceHolder.instance;
            if (flow.hasNetworkError) {
                flow.hasNetworkError = false;
                activity.dispatchPageAction(6007, true, true, null);
                return true;
            }
        }
        PrefetchSession.InstanceHolder.instance.hasNetworkError = false;
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_main_device_manager_ui_v2;
    }

    /**
     * Builds the banner's second line as the text, a fixed gap and a tinted icon, sized from 14dp
     * and 12dp scaled by font scale. It returns early if the view is missing or the text is
     * invalid.
     */
    public final void showBannerText(String imageUrl, final String text) {
        if (bannerSecondLine == null) {
            return;
        }
        if (PassportUtils.isInvalidString(text)) {
            return;
        }
        final int fontSize = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx(14.0F));
        final int iconSize = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx(12.0F));
        final int gapWidth = PassportUtils.dpToPx(4.0F);
        Drawable iconDrawable = activity.getResources()
                .getDrawable(org.velreren.android.video.ui.account.R.drawable.vector_base_query);
        if (iconDrawable != null) {
            // The icon tint depends on whether the client is the mock client. The bounds must be
            // set here, because the image span sizes and centres itself from them.
            int tintColor = PassportUtils.isMockClient() ? 0xFFD9A45B : 0xFF995E17;
            iconDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
            iconDrawable.setBounds(0, 0, iconSize, iconSize);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        if (iconDrawable != null) {
            // Each inserted space is only a placeholder: the gap span replaces the first one with
            // a fixed width and the image span draws the icon over the second.
            int spaceBeforeIdx = spannableString.length();
            spannableString.append(" ");
            int spaceBeforeEndIdx = spannableString.length();
            int iconIdx = spannableString.length();
            spannableString.append(" ");
            int iconEndIdx = spannableString.length();
            spannableString.setSpan(new FixedWidthSpan(gapWidth), spaceBeforeIdx, spaceBeforeEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new CenteredImageSpan2(iconDrawable, ImageSpan.ALIGN_BASELINE), iconIdx, iconEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        bannerSecondLine.setText(spannableString);
        // The text with its icon is shown at once. An image URL, if valid, is loaded
        // asynchronously and the result is handed to SpannableTextRunnable on the main thread with
        // the same sizes and text.
        if (PassportUtils.isInvalidString(imageUrl)) {
            return;
        }
        ImageLoader.loadImage(activity, imageUrl, new AbstractImageLoader.ImageListener() {
            @Override
            public final void onErrorResponse(int code) {
            }

            @Override
            public final void onSuccessResponse(Bitmap bitmap, String url) {
                // The view is checked again because it may be gone by the time the load finishes.
                if (bitmap != null && bannerSecondLine != null) {
                    PassportUtils.postToMainThread(new SpannableTextRunnable(PhoneMainDeviceManagerPageV2.this, bitmap, fontSize, iconSize, text, gapWidth));
                }
            }

        });
    }

    /**
     * Shows or hides the banner's second line. The view's tag holds the text last rendered, so a
     * repeat call with the same visible text neither re-renders nor sends the exposure pingback
     * again.
     */
    public final void updateBanner(final String img, final String txt, final String link) {
        // An invalid text hides the line and clears the tag, so the next valid text is treated as
        // new and rendered.
        if (PassportUtils.isInvalidString(txt)) {
            if (bannerSecondLine != null) {
                bannerSecondLine.setVisibility(View.GONE);
                bannerSecondLine.setTag("");
            }
            return;
        }
        if (bannerSecondLine != null) {
            // The click listener is replaced on every valid call, so the link stays current even
            // when rendering is skipped.
            bannerSecondLine.setOnClickListener(new DialogClickListener2(this, link, 1));
            if (!(bannerSecondLine.getVisibility() == View.VISIBLE && txt.equals(bannerSecondLine.getTag()))) {
                // The exposure pingback tells apart this device being primary (status 1) from
                // every other case, including missing info.
                if (mdeviceInfo != null && mdeviceInfo.getMasterStatus() == 1) {
                    PingbackUtils.sendNumInfoPingback("21", "master_own", "", rpage);
                } else {
                    PingbackUtils.sendNumInfoPingback("21", "master_other", "", rpage);
                }
                bannerSecondLine.setVisibility(View.VISIBLE);
                bannerSecondLine.setTag(txt);
                // Exceptions from building the spans are caught, so the tag and visibility already
                // set are kept and a failure does not propagate to the refresh.
                try {
                    showBannerText(img, txt);
                } catch (Exception e) {

                }
            }
        }
    }

    // 信息文案图标垂直居中对齐的 ImageSpan
    public static final class CenteredImageSpan2 extends ImageSpan {

        public CenteredImageSpan2(Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            if (drawable == null) return;
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Centres the drawable on the text's visual middle. With ascent -14, descent 4 and a
            // 12px icon (centerY 6), transY = y + (4 - 14) / 2 - 6 = y - 11.
            int transY = y + (metrics.descent + metrics.ascent) / 2 - drawable.getBounds().centerY();
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            if (drawable == null) return 0;
            Rect bounds = drawable.getBounds();
            // When metrics are requested, the line's ascent and descent are shifted by half the
            // height difference. With a 12px icon and an 18px font, the offset is (12 - 18) / 2 =
            // -3, so an ascent of -14 becomes -11. The division truncates toward zero, so an odd
            // difference loses half a pixel.
            if (fm != null) {
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                int drawableHeight = bounds.bottom - bounds.top;
                int fontHeight = metrics.descent - metrics.ascent;
                int offset = (drawableHeight - fontHeight) / 2;
                fm.ascent = metrics.ascent - offset;
                fm.descent = metrics.descent + offset;
                fm.top = metrics.top - offset;
                fm.bottom = metrics.bottom + offset;
            }
            // The width equals the right edge of the bounds set by the caller; unset bounds give a
            // width of 0.
            return bounds.right;
        }
    }

    // 设置Banner信息文案固定留白大小
    public static final class FixedWidthSpan extends ReplacementSpan {

        public final int width;

        public FixedWidthSpan(int width) {
            this.width = width;
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // 留白，不绘制内容
        }
    }

    /**
     * Takes up a fixed pixel width and draws nothing; like FixedWidthSpan it ignores the text and
     * paint and does not change the font metrics.
     */
    public static final class GapSpan extends ReplacementSpan {

        public final int width;

        public GapSpan(int width) {
            this.width = width;
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // 无内容，仅占位
        }
    }

    /**
     * Takes up a fixed pixel width regardless of the covered characters and draws nothing, leaving
     * the line's font metrics as they are.
     */
    public static final class PaddingSpan extends ReplacementSpan {

        public final int width;

        public PaddingSpan(int width) {
            this.width = width;
        }

        @Override
        public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public final void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            // 占位，不绘制
        }
    }

}
