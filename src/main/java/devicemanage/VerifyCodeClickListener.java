/*
 * Click handler that marks the prefetch session as an SMS login. It then dispatches page action
 * 6008 with a bundle holding the area code, phone number, mapped page action and the dialog's
 * device id.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import app.page.PassportBaseActivity;
import app.login5.PrefetchSession;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;
    public final PassportBaseActivity pageView;
    public final int pageAction;
    public final String phoneNumber;
    public final String areaCode;

    public VerifyCodeClickListener(VerifyCodeDialog dialog, PassportBaseActivity pageView, int pageAction, String phoneNumber, String areaCode) {
        this.dialog = dialog;
        this.pageView = pageView;
        this.pageAction = pageAction;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public final void onClick(View view) {
        PrefetchSession.InstanceHolder.instance.isSmsLogin = true;
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        // The stored type is converted with mapTypeToAction before it goes into the bundle, so the
        // receiver gets an action, not the dialog type.
        bundle.putInt("page_action_vcode", VerifyCodeDialog.mapTypeToAction(pageAction));
        bundle.putString("key_to_delete_id", dialog.deviceId);
        pageView.dispatchPageAction(6008, false, false, bundle);
    }
}
