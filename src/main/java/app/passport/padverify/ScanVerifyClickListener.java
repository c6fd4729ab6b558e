/*
 * Opens the scan-verify dialog from the security dialog and then closes the security dialog,
 * passing page source 61, action 4 and the cached phone when one is stored.
 */
package app.passport.padverify;

import android.os.Bundle;
import android.view.View;

import app.common.Logger2;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.page.PassportBaseActivity;

public final class ScanVerifyClickListener implements View.OnClickListener {

    public final SecurityVerifyDialog owner;

    public ScanVerifyClickListener(SecurityVerifyDialog obj) {
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        Logger2.log("PadSecondVerifyDialog", "Click scan");
        Bundle bundle = new Bundle();
        bundle.putInt("psdk_key_page_from", 61);
        bundle.putInt("page_action_vcode", 4);
        SmsCacheInfo cacheInfo = LoginStorage.verifyData;
        // With no cached SmsCacheInfo the bundle carries no phoneNumber key.
        if (cacheInfo != null) {
            bundle.putString("phoneNumber", cacheInfo.phone);
        }
        SecurityVerifyDialog holder = this.owner;
        PassportBaseActivity activity = holder.activity;
        new PadScanVerifyDialog(activity, bundle).dialog.show();
        holder.dialog.dismiss();
    }
}
