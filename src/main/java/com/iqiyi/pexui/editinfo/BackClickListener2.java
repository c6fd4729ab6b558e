/*
 * Handles the profile-edit back button by sending a back pingback, hiding the keyboard, and then
 * passing the back click to the fragment's presenter.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class BackClickListener2 implements View.OnClickListener {    
    public final EditPersonalInfoFragment fragment;
    public BackClickListener2(EditPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingbackWithRseat("back", "top_navigation_bar", "profile_edit");
        fragment.hideKeyboard();
        // The pingback and keyboard hiding still run on a detached fragment, but the presenter
        // call is skipped.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.presenter.handleBackClick();
    }
}
