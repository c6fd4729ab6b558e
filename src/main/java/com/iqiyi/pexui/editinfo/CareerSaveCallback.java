package com.iqiyi.pexui.editinfo;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;

import device.ResultCallback;

/** Save result of the career picker (EditInfoClickListener); same steps as GenderSaveCallback. */
public final class CareerSaveCallback implements ResultCallback<String> {

    public final EditPersonalInfoFragment fragment;
    public final boolean hidden;
    public final String career;

    public CareerSaveCallback(EditPersonalInfoFragment fragment, boolean hidden, String career) {
        this.fragment = fragment;
        this.hidden = hidden;
        this.career = career;
    }

    /**
     * Failures are ignored, so the label and the stored career stay as they were.
     */
    @Override
    public final void onFailed(Object obj) {
    }

    @Override
    public final void onSuccess(String str) {
        boolean isEditInfoNewPage = PassportUtils.isEditInfoNewPage();
        // On the new edit page a hidden career shows a fixed text instead of the career.
        fragment.careerView.setText(isEditInfoNewPage && hidden ? "\u4e0d\u5c55\u793a" : career);
        EditPersonalInfoFragment.applyTextColor(fragment.careerView);
        fragment.updateProgress(false);
        LoginState.SingletonHolder.INSTANCE.isPhoneBind = true;
        UserInfo userInfo = PassportManager.getCurrentUser();
        userInfo.getLoginResponse().industry = career;
        if (isEditInfoNewPage) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            // Bit 3 (0x8) of hide holds the career's hidden flag, and other bits are kept.
            loginResponse.hide = hidden ? loginResponse.hide | 8 : loginResponse.hide & ~8;
        }
        PassportManager.updateUser(userInfo);
    }
}
