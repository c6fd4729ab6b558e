/*
 * Shows one logged-in device's details and the actions allowed for it. onViewCreated reads the
 * device, page type and tag user type from the activity's page data Bundle, and backs out when
 * there is no device. It then fills the name, time and location fields and sets the trust, master,
 * current and playing indicators. bindBottomBtn, bindFeedback and bindDeviceTips choose the bottom
 * action, help link and tip text from isCurrent and pageType. Setting or removing master status
 * goes through showVerifyCodeDialog, and pendingType lets onActivityResult reopen that dialog with
 * a returned token.
 */
package devicemanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.passportsdk.mdevice.model.DeviceTagUserType;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.pexui.mdevice.DevicePageType;
import com.iqiyi.psdk.exui.R;

import app.common.Logger2;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.theme2.ColorSchemeHolder;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.iqiyi.evvolio.publish.dialogue.ClearRevokeClickListener;
import com.iqiyi.evvolio.publish.material.search.SearchActionClickListener;
import wechat.debug.ViewClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import pagestack.PassportFragment;
import psdk.view.PDLIMG;
import psdk.view.PLL;
import psdk.v.PTV;

public class DeviceDetailFragment extends PassportFragment {

    private static final String TAG = "PhoneDeviceDetailUI-->";
    /**
     * These Bundle keys are read in onViewCreated, so whoever fills activity.pageData must use the
     * same keys.
     */
    public static final String DEVICE_DETAIL_KEY_DEVICE = "currentDevice";
    public static final String DEVICE_DETAIL_KEY_TYPE = "pageType";
    public static final String DEVICE_DETAIL_KEY_USER_TYPE = "deviceTagUserType";

    /**
     * Device shown on the page. The bind methods, getDetailsPageTag and the verify listener all
     * read it without a null check, so they rely on onViewCreated having returned early when it is
     * null.
     */
    public OnlineDeviceInfoNew.Device device;

    /**
     * Stores a DevicePageType ordinal, PAGE_TYPE_0 when the Bundle lacks it. It is compared
     * against ordinals throughout, so reordering the enum changes which buttons and tips appear.
     */
    public int pageType;
    /**
     * Stores a DeviceTagUserType ordinal, PRODUCER when the Bundle lacks it.
     */
    public int deviceTagUserType;
    public PTV currentStatusView;
    public PTV trustView;
    public View rootView;

    public VerifyCodeDialog switchVerifyDialog;
    /**
     * Each showVerifyCodeDialog call replaces this, so only the latest dialog is referenced.
     */
    public VerifyCodeDialog verifyDialog;
    /**
     * 底部操作按钮
     */
    public PLL bottomBtnLayout;
    public PTV bottomBtn;
    /**
     * 反馈链接
     */
    public PLL feedbackLayout;
    /**
     * 提示信息
     */
    public PTV deviceTipsView;
    public boolean operating;

    /**
     * Text is set only when the id resolves to a TextView. A missing view or a view of another
     * type is skipped silently instead of throwing.
     */
    public static void setTextById(View view, String text, int id) {
        View tv = view.findViewById(id);
        if (tv instanceof TextView) {
            ((TextView) tv).setText(text);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_device_detail;
    }

    /**
     * Holds the type of the last verification requested by showVerifyCodeDialog. onActivityResult
     * reuses it, so it must already be set when the external verification result returns.
     */
    public int pendingType;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page data arrives through the activity rather than fragment arguments. Anything other
        // than a Bundle leaves the fields at their previous values, which means a null device on a
        // fresh fragment.
        Object data = activity.pageData;
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            device = bundle.getParcelable(DEVICE_DETAIL_KEY_DEVICE);
            pageType = bundle.getInt(DEVICE_DETAIL_KEY_TYPE, DevicePageType.PAGE_TYPE_0.ordinal());
            deviceTagUserType = bundle.getInt(DEVICE_DETAIL_KEY_USER_TYPE,
                    DeviceTagUserType.PRODUCER.ordinal());
        }

        // Every field below dereferences the device, so without one the page logs and navigates
        // back instead.
        if (device == null) {
            Logger2.log(TAG, "onViewCreated device is null");
            activity.dispatchBack();
            return;
        }
        this.rootView = view;
        // 设备名称
        setTextById(view, device.deviceName, R.id.deveice_name);
        // 登录时间
        setTextById(view, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(device.lastLoginTimeMillis)),
                R.id.deveice_login_time);
        // 登录地点
        setTextById(view, device.lastLoginLocation, R.id.deveice_login_address);
        // 登录设备
        setTextById(view, device.platform, R.id.deveice_login_source);
        // 最近访问地点
        setTextById(view, device.lastVisitLocation, R.id.device_last_visit_location);
        // 最近访问时间
        setTextById(view, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(device.lastVisitTimeMillis)),
                R.id.device_last_visit_time);
        // 信任设备
        View trustLayout = view.findViewById(R.id.deveice_trust_layout);
        trustView = (PTV) view.findViewById(R.id.deveice_trust);
        // The selected state mirrors isSafe == 1; any other value shows as untrusted.
        trustView.setSelected(device.isSafe == 1);
        trustLayout.setOnClickListener(new TrustSwitchClickListener(this, 0));
        view.findViewById(R.id.is_master_icon).setVisibility(device.isMaster == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.is_current_icon).setVisibility(device.isCurrent == 1 ? View.VISIBLE : View.GONE);
        // Icon sizes are given in dp and scaled by the font scale, so the badges grow with larger
        // text.
        setIconSize(view.findViewById(R.id.is_current_icon), 30, 18);
        setIconSize(view.findViewById(R.id.is_master_icon), 41, 18);
        // The trust row appears only on the PAGE_TYPE_3 page, for a device that is not the current
        // one and has showTrust set. All three views are toggled together so no empty row is left.
        if (device.showTrust == 1 && device.isCurrent == 0 && pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
            trustView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.trust_layout_ll).setVisibility(View.VISIBLE);
            trustLayout.setVisibility(View.VISIBLE);
        } else {
            trustView.setVisibility(View.GONE);
            view.findViewById(R.id.trust_layout_ll).setVisibility(View.GONE);
            trustLayout.setVisibility(View.GONE);
        }
        // 在线状态
        currentStatusView = (PTV) view.findViewById(R.id.current_status);
        LottieAnimationView playView = view.findViewById(R.id.playing);
        PDLIMG warnPDLIMG = (PDLIMG) view.findViewById(R.id.playing_warn);
        // A playing device gets the green status, a clickable warning icon and an animation whose
        // file depends on isMockClient. Otherwise the animation is cancelled so it does not keep
        // running while hidden.
        if (device.isPlaying == 1) {
            String color = ColorSchemeHolder.instance.colorScheme.greenPrimary;
            currentStatusView.setTextColor(PassportUtils.parseColorOrDefault(0, color));
            currentStatusView.setText("播放中");
            warnPDLIMG.setVisibility(View.VISIBLE);
            warnPDLIMG.setOnClickListener(new ViewClickListener(this, 1));
            playView.setVisibility(View.VISIBLE);
            final String fileName = PassportUtils.isMockClient() ? "playing_animation_dark.json" : "playing_animation_light.json";
            playView.setAnimation(fileName);
            playView.playAnimation();
        } else {
            String color = ColorSchemeHolder.instance.colorScheme.textPrimary;
            currentStatusView.setTextColor(PassportUtils.parseColorOrDefault(0, color));
            String value;
            if (device.isCurrent == 1) {
                // agentType is turned into a string and compared with "929". For example, a
                // current device with agentType 929 shows 当前在线 ("online now"), while any other
                // value shows 已登录 ("logged in").
                value = "" + device.agentType;
                boolean condition = !PassportUtils.isInvalidString(value)
                        && value.equals("929");
                value = condition ? "当前在线" : "已登录";
            } else {
                value = "已登录";
            }
            currentStatusView.setText(value);
            warnPDLIMG.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            playView.cancelAnimation();
        }
        // These three binders read device and pageType set above, so they must run after the null
        // check.
        bindBottomBtn(view);
        bindFeedback(view);
        bindDeviceTips(view);
        // The page-view pingback tag depends on whether the device is the current one.
        PingbackUtils.sendPingbackUrl(getDetailsPageTag());
    }

    /**
     * For the current device, PAGE_TYPE_3 gets remove-master, and types 2, 4 or 5 get set or
     * switch master through the verify dialog; any other page type hides the button. For another
     * device, the button takes it offline on PAGE_TYPE_3 and is hidden on every other page type.
     */
    private void bindBottomBtn(View view) {
        bottomBtnLayout = (PLL) view.findViewById(R.id.bottom_btn_layout);
        bottomBtn = (PTV) view.findViewById(R.id.bottom_btn);
        // If either view is missing from the layout, the button setup is skipped entirely.
        if (bottomBtnLayout != null && bottomBtn != null) {
            Logger2.log(TAG, "bindBottomBtn : isCurrent=" + device.isCurrent + " pageType=" + pageType);
            if (device.isCurrent == 1) {
                if (pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    bottomBtnLayout.setOnClickListener(new ClearRevokeClickListener(this, 2));
                    bottomBtn.setText(getString(R.string.psdk_main_device_remove_master_device));
                    bottomBtn.setTextcolorLevel(1);
                } else if (pageType == DevicePageType.PAGE_TYPE_2.ordinal()
                        || pageType == DevicePageType.PAGE_TYPE_5.ordinal()
                        || pageType == DevicePageType.PAGE_TYPE_4.ordinal()) {
                    bottomBtnLayout.setVisibility(View.VISIBLE);
                    // Setting or switching the master asks for the type-24 SMS code, as the device page.
                    bottomBtnLayout.setOnClickListener(v -> showVerifyCodeDialog(24, PBUtil.getPhone(), null));
                    // PAGE_TYPE_2 shows the set-master text and types 4 and 5 show the
                    // switch-master text, though all three open the same dialog.
                    bottomBtn.setText(getString(pageType == DevicePageType.PAGE_TYPE_2.ordinal()
                            ? R.string.psdk_main_device_set_master_device
                            : R.string.psdk_main_device_switch_master_device));
                    bottomBtn.setTextcolorLevel(1);
                } else {
                    bottomBtnLayout.setVisibility(View.GONE);
                }
            } else if (pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                bottomBtnLayout.setOnClickListener(new QuitDeviceClickListener(this));
                bottomBtn.setText(getString(R.string.psdk_main_device_offline_device));
                bottomBtn.setTextcolorLevel(1);
            } else {
                bottomBtnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The help URL comes from the passport preferences config. An empty or missing value hides the
     * feedback row; otherwise the row's click is handed to SearchActionClickListener with that
     * URL.
     */
    private void bindFeedback(View view) {
        feedbackLayout = (PLL) view.findViewById(R.id.bottom_feedback_layout);
        if (feedbackLayout != null) {
            Logger2.log(TAG, "bindFeedback : pageType=" + pageType);
            String url = ScrollBridgeUtil.getStringConfig("psdk_device_check_help_url", "",
                    "com.iqiyi.passportsdk.SharedPreferences");
            if (TextUtils.isEmpty(url)) {
                Logger2.log(TAG, "bindFeedback : url is empty");
                feedbackLayout.setVisibility(View.GONE);
            } else {
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackLayout.setOnClickListener(new SearchActionClickListener(1, this, url));
            }
        }
    }

    /**
     * Picks one of three tips. The current device on PAGE_TYPE_3 gets a warning about removing
     * master rights, the current device elsewhere gets advice to set the user's own phone as
     * master, and other devices get a hint to open their own device's detail page.
     */
    private void bindDeviceTips(View view) {
        deviceTipsView = (PTV) view.findViewById(R.id.device_tips);
        if (deviceTipsView != null) {
            Logger2.log(TAG, "bindDeviceTips : pageType=" + pageType);
            if (pageType == DevicePageType.PAGE_TYPE_3.ordinal() && device.isCurrent == 1) {
                deviceTipsView.setText("仅主设备可管理账号登录设备，解除权限后，本机将不再作为当前账号主设备，可能产生账号安全风险。");
            } else if (device.isCurrent == 1) {
                deviceTipsView.setText("为保护账号安全，账号限本人设备使用。仅主设备可管理账号登录设备，请将本人常用手机设置为主设备。");
            } else {
                deviceTipsView.setText("仅主设备可管理账号登录设备，如需更换本机为主设备，请前往本机设备详情页");
            }
            deviceTipsView.setVisibility(View.VISIBLE);
            // The tip for another device is hidden again on PAGE_TYPE_3, so on that page only the
            // current device shows a tip.
            if (device != null && device.isCurrent != 1 && pageType == DevicePageType.PAGE_TYPE_3.ordinal()) {
                deviceTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any isCurrent value other than 1 counts as another device here.
     */
    public final String getDetailsPageTag() {
        if (device.isCurrent == 1) {
            return "device_own_details";
        } else {
            return "device_other_details";
        }
    }

    /**
     * Builds a fresh VerifyCodeDialog with phone, type and title in its arguments, and records the
     * type in pendingType. Type 52 uses the remove-permission title and clears isMaster on
     * success; every other type uses the finish-setting title and sets isMaster to 1. Both success
     * paths show a toast and navigate back, and verifyToken is null when called from the bottom
     * button.
     */
    public final void showVerifyCodeDialog(int type, String phone, String verifyToken) {
        Logger2.log(TAG, "showVerifyCodeDialogForPrimaryDevice : type="
                + type);
        pendingType = type;
        verifyDialog = new VerifyCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putInt("type", type);
        String title = "输入验证码完成设置";
        if (type == 52) {
            title = "输入验证码解除权限";
        }
        bundle.putString("dialog_title", title);
        verifyDialog.setArguments(bundle);
        verifyDialog.listener = new VerifyCodeDialog.VerifyCodeListener() {
            @Override
            public void onSuccess() {
                if (type == 52) {
                    Logger2.log(TAG, "showVerifyCodeDialogForPrimaryDevice#onSuccess : close primary device success");
                    // The device object held by this page is updated before the page closes.
                    device.isMaster = 0;
                    PingbackUtils.sendPingbackUrl("devmng-maincls-scs");
                    TipHelper.showToast(activity, "已解除本机主设备权限");
                    activity.dispatchBack();
                } else {
                    Logger2.log(TAG, "showVerifyCodeDialogForPrimaryDevice#onSuccess : open primary device success");
                    device.isMaster = 1;
                    PingbackUtils.sendPingbackUrl("verify_suc");
                    TipHelper.showToast(activity, "已设置本机为主设备");
                    activity.dispatchBack();
                }
            }

            @Override
            public void onCodeVerified(String pstoken) {
                // not needed for this dialog
            }
        };
        verifyDialog.showForVerify(type, phone, activity, this, verifyToken, "");
        // The pop-up pingback is sent right after show, whatever the outcome.
        PingbackUtils.sendPingbackUrl("verify_pop");
    }

    /**
     * Converts the dp width to pixels and applies the font scale. The height always uses 18 dp
     * scaled the same way. Views without layout params are left unchanged.
     */
    public final void setIconSize(View view, int masterIconWidth, int masterIconHeight) {
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().width = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx
                    (masterIconWidth));
            view.getLayoutParams().height = (int) FontScaleHelper.getScaledFontSize(PassportUtils.dpToPx
                    (18));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 9494 with RESULT_OK, the code dialog is reopened for pendingType with
        // the returned token, which is null when no Intent came back.
        if (requestCode == 9494 && resultCode == Activity.RESULT_OK) {
            String token = (data != null) ? data.getStringExtra("token") : null;
            String phone = PBUtil.getPhone();
            showVerifyCodeDialog(pendingType, phone, token);
        }
    }

}
