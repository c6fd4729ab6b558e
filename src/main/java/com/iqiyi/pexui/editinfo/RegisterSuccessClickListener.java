/*
 * On click, shows the registration-success toast and then finishes the owner's activity, which
 * ends the edit flow there.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;

public final class RegisterSuccessClickListener implements View.OnClickListener {
    public final NameIconEditFragment owner;

    public RegisterSuccessClickListener(NameIconEditFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditInfoBaseFragment editFragment = this.owner;
        TipHelper.showToastRes(R.string.psdk_phone_my_account_reg_success, editFragment.activity);
        editFragment.activity.finish();
    }
}
