/*
 * Sends a nickname-field tap pingback for the name-and-icon page and does nothing else with the
 * fragment it holds.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class NickNameClickListener implements View.OnClickListener {
    public final NameIconEditFragment owner;

    public NickNameClickListener(NameIconEditFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getClass();
        PingbackUtils.sendPassportPingback("psprt_nkname", "psprt_nkic");
    }
}
