package org.velreren.pad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;
import loginui.BaseLoginFragment;
import loginui.PadPwdLoginFragment;
import loginui.PadQrLoginFragment;
import loginui.PadSmsLoginFragment;
import psdk.view.PCheckBox;

/**
 * The pad (large screen) login dialog: three tabs, scan (0), SMS (1) and password (2), each
 * shown in the right container, with the other-login bar at the bottom.
 */
public class DialogLoginActivity extends PassportBaseActivity implements View.OnClickListener {
    public static final int TAB_SCAN = 0;
    public static final int TAB_SMS = 1;
    public static final int TAB_PWD = 2;

    public int currentTab = -1;
    public View leftContainer;
    public View rightContainer;
    /** Looked up by the login pages on first use (R.id.psdk_cb_protocol_info). */
    public PCheckBox protocolCheckBox;
    private View bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psdk_pad_dialog_login);
        leftContainer = findViewById(R.id.left_container);
        rightContainer = findViewById(R.id.right_container);
        bottomBar = findViewById(R.id.pad_other_login_view);
        findViewById(R.id.scan_login_text).setOnClickListener(this);
        findViewById(R.id.sms_login_text).setOnClickListener(this);
        findViewById(R.id.pwd_login_text).setOnClickListener(this);
        if (savedInstanceState == null) {
            showSmsLogin(getIntent().getExtras());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_login_text) {
            showTab(TAB_SCAN, new PadQrLoginFragment(), "PadQrLoginFragment");
        } else if (id == R.id.sms_login_text) {
            showSmsLogin(null);
        } else if (id == R.id.pwd_login_text) {
            showTab(TAB_PWD, new PadPwdLoginFragment(), "PadPwdLoginFragment");
        }
    }

    /** Switches to the SMS tab; the bundle (areaCode, areaName, phoneNumber...) goes to the page. */
    public void showSmsLogin(Bundle bundle) {
        PadSmsLoginFragment fragment = new PadSmsLoginFragment();
        fragment.setArguments(bundle);
        showTab(TAB_SMS, fragment, "PadSmsLoginFragment");
    }

    private void showTab(int tab, BaseLoginFragment fragment, String tag) {
        if (tab == currentTab) {
            return;
        }
        fragment.showFragment(this, tag, R.id.right_container);
        findViewById(R.id.scan_login_text).setSelected(tab == TAB_SCAN);
        findViewById(R.id.sms_login_text).setSelected(tab == TAB_SMS);
        findViewById(R.id.pwd_login_text).setSelected(tab == TAB_PWD);
        findViewById(R.id.scan_login_line).setVisibility(tab == TAB_SCAN ? View.VISIBLE : View.GONE);
        findViewById(R.id.sms_login_line).setVisibility(tab == TAB_SMS ? View.VISIBLE : View.GONE);
        findViewById(R.id.pwd_login_line).setVisibility(tab == TAB_PWD ? View.VISIBLE : View.GONE);
        currentTab = tab;
        // The scan tab needs no other-login bar below it.
        updateBottomBarHeight(tab != TAB_SCAN);
    }

    /** Shows the bottom other-login bar at its own height, or folds it away. */
    public void updateBottomBarHeight(Boolean show) {
        if (bottomBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
        if (params != null) {
            params.height = Boolean.TRUE.equals(show) ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            bottomBar.setLayoutParams(params);
        }
    }
}
