/*
 * Runs one of three click actions, chosen by the integer kind given at construction, and casts the
 * stored target to the type that kind needs: 0 closes a date picker popup, 1 starts one-key phone
 * binding, and any other value cancels sharing on a poster activity.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.login5.PrefetchSession;
import com.velreren.share.model.poster.ShareLinePosterActivity;
import phonebind.PhoneNumberChangeUi;
import share.poster.AbstractPosterActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((DatePickerPopup) obj).dismiss();
                return;
            case 1:
                PhoneNumberChangeUi phoneNumberChangeUi = (PhoneNumberChangeUi) obj;
                phoneNumberChangeUi.getClass();
                // The third-party flag on the shared prefetch session is set and the protocol box
                // is ticked before bindWithOneKey runs, so the binding starts with both already in
                // place.
                PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
                phoneNumberChangeUi.protocolCheckBox.setChecked(true);
                phoneNumberChangeUi.bindWithOneKey();
                return;
            default:
                // A target of any other type throws ClassCastException here.
                AbstractPosterActivity poster = (ShareLinePosterActivity) obj;
                int i2 = ShareLinePosterActivity.INITIAL_INDEX;
                poster.cancelShare();
                return;
        }
    }
}
