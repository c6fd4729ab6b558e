/*
 * Switches the login screen to QR scanning when the hint view in the security dialog is tapped. It
 * always dismisses the dialog; only when the hosting activity is a DialogLoginActivity does it
 * also swap the right-hand fragment and restyle the three tabs.
 */
package app.passport.padverify;

import android.view.View;

import app.page.PassportBaseActivity;
import loginui.PadQrLoginFragment;

import org.velreren.android.video.ui.account.R;
import org.velreren.pad.DialogLoginActivity;

public final class ScanLoginTabClickListener implements View.OnClickListener {

    public final SecurityVerifyDialog owner;

    public ScanLoginTabClickListener(SecurityVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        SecurityVerifyDialog holder = this.owner;
        holder.dialog.dismiss();

        PassportBaseActivity activity = holder.activity;
        // For other activity types the click only closes the dialog.
        if (activity instanceof DialogLoginActivity) {
            DialogLoginActivity loginActivity = (DialogLoginActivity) activity;
            PadQrLoginFragment qrLoginFragment = new PadQrLoginFragment();
            qrLoginFragment.showFragment(loginActivity, "PadQrLoginFragment", R.id.right_container);
            // Marks scan as selected and shows only its underline, matching the currentTab value 0
            // set below.
            loginActivity.findViewById(R.id.scan_login_text).setSelected(true);
            loginActivity.findViewById(R.id.sms_login_text).setSelected(false);
            loginActivity.findViewById(R.id.pwd_login_text).setSelected(false);
            loginActivity.findViewById(R.id.scan_login_line).setVisibility(View.VISIBLE);
            loginActivity.findViewById(R.id.sms_login_line).setVisibility(View.GONE);
            loginActivity.findViewById(R.id.pwd_login_line).setVisibility(View.GONE);
            loginActivity.currentTab = 0;
            loginActivity.updateBottomBarHeight(Boolean.FALSE);
        }

    }
}
