/*
 * Opens the upstream-SMS dialog from the security dialog and then closes the security dialog. Page
 * source 61 makes SendMsgVerifyDialog treat itself as the security page, so it skips the area code
 * and phone check and reads the phone from LoginStorage.
 */
package app.passport.padverify;

import android.os.Bundle;
import android.view.View;

import app.common.Logger2;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.page.PassportBaseActivity;

public final class SmsVerifyClickListener implements View.OnClickListener {

    public final SecurityVerifyDialog owner;

    public SmsVerifyClickListener(SecurityVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        Logger2.log("PadSecondVerifyDialog", "Click upsms");
        Bundle bundle = new Bundle();
        bundle.putInt("psdk_key_page_from", 61);
        bundle.putInt("page_action_vcode", 4);

        SmsCacheInfo cacheInfo = LoginStorage.verifyData;
        if (cacheInfo != null) {
            // Without cached data no phoneNumber key is set, and the new dialog falls back to an
            // empty string.
            bundle.putString("phoneNumber", cacheInfo.phone);
        }
        SecurityVerifyDialog holder = this.owner;
        PassportBaseActivity activity = holder.activity;
        new SendMsgVerifyDialog(activity, bundle).dialog.show();
        holder.dialog.dismiss();
    }
}
