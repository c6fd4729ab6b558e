/*
 * Drives a second security check for an account page. The constructor turns the page action into a
 * route code. startInspect then reads the environment check result kept on PrefetchSession and
 * either opens a page directly, sends an SMS or email code, starts a slide check, or cancels. SMS
 * and email requests report to the two callbacks held here, which dismiss the host's loading view,
 * show errors, open a follow-up page or report success through resultCallback. The callbacks read
 * the helper's fields only when they fire, so changes made to phone, area code or flags after
 * construction still reach them.
 */
package account.bind;

import android.os.Bundle;
import android.text.TextUtils;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;

import androidx.fragment.app.Fragment;

import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import callbacks.LoginResultListener;

import com.velreren.baselib.callback.Callback;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.module.PassportRequests;

public final class InspectLogicHelper
{
    /**
     * Shared result handler for every SMS send started by sendSmsCode. Each of its four branches
     * dismisses the host's loading view first.
     */
    public final LoginResultListener smsCallback;
    /**
     * Result handler for sendEmailCode. On success it opens the email code page instead of calling
     * resultCallback.
     */
    public final AuthCallback emailCallback;

    /**
     * callback receives an empty string once an SMS code is sent. cancelCallback receives an empty
     * string when the check result says to stop.
     */
    public InspectLogicHelper(final PageActivity host, final Fragment fragment, final String accountPhone, final String accountAreaCode, final int verifyAction, final Callback<String> callback, final Callback<String> cancelCallback)
    {
        // Placeholder values only. The real ones are assigned at the end of the constructor, after
        // both callbacks are built.
        this.email = "";
        this.phoneNumber = "";
        this.areaCode = "";
        this.securityPhone = "";
        this.fragment = null;
        this.fromSecondInspect = false;


        this.smsCallback = new LoginResultListener()
        {
            @Override
            public final void onFailedWithCode(final String code, final String msg)
            {
                final PageActivity activity = host;

                activity.dismissLoading();
                PingbackUtils.sendPsprtPingback("", false, code);
                // For code B00003 with a usable message, a fixed suffix is appended to the server
                // text. In every other case the message is shown as given.
                ToastHelper.showFailMessage(activity, "B00003".equals(code) && !PassportUtils.isInvalidString(msg) ? msg + ",请返回重试" : msg, code, "", null);
            }

            @Override
            public final void onCancel()
            {
                final PageActivity activity = host;
                activity.dismissLoading();
                // A cancel is handled like a network timeout: a timeout pingback and a retry
                // toast.
                PingbackUtils.sendPassportPingback("psprt_timeout", "");
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
            }

            @Override
            public final void onMessage(final String message)
            {
                final InspectLogicHelper owner = InspectLogicHelper.this;
                final PageActivity activity = host;
                activity.dismissLoading();
                PingbackUtils.sendPassportPingback("psprt_P00174", "");

                // Snapshots the helper's current state, so the dialog buttons act on the values
                // seen now even if the fields change before a button is tapped.
                final boolean secondInspect = owner.fromSecondInspect;
                final String hiddenPhone = owner.securityPhone;
                final String phone = owner.phoneNumber;
                final String area = owner.areaCode;
                final int action = owner.pageActionCode;

                String tips;
                // Loading is dismissed and the pingback sent before this check, so a dead activity
                // still clears its loading view but gets no dialog.
                if (!PassportUtils.isActivityAlive(activity))
                    return;

                // An empty or invalid server message falls back to the built-in over-limit tip.
                tips = PassportUtils.isInvalidString(message) ? activity.getString(R.string.psdk_sms_over_limit_tips) : message;
                final String quitText = activity.getString(R.string.psdk_quit);
                final String title = activity.getString(R.string.psdk_title_tip);
                final String useUpText = activity.getString(R.string.psdk_sms_btn_use_up);

                final String otherPhoneText = activity.getString(R.string.psdk_sms_btn_other_phone_up);
                PingbackUtils.sendPingbackUrl("sxdx_dxsx");

                // The first two buttons pass the snapshot to the two phone-verify starters. The
                // third quits through QuitClickListener.
                DialogUtils.showThreeButtonDialog(host, "", title, tips, useUpText, otherPhoneText, quitText, new SmsSendClickListener(owner, secondInspect, hiddenPhone, phone, area, action),
                        new SmsOtherClickListener(owner, secondInspect, hiddenPhone, phone, area, action), new QuitClickListener(owner));
            }

            @Override
            public final void onSuccess()
            {
                final InspectLogicHelper owner = InspectLogicHelper.this;
                final PageActivity activity = host;
                activity.dismissLoading();
                TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);
                AccountViewUtils.hideSoftInputFromActivity(activity);
                // Reports success to the page with an empty string. The helper opens no page
                // itself in this case.
                owner.resultCallback.onCallback("");
            }
        };

        this.emailCallback = new AuthCallback()
        {
            @Override
            public final void onFailure(final String code, final String msg)
            {
                final PageActivity activity = host;
                activity.dismissLoading();
                PingbackUtils.sendPsprtPingback("", false, code);
                ToastHelper.showFailMessage(activity, msg, code, "", null);
            }

            @Override
            public final void onFailed2()
            {
                final PageActivity activity = host;
                activity.dismissLoading();
                PingbackUtils.sendPassportPingback("psprt_timeout", "");
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
            }

            @Override
            public final void onSuccess()
            {
                final InspectLogicHelper owner = InspectLogicHelper.this;
                final PageActivity activity = host;

                activity.dismissLoading();
                // Sends the helper's current phone, area code, email, action and second-inspect
                // flag to the email code page, marked as coming from inspection.
                final Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putString("phoneNumber", owner.phoneNumber);
                bundle.putString("areaCode", owner.areaCode);
                bundle.putString("email", owner.email);
                bundle.putInt("page_action_vcode", owner.pageActionCode);
                bundle.putBoolean("from_second_inspect", owner.fromSecondInspect);
                activity.showPage(UiId.VERIFY_EMAIL_CODE.ordinal(), bundle, false);
            }
        };

        // Maps the page action to the route used when no extra verification is required
        int code = 0;
        // Example: verifyAction 8 gives 201, which startInspect sends to the modify-password page.
        // An action not listed leaves 0, and a level 1 result then does nothing.
        switch (verifyAction)
        {
            case 2:
                code = 203;
                break;
            case 7:
                code = 204;
                break;
            case 8:
                code = 201;
                break;
            case 11:
                code = 200;
                break;
        }

        this.resultCallback = callback;
        this.cancelCallback = cancelCallback;
        this.authCode = code;
        this.host = host;
        this.fragment = fragment;
        this.email = "";
        this.phoneNumber = accountPhone;
        this.areaCode = accountAreaCode;
        this.securityPhone = "";
        this.pageActionCode = verifyAction;
    }

    /**
     * Needs the environment check result to be stored on PrefetchSession already; with no result
     * it returns without doing anything. The flag is set to true before anything else, so every
     * bundle and dialog built below carries it as true.
     */
    public final void startInspect()
    {
        this.fromSecondInspect = true;
        final LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        final PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        final CheckEnvResult checkResult = session.authListener;

        if (checkResult == null)
            return;

        // Level 1 opens the target page straight away using authCode. Level 2 picks a verification
        // by authType. Level 3 calls cancelCallback. Any other level is ignored.
        switch (checkResult.level)
        {
            case 1:
                switch (this.authCode)
                {
                    // 200 and 201 both open the password change page, 203 opens phone binding, and
                    // 204 opens phone change with action 7.
                    case 200:
                    case 201:
                        this.openModifyPassword();
                        return;

                    case 202:
                        final RequestHolder requestHolder = new RequestHolder(this);
                        PhoneBindFlow.setMainDevice(this.host, this.securityPhone, this.pageActionCode, this.phoneNumber, this.areaCode, this.email, false, "", requestHolder);
                        return;

                    case 203:
                        this.openBindPhone();
                        return;

                    case 204:
                        this.openChangePhone(7);
                        return;

                    default:
                        return;
                }

            case 2:
                switch (checkResult.authType)
                {
                    // Auth types 1, 6 and 7 send an SMS code without a progress view.
                    case 1:
                    case 7:
                    case 6:

                        this.sendSmsCode(false);
                        return;

                    // Types 2, 3 and 9 start a slide check when a snatch token exists, tagged 101,
                    // 100 and 102 in that order, with a style code from the page action. With no
                    // token, all three fall back to a plain SMS send.
                    case 2:
                    {
                        final String snatchToken = AccountManager.getInstance().snatchToken;
                        if (!TextUtils.isEmpty(snatchToken))
                            AccountViewUtils.startSlideVerifyForLanviRio(this.host, this.fragment, 101, snatchToken,
                                    AuthTypeUtils.getStyleCodeFor(this.pageActionCode), this.phoneNumber);

                        else
                            this.sendSmsCode(false);

                        return;
                    }

                    case 3:
                    {
                        final String snatchToken = AccountManager.getInstance().snatchToken;
                        if (!TextUtils.isEmpty(snatchToken))
                            AccountViewUtils.startSlideVerifyForLanviRio(this.host, this.fragment, 100, snatchToken,
                                    AuthTypeUtils.getStyleCodeFor(this.pageActionCode), this.phoneNumber);

                        else
                            this.sendSmsCode(false);

                        return;
                    }

                    // Type 4 clears the shared session's pending-login flag, then opens the
                    // VERIFY_UP_SMS page with the current phone data and flags.
                    case 4:
                        final Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", this.phoneNumber);
                        bundle.putString("areaCode", this.areaCode);
                        bundle.putBoolean("KEY_INSPECT_FLAG", true);
                        bundle.putBoolean("from_second_inspect", this.fromSecondInspect);
                        bundle.putInt("page_action_vcode", this.pageActionCode);
                        bundle.putString("securityphone", this.securityPhone);
                        session.hasPendingLogin = false;
                        this.host.showPage(UiId.VERIFY_UP_SMS.ordinal(), bundle, false);
                        return;

                    case 9:
                    {
                        final String snatchToken = AccountManager.getInstance().snatchToken;
                        if (!TextUtils.isEmpty(snatchToken))
                            AccountViewUtils.startSlideVerifyForLanviRio(this.host, this.fragment, 102, snatchToken,
                                    AuthTypeUtils.getStyleCodeFor(this.pageActionCode), this.phoneNumber);

                        else
                            this.sendSmsCode(false);

                        return;
                    }

                    // Type 5 sends an email code. Type 10 does nothing. Type 8 cancels in the same
                    // way as level 3. Unknown types are only logged.
                    case 5:
                        this.sendEmailCode(false);
                        return;

                    case 10:
                        return;

                    case 8:
                        this.cancelCallback.onCallback("");
                        return;

                    default:
                        Logger2.log("InspectLogicHelper", "authType is Not in");
                        return;
                }

            case 3:
                this.cancelCallback.onCallback("");
                return;

            default:
                return;
        }
    }

    /**
     * Always passes action 2, whatever pageActionCode holds. It also switches page with
     * switchPageWithData, whereas the other page openers here use showPage.
     */
    public final void openBindPhone()
    {
        final Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", this.securityPhone);

        this.host.switchPageWithData(UiId.BIND_PHONE_NUMBER.ordinal(), bundle);

    }

    /**
     * Uses the action it is given, not pageActionCode, and marks the bound phone as not equal to
     * the mobile number.
     */
    public final void openChangePhone(final int verifyAction)
    {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", verifyAction);
        bundle.putBoolean("is_bind_phoneNum_equals_mobile_num", false);
        this.host.showPage(UiId.CHANGE_PHONE.ordinal(), bundle, false);

        return;
    }

    /**
     * showProgress only decides whether a wait message appears. The request always goes out with
     * the current session and auth tokens, and smsCallback dismisses loading on every outcome.
     */
    public final void sendSmsCode(final boolean showProgress)
    {
        if (showProgress)
        {
            this.host.showLoadingMessage(this.host.getString(R.string.psdk_loading_wait), true);
        }

        final String sessionToken = AccountManager.getInstance().sessionToken;
        final String authToken = PassportLoginManager.getInstance().authToken;

        PassportRequests.verifyCenterSendSmsV2(this.phoneNumber, sessionToken, authToken, this.areaCode, smsCallback);
    }

    /**
     * Passes every stored identity field, including the hidden security phone, plus the current
     * page action to the password change page.
     */
    public final void openModifyPassword()
    {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", this.pageActionCode);
        bundle.putString("email", this.email);
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("psdk_hidden_phoneNum", this.securityPhone);
        this.host.showPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle, false);
    }

    /**
     * Works like sendSmsCode, but only the two tokens are sent and no address goes with the
     * request. emailCallback handles the outcome.
     */
    public final void sendEmailCode(final boolean showProgress)
    {
        if (showProgress)
        {
            this.host.showLoadingMessage(this.host.getString(R.string.psdk_loading_wait), true);
        }

        final String sessionToken = AccountManager.getInstance().sessionToken;
        final String authToken = PassportLoginManager.getInstance().authToken;

        PassportRequests.verifyCenterSendEmailCode(sessionToken, authToken, emailCallback);
    }

    /**
     * The activity that shows pages, loading views and dialogs. QuitClickListener finishes it.
     */
    public final PageActivity host;
    /**
     * Public and mutable. Both callbacks and startInspect read these fields when they run, so
     * values set after construction are the ones used.
     */
    public String areaCode;
    public String email;
    public String phoneNumber;
    public Fragment fragment = null;
    /**
     * Route code from the constructor's switch: 200, 201, 203, 204 or 0.
     */
    public final int authCode;
    public final int pageActionCode;
    /**
     * False until startInspect runs. It is then copied into bundles and into the SMS dialog's
     * listeners.
     */
    public boolean fromSecondInspect;
    public final Callback<String> cancelCallback;
    /**
     * Hidden security phone. It starts empty here and is passed to page bundles and to the SMS
     * dialog.
     */
    public String securityPhone;
    public final Callback<String> resultCallback;


}
