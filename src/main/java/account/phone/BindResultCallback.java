/*
 * Handles the result of a request to bind or unbind a third-party account for a page that lists
 * bound accounts. Both callbacks return early when no activity is held, and otherwise close its
 * loading indicator first. A failure shows a bind or unbind failure message carrying the server
 * text, or a network tip. A true success shows a toast, updates the checked state of the matching
 * MenuItem2 and redraws the fragment's list. A false success starts an SMS code request through
 * VcodeSender.VcodeCallback so the user can verify their identity.
 */
package account.phone;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.check.MenuItem2;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import device.ResultCallback;
import devicemanage.ThirdPartyBindPage;
import org.velreren.android.video.ui.account.R;
import passport.account2.AccountManager;

/**
 * 绑定/解绑第三方的BindCallback
 */
public final class BindResultCallback implements ResultCallback {

    public final PageActivity activity;
    /**
     * Action types 18 and 19 are treated as binding and every other value as unbinding when
     * messages are chosen; type 24 also records bizType as the selected id after an unsuccessful
     * result.
     */
    public final int actionType;

    public final int bizType;
    /**
     * Passed on as the SMS type of the verification request; after a success, a value of 50 marks
     * the bizType entry as checked and any other value unchecks it.
     */
    public final int loginMode;
    public final ThirdPartyBindPage fragment;

    public BindResultCallback(PageActivity activity, int actionType, int bizType, int loginMode, ThirdPartyBindPage fragment) {
        this.activity = activity;
        this.actionType = actionType;
        this.bizType = bizType;
        this.loginMode = loginMode;
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object object) {
        if (activity == null) {
            return;
        }

        activity.dismissLoading();

        // A String payload is the server's reason and is shown under the bind or unbind failure
        // title; any other payload, null included, is reported as a network failure.
        if (object instanceof String) {
            String msg = actionType != 18 &&
                    actionType != 19 ?
                    activity.getString(R.string.psdk_phone_my_account_unbind_fail)
                    : activity.getString(R.string.psdk_phone_my_account_bind_fail);
            ToastHelper.showMessage(activity, msg, (String) object, null);
        } else {
            // 网络问题
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The payload is cast before the activity check, so a non-Boolean payload throws
        // ClassCastException; a null payload passes the cast but throws when it is unboxed in the
        // if below.
        Boolean result = (Boolean) object;

        if (activity == null) {
            return;
        }

        activity.dismissLoading();

        if (result) {
            if (actionType == 18 ||
                    actionType == 19) {
                TipHelper.showToastRes(R.string.psdk_phone_my_account_bind_success, activity);
            } else {
                TipHelper.showToastRes(R.string.psdk_phone_my_account_unbind_success, activity);
            }

            // The name is looked up before the checked state changes and is then used to find the
            // parent platform for the list refresh.
            String name = MenuItem2.findNameById(bizType);
            MenuItem2.setChecked(bizType, loginMode == 50);

            // The list is redrawn only while the fragment is still attached: it shows the
            // platform's children when the named platform has any, and otherwise the default bind
            // list.
            if (fragment != null && fragment.isAdded()) {
                // 更新界面
                MenuItem2 parentPlatform = ThirdPartyBindPage.findThirdPartyAccount(name);

                if (parentPlatform != null && !PassportUtils.isListEmpty(parentPlatform.children)) {
                    fragment.showBoundList(parentPlatform);
                } else {
                    fragment.showDefaultBindList();
                }
            }
        } else {
            // 操作未成功时发送短信验证码
            String phone = PBUtil.getPhone();
            String areaCode = PBUtil.getAreaCode();
            // The callback receives loginMode as its smsType and actionType as its pageAction, so
            // on success the code-entry page opens with this action.
            AccountManager.getInstance().fetchInfo(loginMode, phone, areaCode,
                    new VcodeSender.VcodeCallback(activity, phone,
                            areaCode, loginMode, actionType));

            if (actionType == 24) {
                MenuItem2.selectedId = bizType;
            }
        }
    }
}
