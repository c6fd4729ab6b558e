/*
 * Handles the use-up button of the SMS-limit dialog that VerifyCodeDialog shows for code P00174.
 * It starts the phone up-SMS activity with the phone, area code, the dialog's deviceId and a page
 * action mapped from the dialog type, then records the activity in PrefetchSession.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import login.match.AccountViewUtils;

public final class SmsUseUpClickListener implements View.OnClickListener {
    public final VerifyCodeDialog dialog;
    public final PassportBaseActivity activity;
    public final int actionType;
    public final String phone;
    public final String areaCode;

    public SmsUseUpClickListener(VerifyCodeDialog dialog, PassportBaseActivity activity, int type, String phone, String areaCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.actionType = type;
        this.phone = phone;
        this.areaCode = areaCode;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("areaCode", areaCode);
        args.putString("phoneNumber", phone);

        // mapTypeToAction also sets AccountManager.authCookie for types 24 and 25; for example
        // type 29 yields 22 and an unknown type yields 0.
        int defaultAction = VerifyCodeDialog.mapTypeToAction(actionType);
        args.putInt("page_action_vcode", defaultAction);
        args.putString("key_to_delete_id", dialog.deviceId);
        AccountViewUtils.startPhoneUpSmsDirectActivity(activity, args);
        PrefetchSession.InstanceHolder.instance.setActivity(activity);
    }
}
