/*
 * When loading finishes, it opens the fragment's edit dialog if the edit limit time has passed,
 * and otherwise shows a per-day-limit toast. It consumes the token held in the shared LoginState
 * singleton.
 */
package com.iqiyi.pexui.editinfo;

import app.auth.TipHelper;
import app.loadingdialog.LoadManager;
import app.login4.LoginState;
import passport.module.PassportUtil;

import com.iqiyi.psdk.exui.R;

public final class DailyLimitLoadCallback implements LoadManager.LoadListener {

    public final EditPersonalInfoFragment fragment;

    public DailyLimitLoadCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
        this.fragment = editPersonalInfoFragment;
    }

    @Override
    public final void onLoad(int i, int i2, boolean z) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        String token = loginState.token;
        // The token is cleared right after it is read, so at most one dialog receives it; a later
        // load sees an empty token.
        loginState.token = "";
        long currentTimeMillis = System.currentTimeMillis();
        long nextAllowed = PassportUtil.getEditLimitTime(2);
        EditPersonalInfoFragment editPersonalInfoFragment = this.fragment;
        // The current time must be strictly later than the limit time; an equal time still shows
        // the toast.
        if (currentTimeMillis > nextAllowed) {
            editPersonalInfoFragment.showEditDialog(0, token);
        } else {
            TipHelper.showToastRes(R.string.psdk_update_already_per_day_limit, editPersonalInfoFragment.activity);
        }
    }
}
