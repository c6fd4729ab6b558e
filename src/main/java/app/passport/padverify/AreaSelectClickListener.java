/*
 * Handles a tap on the area-code view of the phone verification presenter. It hides the keyboard,
 * disables the view and opens a region drop-down popup that is stored on the presenter. When a
 * region with a usable code is picked, the popup closes and the code is written into the presenter
 * and shown with a leading plus. Send, next-button and status state are then recomputed, the
 * choice is saved through IdlLibVerifier, and the keyboard is shown for the code input.
 */
package app.passport.padverify;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.passportsdk.bean.Region;
import com.velreren.share.helper.IdlLibVerifier;

import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;
import region.RegionPopup;

public final class AreaSelectClickListener implements View.OnClickListener {
    public final PhoneVerifyPresenter host;

    public AreaSelectClickListener(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PhoneVerifyPresenter p = host;
        PassportBaseActivity activity = p.activity;
        AccountViewUtils.hideSoftInputFromActivity(activity);
        // Disabled while the popup is open; the dismiss listener registered below is the only
        // place it is enabled again.
        p.setViewEnabled(p.areaCodeView, false);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_AREA_TYPE", 2);
        p.regionPopup = new RegionPopup(activity, new RegionPopup.RegionSelectListener() {
            @Override
            public void onRegionSelected(Region region) {
                RegionPopup popup = p.regionPopup;
                final String areaCode = region.city;
                // A selection whose city field fails isInvalidString is ignored, and the popup
                // stays open.
                if (!PassportUtils.isInvalidString(areaCode)) {
                    popup.dismiss();
                    p.areaCode = areaCode;
                    p.areaCodeView.setText("+" + p.areaCode);
                    p.refreshSendState();
                    p.nextButton.setEnabled(p.isInputValid());
                    // Same rule CodeTextWatcher uses: status 2 for valid input, 1 otherwise.
                    if (p.isInputValid()) {
                        p.setStatus(2);
                    } else {
                        p.setStatus(1);
                    }
                    IdlLibVerifier.setLastRegionCode(p.areaCode);
                    IdlLibVerifier.setLastRegionName(region.province);
                    AccountViewUtils.showSoftInput(p.codeInput);
                }
            }
        }, bundle);
        p.regionPopup.showAsDropDown(v, 0, 0, Gravity.BOTTOM);
        // Any way the popup closes, whether by a selection or otherwise, re-enables the area-code
        // view.
        p.regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                p.setViewEnabled(p.areaCodeView, true);
            }
        });
    }
}
