/*
 * Applies a successful gender save to the edit screen and to the stored user; failures are
 * ignored. On success it shows the gender label, records in the current user's prefs that gender
 * is set, and refreshes the fragment's progress. It then writes the gender code into the login
 * response, plus the hidden bit on the new edit page, and saves the user.
 */
package com.iqiyi.pexui.editinfo;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;

import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import device.ResultCallback;

public final class GenderSaveCallback implements ResultCallback<String> {

    public final EditPersonalInfoFragment fragment;
    public final int gender;
    public final boolean hidden;

    public GenderSaveCallback(EditPersonalInfoFragment editPersonalInfoFragment, int i, boolean z) {
        this.fragment = editPersonalInfoFragment;
        this.gender = i;
        this.hidden = z;
    }

    @Override
    public final void onFailed(Object obj) {
    }

    @Override
    public final void onSuccess(String str) {
        int hide;
        EditPersonalInfoFragment editPersonalInfoFragment = this.fragment;
        int i = this.gender;
        // Gender 1 maps to the male label and 0 to the female label. Any other value gives an
        // empty label, which leaves the text view unchanged.
        String string = i != 0 ? i != 1 ? "" : editPersonalInfoFragment.getString(R.string.psdk_edit_info_male) : editPersonalInfoFragment.getString(R.string.psdk_edit_info_female);
        boolean z = this.hidden;
        if (!PassportUtils.isInvalidString(string)) {
            boolean isEditInfoNewPage = PassportUtils.isEditInfoNewPage();
            // On the new edit page a hidden gender shows a fixed text instead of the label.
            if (isEditInfoNewPage && z) {
                string = "\u4e0d\u5c55\u793a";
            }
            editPersonalInfoFragment.genderView.setText(string);
            EditPersonalInfoFragment.applyTextColor(editPersonalInfoFragment.genderView);
        }
        ScrollBridgeUtil.putBooleanConfig("GENDER", PassportUtil.getCurrentUserPrefsName(), true);
        editPersonalInfoFragment.updateProgress(false);
        LoginState.SingletonHolder.INSTANCE.isPhoneBind = true;
        UserInfo userInfo = PassportManager.getCurrentUser();
        // The code is stored as a decimal string even when no label was shown; for example, gender
        // 2 is stored as "2".
        userInfo.getLoginResponse().gender = String.valueOf(i);
        if (PassportUtils.isEditInfoNewPage()) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            int hide2 = userInfo.getLoginResponse().hide;
            // Bit 0 of hide records whether gender is hidden, and the other bits are kept. With
            // hide 6, hiding gives 7 and showing gives 6; with hide 7, showing gives 6.
            if (z) {
                hide = 1 | hide2;
            } else {
                hide = hide2 & (-2);
            }
            loginResponse.hide = hide;
        }
        PassportManager.updateUser(userInfo);
    }
}
