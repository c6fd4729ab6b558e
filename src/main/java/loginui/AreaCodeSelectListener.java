/*
 * Opens a region picker below the clicked view on PadSmsLoginFragment and applies the chosen area
 * code. A click hides the keyboard, switches the region drawable with false, and builds a
 * RegionPopup with KEY_AREA_TYPE 1. Picking a region stores region.city as areaCode, updates the
 * length filter and submit state, records the region, and moves the keyboard to phoneInput.
 * Closing the popup switches the drawable back with true.
 */
package loginui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.passportsdk.bean.Region;
import com.velreren.share.helper.IdlLibVerifier;

import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;
import region.RegionPopup;

public final class AreaCodeSelectListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;

    public AreaCodeSelectListener(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        AccountViewUtils.hideSoftInputFromActivity(loginPage.activity);
        loginPage.setRegionDrawable(loginPage.regionChoiceText, false);
        // While a popup is still showing, the click stops here so a second one is not created on
        // top of it.
        if (loginPage.popup != null && loginPage.popup.isShowing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_AREA_TYPE", 1);
        RegionPopup.RegionSelectListener listener = new RegionPopup.RegionSelectListener() {
            @Override
            public final void onRegionSelected(Region region) {
                PadSmsLoginFragment loginPage1 = loginPage;
                String regionCode = region.city;
                // A region whose city code is invalid is ignored, and the popup stays open.
                if (PassportUtils.isInvalidString(regionCode)) {
                    return;
                }
                if (loginPage1.popup != null && loginPage1.popup.isShowing()) {
                    loginPage1.popup.dismiss();
                }
                loginPage1.areaCode = regionCode;
                loginPage1.regionChoiceText.setText("+" + loginPage1.areaCode);
                loginPage1.applyPhoneLengthFilter();
                loginPage1.submitButton.setEnabled(loginPage1.isPhoneNumberValid());
                // Submit state 2 goes with a valid phone number and 1 with an invalid one,
                // matching the enabled flag set just above.
                if (loginPage1.isPhoneNumberValid()) {
                    loginPage1.setSubmitState(2);
                } else {
                    loginPage1.setSubmitState(1);
                }
                // Both the chosen code and the region's province are kept through IdlLibVerifier,
                // so they reach beyond this page.
                IdlLibVerifier.setLastRegionCode(loginPage1.areaCode);
                IdlLibVerifier.setLastRegionName(region.province);
                AccountViewUtils.showSoftInput(loginPage1.phoneInput);
            }
        };
        loginPage.popup = new RegionPopup(loginPage.activity, listener, bundle);
        loginPage.popup.showAsDropDown(view, 0, 0, Gravity.BOTTOM);
        // This runs on every dismissal, whether it came from a selection or not.
        loginPage.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                loginPage.setRegionDrawable(loginPage.regionChoiceText, true);
            }
        });
    }
}
