package org.velreren.android.video.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.galvavan.MobileLoginHelper;
import app.login.LoginZalvofenHandler;
import app.login5.PrefetchSession;
import app.login7.AccountActivityDelegate;
import app.page.PageActivity;
import app.passport.util.PassportManager;
import app.verify2.PhoneVerifyUpSmsUi;
import app.verify2.QrVerifyFragment;
import login.LoginByMobileFragment;
import login.LoginByResnsFragment;
import login.QrLoginFragment;
import login.ResmsLoginFragment;
import login.SmsLoginFragment;
import login.match.AccountViewUtils;
import psdk.v.PSTB;
import ui.account.PhoneLoginClickListener;
import ui.account.PrefetchPhoneCallback;

/**
 * The full-screen passport page host. One title bar over a page stack; the "actionid" extra
 * (see AccountViewUtils.startPhoneAccountActivity) picks the first page.
 */
public class PhoneAccountActivity extends PageActivity {
    public PSTB titleBar;

    /** The title bar's right-hand text button (register, save, ...), hidden until a page uses it. */
    public TextView rightText;

    public View loadingLayout;

    /** Keeps the user's protocol consent while the login pages swap their check boxes. */
    public final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PrefetchSession.InstanceHolder.instance.protocolChecked = isChecked;
        }
    };

    public AccountActivityDelegate delegate;

    public int actionId;

    /** Shows the consent the user already gave on a newly shown protocol check box. */
    public static void setCheckBoxChecked(CheckBox checkBox) {
        if (checkBox != null) {
            checkBox.setChecked(PrefetchSession.InstanceHolder.instance.protocolChecked);
        }
    }

    @Override
    public void setupPages() {
        registerPage(SmsLoginFragment.class, UiId.LOGIN_SMS.ordinal());
        registerPage(LoginByMobileFragment.class, UiId.LOGIN_MOBILE.ordinal());
        registerPage(ResmsLoginFragment.class, UiId.LOGIN_RESMS.ordinal());
        registerPage(LoginByResnsFragment.class, UiId.LOGIN_RESNS.ordinal());
        registerPage(QrLoginFragment.class, UiId.LOGIN_QR_CODE.ordinal());
        registerPage(QrVerifyFragment.class, UiId.VERIFY_QR_CODE.ordinal());
        registerPage(PhoneVerifyUpSmsUi.class, UiId.VERIFY_UP_SMS.ordinal());
        delegate = new LoginZalvofenHandler();
        delegate.activity = this;
        // This delegate hook registers the account pages (device, profile, bind pages).
        delegate.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_new_account_activity);
        pageController.container = findViewById(R.id.mainContainer);
        titleBar = findViewById(R.id.phone_title_bar);
        rightText = titleBar.getRightTv();
        rightText.setVisibility(View.GONE);
        titleBar.getLogoView().setOnClickListener(new PhoneLoginClickListener(this));
        loadingLayout = findViewById(R.id.loading_view);
        delegate.onCreate();
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        actionId = intent.getIntExtra("actionid", 17);
        // 1: the delegate took over the start (it finishes or waits for its result);
        // 2: a login has to come first.
        int code = delegate.getIntentCode(intent);
        if (code == 0) {
            code = delegate.parseIntentResult(intent);
        }
        if (code == 1) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("key_bundle");
        if (code == 2) {
            goToDefaultLogin();
        } else {
            showActionPage(actionId, bundle);
        }
    }

    /** Opens the page an action id asks for; any other action lands on the account or login page. */
    public void showActionPage(int action, Bundle bundle) {
        switch (action) {
            case 26:
                switchPageWithData(UiId.VERIFY_UP_SMS.ordinal(), bundle);
                return;
            case 43:
                switchPageWithData(UiId.PRIMARYDEVICE.ordinal(), bundle);
                return;
            default:
                if (PassportManager.isLoggedIn()) {
                    switchPageWithData(UiId.UNDERLOGIN.ordinal(), bundle);
                } else {
                    goToDefaultLogin();
                }
        }
    }

    /** Mobile (one-tap) login when the carrier number is prefetched, else SMS login. */
    public void goToDefaultLogin() {
        if (MobileLoginHelper.isPrefetchAvailable()) {
            switchPage(UiId.LOGIN_MOBILE.ordinal());
        } else if (MobileLoginHelper.isMobileLoginEnabled(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            MobileLoginHelper.prefetchPhone(this, new PrefetchPhoneCallback(this, System.currentTimeMillis(), false, false), null, false);
        } else {
            switchPage(UiId.LOGIN_SMS.ordinal());
        }
    }

    /** Called once the carrier number prefetch succeeded. */
    public void handleMobileLogin(boolean registerMode, boolean autoSubmit) {
        if (MobileLoginHelper.isPrefetchAvailable()) {
            switchPage(UiId.LOGIN_MOBILE.ordinal());
        } else if (registerMode) {
            switchPage(UiId.REGISTER.ordinal());
        } else {
            switchPage(UiId.LOGIN_SMS.ordinal());
        }
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    public void setTitleRes(int titleRes) {
        if (titleBar != null) {
            titleBar.setTitle(titleRes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onDestroy() {
        AccountViewUtils.hideSoftInputFromActivity(this);
        delegate.onDestroy();
        super.onDestroy();
    }
}
