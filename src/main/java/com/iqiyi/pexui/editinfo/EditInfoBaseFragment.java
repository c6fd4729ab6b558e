/*
 * Base fragment for edit-info pages hosted in MultiEditInfoActivity. saveEditInfo shows a saving
 * indicator, sends nickname, birthday and gender in one request, and maps the string result onto
 * the host's dialog. On "success" it writes every non-empty field into the current user's login
 * response and stores the user. The success dialog's load listener calls the subclass's
 * onInfoSaved.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;

import account.dialog.DialogUtils;
import app.compat2.ThemeSupportFragment;
import app.passport.util.PassportManager;
import device.ResultCallback;
import passport.PassportRequests;

public abstract class EditInfoBaseFragment extends ThemeSupportFragment {

    /**
     * Assigned in onAttach, so it is null before the fragment attaches.
     */
    public MultiEditInfoActivity activity;

    public abstract void onInfoSaved();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a MultiEditInfoActivity.
        activity = (MultiEditInfoActivity) context;
    }

    /**
     * An empty or null argument leaves that field untouched in the local copy of the user after a
     * successful save.
     */
    public final void saveEditInfo(final String nick_name, final String birth, final String gender) {
        activity.showLoadingRes(R.string.psdk_tips_saving, false);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object basicResultBean) {
                String result = (String) basicResultBean;
                // The fragment may have detached while the request ran; touching the activity or
                // resources then is skipped.
                if (!isAdded())
                    return;
                if (!TextUtils.isEmpty(result) && result.equals("success")) {
                    activity.updateDialogAction(true, "保存成功", new OnLoadRefreshListener(EditInfoBaseFragment.this));
                    UserInfo userInfo = PassportManager.getCurrentUser();
                    if (!TextUtils.isEmpty(nick_name)) {
                        userInfo.getLoginResponse().uname = nick_name;
                    }
                    if (!TextUtils.isEmpty(birth)) {
                        userInfo.getLoginResponse().birthday = birth;
                    }
                    if (!TextUtils.isEmpty(gender)) {
                        userInfo.getLoginResponse().gender = gender;
                    }
                    PassportManager.updateUser(userInfo);
                } else if (result.startsWith("P00181")) {
                    int indexOf = result.indexOf('#');
                    String mess = result.substring(indexOf + 1);
                    activity.dismissLoading();
                    DialogUtils.showSignInFailedDialog(activity, mess, null);
                } else {
                    // Any other result string is shown as the failure text itself.
                    activity.updateDialogAction(false, result, null);
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (!isAdded())
                    return;
                activity.updateDialogAction(false, getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        };

        // The remaining four arguments are sent as empty strings and 0, so only nickname, gender
        // and birthday carry values.
        PassportRequests.updateUserInfo(nick_name, gender, birth, "", "", "", 0, callback);
    }


}
