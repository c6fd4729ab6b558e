/*
 * Presents a phone-number quick-login page inside a LanviRioActivity. createView picks a portrait
 * or landscape layout and wires the click listeners. It then reads whether a prefetched number is
 * already available, along with the from_sms_click and psdk_action arguments, and calls
 * updateLoginLayout to show or hide views from loginType and prefetchSuccess. When no number is
 * available yet, onViewCreated either opens SMS login or starts scheduleRetry, which reposts
 * PrefetchPhoneRunnable on the fragment's handler; onPhoneFetched then flips prefetchSuccess,
 * redraws the page and reports the page show. Because getRpage depends on prefetchSuccess,
 * pingbacks name a different page before and after a number arrives.
 */
package app.login.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.pui.lite.LiteOtherLoginView;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import account.dialog.ToastHelper;
import app.auth.FontScaleHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginHelper;
import app.passport.trace.LoginStatistics;
import login.match.LoginMatchUtil;
import login.match.TypefaceHelper;
import logout.PassportHelper;
import passport.login.SportMergeHelper;
import psdk.view.PCheckBox;
import psdk.view.PLL;
import psdk.v.PRL;

/**
 * Both factories show the fragment under the tag "LiteMobileLoginUI". Clicks on the submit,
 * other-login and UG views are all routed to onClick below.
 */
public class LiteMobileLoginFragment extends BaseVerifyFragment implements View.OnClickListener
{
    /**
     * No arguments are passed, so createView leaves fromSmsClick false and actionCode at -1.
     */
    public static void showIn(LanviRioActivity lanviRioActivity)
    {
        new LiteMobileLoginFragment().showFragment(lanviRioActivity, "LiteMobileLoginUI");
    }

    /**
     * createView reads "from_sms_click" (boolean, default false) and "psdk_action" (int, default
     * -1) from this bundle; action 68 in portrait turns on the UG layout.
     */
    public static void showWithArgs(LanviRioActivity lanviRioActivity, Bundle bundle)
    {
        LiteMobileLoginFragment liteMobileLoginFragment = new LiteMobileLoginFragment();
        liteMobileLoginFragment.setArguments(bundle);
        liteMobileLoginFragment.showFragment(lanviRioActivity, "LiteMobileLoginUI");
    }

    public View rootView;
    public TextView phoneText;
    public TextView protocolText;
    public PCheckBox protocolCheckBox;
    public TextView submitButton;
    public TextView otherLoginWayText;
    public TextView otherLoginText;
    public LiteOtherLoginView otherLoginView;
    public PLL ugLoginLayout;
    public PRL ugSwitchLayout;
    public TextView ugQuickLoginText;
    public PLL protocolLayout;
    /**
     * Either 2 or 1, set in createView from isKaipingNew. With 2, updateLoginLayout hides the
     * other-login view and shows only the tv_other link.
     */
    public byte loginType;
    /**
     * True once a masked number can be shown, set either in createView from MobileLoginHelper or
     * by onPhoneFetched. It gates the submit click, the retry loop and the value of getRpage.
     */
    public boolean prefetchSuccess;
    public boolean fromSmsClick;
    /**
     * Copied from the "psdk_action" argument; isUgLoginAction only matches 68.
     */
    public int actionCode;
    /**
     * Sent as a string in the page-show pingbacks. It is 2 when the page was opened from an SMS
     * click, otherwise the source passed to onPhoneFetched (1 on the click and callback paths).
     */
    public int loginSource;
    /**
     * Counts retry attempts; scheduleRetry stops once this reaches 10.
     */
    public volatile int retryCount = 0;
    /**
     * Carries the delayed retry runnables; onDestroy and the submit click remove every pending
     * message from it.
     */
    public final Handler handler = new Handler();
    /**
     * Set by onDestroy so that a late scheduleRetry call posts nothing; onViewCreated clears it
     * before starting retries.
     */
    public boolean destroyed = false;

    public LiteMobileLoginFragment()
    {
        loginType = 2;
        prefetchSuccess = false;
        fromSmsClick = false;
        actionCode = -1;
        loginSource = 0;
    }

    /**
     * The rpage sent here is whatever getRpage returns at that moment, so it changes once
     * prefetchSuccess is true.
     */
    @Override
    public final void onPageReady()
    {
        PingbackUtils.sendPassportPingback("pssdkhf_close", this.getRpage());
    }

    @NonNull
    @Override
    public final View createView(Bundle bundle)
    {
        LanviRioActivity lanviRioActivity = this.activity;
        int i;
        // Landscape uses its own layout; the portrait branch inflates the 2024 layout.
        if (lanviRioActivity.isLandscapeMode())
        {
            i = R.layout.psdk_lite_login_mobile_land;
        }
        else
        {
            Handler mainHandler = PassportUtils.mainHandler;
            FontScaleHelper.applyFontType();
            i = R.layout.psdk_lite_login_mobile_2024;
        }
        rootView = View.inflate(lanviRioActivity, i, null);
        phoneText = (TextView)rootView.findViewById(R.id.tv_relogin_name);
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        protocolText = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        protocolCheckBox = (PCheckBox) rootView.findViewById(R.id.psdk_cb_protocol_info);
        // This is set while prefetchSuccess is still false, so the checkbox first gets
        // "pssdkhf-oc-pre"; onPhoneFetched sets it again after the flag flips.
        protocolCheckBox.setRPage(this.getRpage());
        PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        // Clears the shared agreement gate, so onClick shows the agreement dialog until the gate
        // is set again; the checkbox is unchecked below for the same starting state.
        prefetchSession.isThirdPartyLogin = false;
        final PCheckBox protocolCheckBox = this.protocolCheckBox;
        if (protocolCheckBox != null) {
            protocolCheckBox.setChecked(false);
        }
        protocolCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
        PLL checkBoxLayout = (PLL) this.rootView
                .findViewById(R.id.psdk_icon_select_check_box_pll);
        // Taps on the layout around the checkbox are handled too, through CheckOrLikeClick in mode
        // 0.
        checkBoxLayout.setOnClickListener(new CheckOrLikeClick(0, this));
        otherLoginWayText = (TextView) this.rootView.findViewById(R.id.other_phone_login_way);
        otherLoginWayText.setOnClickListener((View.OnClickListener)this);
        otherLoginText = (TextView) this.rootView.findViewById(R.id.tv_other);
        otherLoginText.setOnClickListener((View.OnClickListener)this);
        protocolLayout = (PLL) this.rootView.findViewById(R.id.psdk_select_protocol_layout_pll);
        submitButton.setOnClickListener((View.OnClickListener)this);
        submitButton.setEnabled(true);
        otherLoginView = (LiteOtherLoginView) this.rootView.findViewById(R.id.lite_other_login_way_view);
        otherLoginView.bind(this, this.accountHelper, 0, this.getRpage());
        final Typeface typeface = TypefaceHelper.getTypeface(this.activity);
        if (typeface != null) {
            phoneText.setTypeface(typeface);
        }
        if (phoneText != null) {
            FontScaleHelper.applyFontType();
        }
        // For the UG action, when the protocol row has RelativeLayout params, it gets 16 dp side
        // margins.
        if (isUgLoginAction())
        {
            final ViewGroup.LayoutParams layoutParams = protocolLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)layoutParams;
                relativeLayout.leftMargin = PassportUtils.dpToPx(16.0f);
                relativeLayout.rightMargin = PassportUtils.dpToPx(16.0f);
            }
        }
        // Read here, before updateLoginLayout and the pingbacks below, because all of them depend
        // on it.
        prefetchSuccess = MobileLoginHelper.isPrefetchAvailable();
        // isKaipingNew gives type 2 (other-login view hidden); otherwise type 1 (all login options
        // shown).
        loginType = LoginMatchUtil.isKaipingNew() ? (byte) 2 : (byte) 1;
        Logger2.logDebug("initLoginType", " prefetchPhoneSuccess is " + prefetchSuccess + " loginType = " + (int) loginType);
        // Needs every view looked up above; calling it earlier would hit null fields.
        updateLoginLayout();
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        phoneText.setText(prefetchSession.getSecurityPhone());
        PassportHelper.setProtocolText2(this.activity, protocolText, this.isUgLoginAction());
        FontScaleHelper.applyFontToView(protocolText);
        // This is the session's own retry count, separate from this fragment's retryCount field.
        prefetchSession.retryCount = 2;
        final Bundle arguments = this.getArguments();
        // Missing arguments count as not coming from an SMS click.
        boolean fromSms = arguments != null && arguments.getBoolean("from_sms_click", false);
        fromSmsClick = fromSms;
        if (fromSmsClick) {
            loginSource = 2;
        }
        if (arguments != null) {
            // Set here, before the UG check that follows; without arguments it stays -1.
            actionCode = arguments.getInt("psdk_action", -1);
        }
        // Page show 23 is sent now only when a number was already there; otherwise onPhoneFetched
        // sends it when the number arrives.
        if (prefetchSuccess) {
            PingbackUtils.sendPingbackAsync(this.getRpage());
            MobileLoginHelper.reportCuccPrefetchCost(this.getStartTime());
            LoginStatistics.sendPageShowPingback(23, LoginMatchUtil.getLazyValue(),
                    System.currentTimeMillis() - this.getStartTime(), this.getRpage(), loginSource + "");
        }
        // UG mode replaces the regular submit button, other-login links and other-login view with
        // the UG layout, and pushes the phone text 14 dp down.
        if (this.isUgLoginAction())
        {
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)this.phoneText.getLayoutParams();
            relativeLayout.topMargin += PassportUtils.dpToPxWithContext(this.activity, 14.0f);
            phoneText.setLayoutParams((ViewGroup.LayoutParams)relativeLayout);
            otherLoginView.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            otherLoginText.setVisibility(View.GONE);
            otherLoginWayText.setVisibility(View.GONE);
            final boolean prefetchAvailable = MobileLoginHelper.isPrefetchAvailable();
            ugLoginLayout = (PLL) this.rootView.findViewById(R.id.lite_ug_login_ll);
            ugLoginLayout.setVisibility(View.VISIBLE);
            ugSwitchLayout = (PRL) this.rootView.findViewById(R.id.lite_ug_switch_login);
            ((TextView) ugSwitchLayout.findViewById(R.id.lite_ug_switch_text)).setText((CharSequence)this.getResources().getString(R.string.psdk_login_ug_switch_to_sms));
            ugSwitchLayout.setOnClickListener((View.OnClickListener)this);
            // Without an available number, the switch-to-SMS row is hidden, and the quick-login
            // button below is disabled and gets the btn_login1 text instead of btn_login2.
            if (!prefetchAvailable) {
                ugSwitchLayout.setVisibility(View.GONE);
            }
            ugQuickLoginText = (TextView) this.rootView.findViewById(R.id.lite_ug_quick_login);
            ugQuickLoginText.setEnabled(prefetchAvailable);
            int id = prefetchAvailable ? R.string.psdk_login_ug_btn_login2 : R.string.psdk_login_ug_btn_login1;
            ugQuickLoginText.setText(this.getResources().getString(id));
            ugQuickLoginText.setOnClickListener((View.OnClickListener)this);
            // When the switch row is showing, the UG layout narrows its side margins to 10 dp.
            if (ugSwitchLayout.getVisibility() == View.VISIBLE)
            {
                RelativeLayout.LayoutParams relativeLayout2 = (RelativeLayout.LayoutParams)ugLoginLayout.getLayoutParams();
                relativeLayout2.leftMargin = PassportUtils.dpToPxWithContext(this.activity, 10.0f);
                relativeLayout2.rightMargin = PassportUtils.dpToPxWithContext(this.activity, 10.0f);
                ugLoginLayout.setLayoutParams((ViewGroup.LayoutParams)relativeLayout2);
            }
            LoginHelper.sendPingback("21", "ug_signal_cjhy", "login_phone",
                    null);
        }
        return this.rootView;
    }

    /**
     * Falls back to SMS login; used by the other-login links and when PhoneNumberCallback fails.
     * The checkbox state is saved first, and the pingback name depends on isKaipingNew.
     */
    public final void switchToOtherLogin()
    {
        saveCheckBoxState();
        if (LoginMatchUtil.isKaipingNew()) {
            PingbackUtils.sendPassportPingbackWithBlockAsync("other", "Passport", getRpage());
        }
        else {
            PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-oc-sw", "Passport", getRpage());
        }
        MobileLoginHelper.reportCtccPrefetchCost(getStartTime());
        SmsLoginFragment2.openSmsLogin(activity);
    }

    /**
     * Falls back to the current time when no activity is attached, so an elapsed time computed as
     * now minus this value comes out at about 0.
     */
    public final long getStartTime()
    {
        LanviRioActivity activity = this.activity;
        if (activity != null) {
            return activity.startTime;
        }
        return System.currentTimeMillis();
    }

    /**
     * True only for actionCode 68 outside landscape. For example, 68 in landscape gives false, and
     * so does -1 in portrait.
     */
    public final boolean isUgLoginAction()
    {
        if (actionCode == 68)
        {
            Handler mainHandler = PassportUtils.mainHandler;
            FontScaleHelper.applyFontType();
            if (!activity.isLandscapeMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The count is raised before the state checks, so even a call that posts nothing uses up one
     * of the 10 attempts. A runnable is posted 500 ms later only while the fragment is not
     * destroyed, has no number, has a view and is added, and its activity is not finishing. At
     * most 10 posts span about 5 s.
     */
    public final void scheduleRetry()
    {
        if (retryCount < 10)
        {
            retryCount += 1;
            if (!destroyed && !prefetchSuccess && rootView != null && isAdded())
            {
                Activity lanviRioActivity = activity;
                if (lanviRioActivity != null && !lanviRioActivity.isFinishing())
                {
                    handler.postDelayed(new PrefetchPhoneRunnable(this), 500L);
                    return;
                }
            }
        }
    }

    /**
     * Ignored once the view is gone, the fragment is detached or the activity is finishing.
     */
    public final void onPhoneFetched(int source)
    {
        if (rootView != null && isAdded())
        {
            Activity lanviRioActivity = activity;
            if (lanviRioActivity != null && !lanviRioActivity.isFinishing())
            {
                // Must flip before updateLoginLayout and getRpage below, so that the layout shows
                // the phone row and the pingbacks report "pssdkhf-oc" or "pssdkhf-oc2".
                prefetchSuccess = true;
                updateLoginLayout();
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                phoneText.setText(PrefetchSession.InstanceHolder.instance.getSecurityPhone());
                MobileLoginHelper.reportCuccPrefetchCost(getStartTime());
                // An entry from an SMS click keeps source 2, whatever the caller passes.
                if (fromSmsClick) {
                    loginSource = 2;
                } else {
                    loginSource = source;
                }
                PingbackUtils.sendPingbackAsync(getRpage());
                LoginStatistics.sendPageShowPingback(23, LoginMatchUtil.getLazyValue(),
                        System.currentTimeMillis() - getStartTime(), getRpage(), loginSource + "");
                protocolCheckBox.setRPage(getRpage());
            }
        }
    }

    /**
     * Type 2 shows the protocol row, checkbox and phone text only once prefetchSuccess is true.
     * Type 1 always shows them, and also shows the other-login view and link. The submit text is
     * the same in both cases.
     */
    public final void updateLoginLayout() {
        final boolean loginType = this.loginType == 2;
        int visibility;
        if (loginType) {
            otherLoginView.setVisibility(View.GONE);
            otherLoginWayText.setVisibility(View.GONE);
            otherLoginText.setVisibility(View.VISIBLE);
            FontScaleHelper.applyFontType();
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the protocol text is 15 dp.
            protocolText.setTextSize(1, 15.0f);
            // 0 and 8 are View.VISIBLE and View.GONE.
            protocolLayout.setVisibility(this.prefetchSuccess ? 0 : 8);
            protocolCheckBox.setVisibility(this.prefetchSuccess ? 0 : 8);
            phoneText.setVisibility(this.prefetchSuccess ? 0 : 8);
            visibility = R.string.psdk_btn_mobile_login;
            submitButton.setText(visibility);
            Handler mainHandler = PassportUtils.mainHandler;
            FontScaleHelper.applyFontType();
            return;
        }
        protocolLayout.setVisibility(View.VISIBLE);
        protocolCheckBox.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        otherLoginView.setVisibility(View.VISIBLE);
        otherLoginWayText.setVisibility(View.VISIBLE);
        otherLoginText.setVisibility(View.GONE);
        visibility = R.string.psdk_btn_mobile_login;
        submitButton.setText(visibility);
    }

    /**
     * Example: with no number yet this gives "pssdkhf-oc-pre". With a number it gives
     * "pssdkhf-oc2" when isKaipingNew holds, else "pssdkhf-oc".
     */
    @Override
    public final String getRpage()
    {
        if (!this.prefetchSuccess)
        {
            return "pssdkhf-oc-pre";
        }
        if (LoginMatchUtil.isKaipingNew())
        {
            return "pssdkhf-oc2";
        }
        return "pssdkhf-oc";
    }

    /**
     * Only request code 7000 is handled. A non-null result intent gets serviceId 1 before
     * SportMergeHelper sees it; a null one is passed on as is.
     */
    @Override
    public final void onActivityResult(int requestCode, int result, @Nullable Intent data)
    {
        if (requestCode == 7000)
        {
            if (data != null) {
                data.putExtra("serviceId", 1);
            }
            SportMergeHelper.onMergeLoginResult(this.activity, result, data);
        }
    }

    @Override
    public final void onClick(View v)
    {
        // Submit and UG quick-login share one path. The other-login links fall back to SMS login,
        // and the UG switch opens SMS login with action 68.
        int id = v.getId();
        if (id == R.id.tv_submit || id == R.id.lite_ug_quick_login) {

            // No number yet: pending retries are cancelled so that none runs alongside this fetch.
            // If MobileLoginHelper reports a number available now, it is applied with source 1.
            // Otherwise the loading view is shown and a fetch with a 4000 ms timeout starts, and
            // its PhoneNumberCallback hides the loading view again.
            if (!this.prefetchSuccess) {
                PingbackUtils.sendPassportPingbackWithBlockAsync("getmp", "Passport", this.getRpage());
                this.handler.removeCallbacksAndMessages(null);
                if (MobileLoginHelper.isPrefetchAvailable()) {
                    this.onPhoneFetched(1);
                }
                else {
                    View loadingView = this.activity.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    final LanviRioActivity activity = this.activity;
                    final PhoneNumberCallback callback = new PhoneNumberCallback(this);
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    String cookieValue = PrefetchSession.InstanceHolder.instance.getCookieValue();
                    MobileLoginHelper.prefetchPhoneWithTimeout(activity, 4000L, callback, cookieValue, true);

                }
                // Read after the branch above, so if onPhoneFetched already ran, page show 26
                // reports the post-fetch page. The rpage is passed in both the page and source
                // slots.
                final String rpage = this.getRpage();
                final long n = System.currentTimeMillis() - this.getStartTime();
                final String rpage2 = this.getRpage();
                LoginStatistics.sendPageShowPingback(26, LoginMatchUtil.getLazyValue(), n, rpage, rpage2);
                return;
            }
            // With a number: the checkbox state is saved and page show 24 is sent with loginSource
            // before the login decision.
            this.saveCheckBoxState();
            PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-oc-btn", "Passport", this.getRpage());
            final String rpage3 = this.getRpage();
            final long n2 = System.currentTimeMillis() - this.getStartTime();
            final String s = "" + this.loginSource;
            LoginStatistics.sendPageShowPingback(24, LoginMatchUtil.getLazyValue(), n2, rpage3, s);
            // With the agreement gate set, login starts at once behind a loading dialog; otherwise
            // the agreement dialog is shown with DispatchClick and AgreeClick as its handlers.
            if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
                if (this.isUgLoginAction()) {
                    LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_phone", "login");
                }
                PingbackUtils.sendQuickLoginPingback(0);
                final LanviRioActivity activity2 = this.activity;
                activity2.showLoading(activity2.getString(R.string.psdk_loading_login));
                this.accountHelper.loginWithMobile(this.activity);
                return;
            }
            final LanviRioActivity activity3 = this.activity;
            ToastHelper.showAgreeDialog(activity3,
                    PassportHelper.getProtocolText(activity3, this.isUgLoginAction()),
                    new DispatchClick(this, 0), new AgreeClick(0, this), this.getRpage(), R.string.psdk_lite_login_protocol_dialog_agree);
            return;
        }
        else {
            if (id == R.id.other_phone_login_way || id == R.id.tv_other) {
                this.switchToOtherLogin();
                return;
            }
            if (id == R.id.lite_ug_switch_login) {
                final Bundle bundle = new Bundle();
                bundle.putInt("psdk_action", 68);
                SmsLoginFragment2.openSmsLoginWithArgs(this.activity, bundle);
            }
        }
    }

    /**
     * Removing the callbacks and then setting destroyed stops both queued and future retries.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        Logger2.logInfo("LiteMobileLoginUI", "onDestroy");
        handler.removeCallbacksAndMessages(null);
        destroyed = true;
    }

    /**
     * Acts only when the view exists and no number is available. Outside isKaipingMode the page
     * hands over to SMS login; in that mode, page show 25 is sent and the retry loop begins.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        if (rootView != null && !prefetchSuccess) {
            if (!LoginMatchUtil.isKaipingMode()) {
                SmsLoginFragment2.openSmsLogin(this.activity);
            }
            else {
                PingbackUtils.sendPingbackAsync(this.getRpage());
                final String rpage = this.getRpage();
                final long n = System.currentTimeMillis() - this.getStartTime();
                final String rpage2 = this.getRpage();
                LoginStatistics.sendPageShowPingback(25, LoginMatchUtil.getLazyValue(), n, rpage, rpage2);
                // Cleared so that a view recreated after onDestroy can retry again.
                this.destroyed = false;
                this.scheduleRetry();
            }
        }
    }

    @Override
    public final PCheckBox getCheckBox()
    {
        return protocolCheckBox;
    }

    @Override
    public final int getPageType()
    {
        return 4;
    }

    @Override
    public final PLL getPllView()
    {
        return protocolLayout;
    }

    /**
     * Cancellation path: reports the cancel and quick-login pingback 1, closes through
     * clearAndFinish, then reports the prefetch cost against the activity start time.
     */
    @Override
    public final void initViews()
    {
        LoginStatistics.sendLoginCancel(this.getRpage());
        PingbackUtils.sendQuickLoginPingback(1);
        clearAndFinish();
        MobileLoginHelper.reportCtccPrefetchCost(getStartTime());
    }
}
