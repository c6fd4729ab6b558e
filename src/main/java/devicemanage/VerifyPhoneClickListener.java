/*
 * Opens the verify-phone-number page from PrimaryDeviceFragment2, passing the current account's
 * area code and phone number, both read from PBUtil at click time.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.UiId;

import app.passport.util.PBUtil;

public final class VerifyPhoneClickListener implements View.OnClickListener {
    public final PrimaryDeviceFragment2 owner;

    public VerifyPhoneClickListener(PrimaryDeviceFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("areaCode", PBUtil.getAreaCode());
        args.putString("phoneNumber", PBUtil.getPhone());
        // The page id is the ordinal of UiId.VERIFY_PHONE_NUM, so reordering that enum changes
        // which page opens.
        owner.activity.switchPageWithData(UiId.VERIFY_PHONE_NUM.ordinal(), args);
    }
}
