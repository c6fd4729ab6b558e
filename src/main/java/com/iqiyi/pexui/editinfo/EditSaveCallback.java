/*
 * Handles the reply to an intro or nickname update sent by EditNickSignBottomDialog. Both outcomes
 * are ignored once the sheet is no longer showing, and otherwise start with onCancel to hide the
 * saving indicator. A "success" code updates and persists the cached user record, then closes the
 * sheet. "P00600", codes starting with "P00181" and any other code each get their own message and
 * leave the sheet open for another try.
 */
package com.iqiyi.pexui.editinfo;

import android.text.TextUtils;
import android.widget.TextView;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import device.ResultCallback;
import account.dialog.DialogUtils;
import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.login5.PrefetchSession;
import app.auth.TipHelper;
import app.passport.util.PassportManager;

/** 保存简介或昵称的响应数据处理逻辑 */
public final class EditSaveCallback implements ResultCallback {
    public final EditNickSignBottomDialog dialog;
    /**
     * Intro that was sent; empty when the nickname was edited.
     */
    public final String intro;
    /**
     * Nickname that was sent; empty when the intro was edited.
     */
    public final String nickname;

    public EditSaveCallback(EditNickSignBottomDialog dialog, String intro, String nickname) {
        this.dialog = dialog;
        this.intro = intro;
        this.nickname = nickname;
    }

    @Override
    public void onFailed(Object error) {
        final EditNickSignBottomDialog dialog = this.dialog;
        if (!dialog.isShowing()) {
            return;
        }

        dialog.onCancel();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, dialog.host);
    }

    @Override
    public void onSuccess(Object result) {
        final String code = (String) result;
        final EditNickSignBottomDialog dialog = this.dialog;
        final int type = dialog.type;
        if (!dialog.isShowing()) {
            return;
        }

        dialog.onCancel();

        if (!TextUtils.isEmpty(code) && "success".equals(code)) { // 修改成功
            final UserInfo userInfo = PassportManager.getCurrentUser();

            if (type == 1) {
                String signature = intro;
                // The dialog sends a single space for a cleared intro; trimming makes it blank, so
                // the stored intro becomes empty and the SELF_INTRO flag false.
                if (signature == null || PassportUtils.isInvalidString(signature.trim())) { // 简介被清空
                    userInfo.getLoginResponse().self_intro = "";
                    ScrollBridgeUtil.putBooleanConfig("SELF_INTRO", PassportUtil.getCurrentUserPrefsName(), false);
                } else {
                    userInfo.getLoginResponse().self_intro = signature;
                    ScrollBridgeUtil.putBooleanConfig("SELF_INTRO", PassportUtil.getCurrentUserPrefsName(), true);
                }

                LoginState.SingletonHolder.INSTANCE.isPhoneBind = true;
            } else {
                // Marks the nickname as changed in the helper before the cached name is replaced.
                dialog.nickController.modified = true;
                userInfo.getLoginResponse().uname = nickname;

                PassportUtil.markNameSet();
            }

            // The edited login response is written back, so later reads of the current user see
            // the new value.
            PassportManager.updateUser(userInfo);
            TipHelper.showToastRes(R.string.psdk_half_info_save_success, dialog.host);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if ("P00600".equals(code)) { // 昵称已被占用
            if (type == 1) {
                TipHelper.showToastRes(R.string.psdk_half_info_save_failed, dialog.host);
            } else {
                // 尝试使用后台推荐的昵称，无则显示普通提示
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                String backName = session.lastErrorCode;
                TextView editText;
                // A non-blank lastErrorCode from the shared session is put into the nickname field
                // as the suggested name, with its own toast and pingback.
                if (!PassportUtils.isInvalidString(backName) && (editText = dialog.nickController.nicknameEdit) != null) {
                    editText.setText(backName);
                    TipHelper.showToastRes(R.string.psdk_half_info_name_recommend_by_back, dialog.host);
                    PingbackUtils.sendPingbackSimple("profile_edit", "nkname_repeat_2");
                } else {
                    TipHelper.showToastRes(R.string.psdk_half_info_name_already_used, dialog.host);
                    PingbackUtils.sendPingbackSimple("profile_edit", "nkname_repeat_1");
                }

                // Cleared after either branch, so one suggestion is offered at most once.
                session.lastErrorCode = "";
            }
        } else if (code.startsWith("P00181")) {
            // The text after the first '#' is shown: "P00181#abc" gives "abc"; with no '#',
            // indexOf returns -1 and the whole code is shown.
            int pos = code.indexOf('#');
            DialogUtils.showSignInFailedDialog(dialog.host, code.substring(pos + 1), null);
        } else {
            // An empty code gets the generic failure text; any other code is shown as the toast
            // text itself.
            if (TextUtils.isEmpty(code)) {
                TipHelper.showToastRes(R.string.psdk_half_info_save_failed, dialog.host);
            } else {
                TipHelper.showToast(dialog.host, code);
            }
        }
    }
}
