/*
 * Turns a passport push message body into a dialog, a request or an immediate finish.
 * launchMessage starts the activity with the body as an extra. onCreate parses the body and pulls
 * out a sub id and nested params, and dispatchSubId picks one of four handled ids or finishes.
 * Logout handling shares the isSmsLogin flag on the login-state singleton with showLogoutMessage,
 * which sets it, so while it stays true, later logout messages only finish the activity. The
 * immersive bar is released in onCreate and set up again in onDestroy, and every finish skips the
 * exit animation.
 */
package org.velreren.android.video.ui.account.dialog;

import dialog.OfflineDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.common.Logger2;

import device.HttpRequest2;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import app.diagnostics.ImmersiveBarHelper;

import app.dialog.DialogClickListener;
import app.dialog.LogoutReasonCallback;
import app.dialog.MsgDialogCloseListener;
import app.dialog.MsgDialogRequestCallback;

import app.login4.LoginState;

import logout.LogoutHelper;

import passport.module.PassportActionHandler;
import passport.module.PassportApiProvider;


import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import player.screen.DanmakuLogger;

import app.login5.PassportLoginManager;

import app.theme2.ColorSchemeHolder;
import app.theme2.DarkColorScheme;

import app.auth.JsonUtil;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Shows the dialogs requested by passport push message bodies.
 */
public class MsgDialogActivity extends FragmentActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * A null or empty body returns here and starts nothing.
     */
    public static void launchMessage(Context context, String msgBody, boolean postToMainThread) {
        if (TextUtils.isEmpty(msgBody)) {
            return;
        }
        if (postToMainThread) {
            Handler handler = PassportUtils.mainHandler;
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        }
        // When the caller passes no context, the application context is used instead; the body
        // travels in the "body" extra that onCreate reads back.
        Context innerContext = context == null ? PassportManager.getAppContext() : context;
        Intent intent = new Intent(innerContext, MsgDialogActivity.class);
        intent.putExtra("body", msgBody);
        // NEW_TASK is needed because the context may be the application context or another
        // non-activity context, and Android refuses to start an activity from such a context
        // without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        innerContext.startActivity(intent);
    }

    /**
     * paramsJson is the inner biz_params object and may be null. For ids 156, 192 and 193 the
     * activity stays open while an asynchronous request runs, and for 177 it stays open behind its
     * dialog. Any other id finishes at once, including the 0 that onCreate uses when biz_sub_id is
     * missing.
     */
    public final void dispatchSubId(final int subId, JSONObject paramsJson) {
        switch (subId) {
            case 156: { // logout
                // Missing keys fall back to the given defaults: an empty string for text and 0 for
                // msg_type.
                String msg = JsonUtil.optStringOr(paramsJson, "msg", "");
                String msgHighLight = JsonUtil.optStringOr(paramsJson, "msg_highlight", "");
                String subMsg = JsonUtil.optStringOr(paramsJson, "sub_msg", "");
                String linkUrl = JsonUtil.optStringOr(paramsJson, "link_url", "");
                int msgType = JsonUtil.optIntOr(paramsJson, "msg_type", 0);
                // showLogoutMessage sets isSmsLogin to true. After one logout message has been
                // handled, later 156 messages only finish the activity and do not check logout
                // auth again.
                boolean needCallThirdApi = !LoginState.SingletonHolder.INSTANCE.isSmsLogin;
                if (!needCallThirdApi) {
                    finish();
                } else {
                    // The auth check gets the current auth cookie and a callback that holds the
                    // five message fields for the dialog that follows.
                    LogoutHelper.checkLogoutAuth(true, PBUtil.getCookieQencry(),
                            new LogoutReasonCallback(this, msg, msgHighLight, subMsg, linkUrl, msgType));
                }
                break;
            }
            case 177: { // primary device changed
                // Touching outside does not close this dialog; the positive button's listener is
                // built with this activity.
                String msg = JsonUtil.optStringOr(paramsJson, "msg", "");
                ((GeneralAlertDialog.AbstractBuilder) new AlertDialog1.Builder(this)
                        .setTitle(R.string.psdk_primary_device_change)
                        .setMessage(msg)
                        .setPositiveButton(R.string.psdk_multieditinfo_exit_y, new MsgDialogCloseListener(this))
                        .setCanceledOnTouchOutside(false))
                        .show();
                // The pingback is sent as soon as the dialog is shown, not when the button is
                // tapped.
                PingbackUtils.sendPingbackUrl("devmng-mainupd");
                break;
            }
            case 192: { // phone bind limit
                handleBindLimit(paramsJson);
                break;
            }
            case 193: { // phone bind limit, defaults to action 3
                // With no params, a one-key object holding actionid "3" is built so the request
                // still names action 3. Params that do arrive are passed on unchanged, which makes
                // 193 behave like 192.
                if (paramsJson == null) {
                    paramsJson = new JSONObject();
                    JsonUtil.putSafely("actionid", "3", paramsJson);
                }
                handleBindLimit(paramsJson);
                break;
            }
            default:
                Logger2.log("MsgDialogActivity--->", "sub_id is not match ,so finish");
                finish();
                break;
        }
    }

    /**
     * Maps the incoming actionid to the page the router opens later: 19 becomes 302, 3 stays 3,
     * and anything else becomes 301, including a missing key (read as 0) or null params. For
     * example, actionid 19 puts 302 on the router intent. The request itself sends only the auth
     * cookie; actionId is used only once it succeeds.
     */
    public final void handleBindLimit(JSONObject paramsJson) {
        final int actionId;
        if (paramsJson != null) {
            if (JsonUtil.optIntOr(paramsJson, "actionid", 0) == 19) {
                actionId = 302;
            } else if (JsonUtil.optIntOr(paramsJson, "actionid", 0) == 3) {
                actionId = 3;
            } else {
                actionId = 301;
            }
        } else {
            actionId = 301;
        }
        // Only onSuccess is overridden here; it opens the passport route with the mapped action id
        // and then finishes this activity.
        Callback<Boolean> callbackHttp = new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                QYIntent qyIntent = new QYIntent("iqiyi://router/passport");
                qyIntent.withParams("actionid", actionId);
                ActivityRouter.getInstance().start(MsgDialogActivity.this, qyIntent);
                finish();
            }
        };
        HttpRequest2<JSONObject> httpRequest =
                PassportApiProvider.getPassportApi().chargePhoneBindLimit(PBUtil.getCookieQencry());
        // The timeout of 3000 and the wrapping callback must be set before the request is handed
        // to PassportManager.getStorage().request.
        httpRequest.timeout = 3000;
        httpRequest.callback = new MsgDialogRequestCallback(this, callbackHttp);
        PassportManager.getStorage().request(httpRequest);
    }

    /**
     * Expects a body such as {"biz_params":{"biz_sub_id":177,"biz_params":{"msg":"hi"}}}. The
     * outer biz_params supplies the sub id, and its own biz_params becomes paramsJson, so this
     * example ends in dispatchSubId(177, {"msg":"hi"}). A missing outer object or malformed JSON
     * finishes the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msgBody = PassportUtils.getSafeStringExtra(intent, "body");
        // An empty body returns before the immersive-bar release and the log below, while the
        // other failure paths still reach them.
        if (TextUtils.isEmpty(msgBody)) {
            finish();
            return;
        }
        try {
            JSONObject json = new JSONObject(msgBody);
            JSONObject subObj = JsonUtil.optJsonObject("biz_params", json);
            if (subObj != null) {
                // json is replaced by the inner object, which is null when the inner key is
                // absent; dispatchSubId then receives null.
                json = JsonUtil.optJsonObject("biz_params", subObj);
                int subId = JsonUtil.optIntOr(subObj, "biz_sub_id", 0);
                dispatchSubId(subId, json);
            } else {
                finish();
            }
        } catch (JSONException e) {
            finish();
            Logger2.log("MsgDialogActivity--->", e.getMessage());
        }
        // This release is paired with setupImmersiveBar in onDestroy.
        ImmersiveBarHelper.releaseImmersiveBar(this);
        Logger2.log("MsgDialogActivity--->", "push msg body is : " + msgBody);
    }

    /**
     * Every finish of this activity, including those from callbacks, passes 0 for both transition
     * resources, which means no animation.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ImmersiveBarHelper.setupImmersiveBar(this);
    }

    /**
     * Shows the logout message: either logs out and shows the logout dialog, or shows the offline dialog.
     */
    public static void showLogoutMessage(MsgDialogActivity activity, String msg,
                                         String msgHighlight, String subMsg,
                                         String linkUrl, int msgType,
                                         String logoutScene, int logoutType, String logoutAdTrackParams) {
        // The bundle is only read on the offline-dialog branch. The logout branch passes
        // logoutScene, logoutType and logoutAdTrackParams straight to createLogoutDialog instead.
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("msg_highlight", msgHighlight);
        bundle.putString("sub_msg", subMsg);
        bundle.putString("link_url", linkUrl);
        bundle.putInt("msg_type", msgType);

        bundle.putInt("scene", logoutType);

        bundle.putString("msg_logoutReason", logoutScene);

        bundle.putString("abTest", logoutAdTrackParams);
        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;

        // Both flags are set before branching, so both the logout path and the offline dialog path
        // leave isSmsLogin true.
        ColorSchemeHolder.instance.colorScheme = new DarkColorScheme();
        LoginState.SingletonHolder.INSTANCE.isSmsLogin = true;
        // A valid logoutAdTrackParams takes the logout branch: the user is logged out, 11 is
        // stored under PASSPORT_LOGOUT_TYPE_SAVE, a logout pingback is sent and the logout dialog
        // is shown. An invalid value only shows the offline dialog and does not log out.
        if (!PassportUtils.isInvalidString(logoutAdTrackParams)) {
            //注销
            PassportLoginManager.getInstance().logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1);
            ScrollBridgeUtil.putIntConfig(11, "PASSPORT_LOGOUT_TYPE_SAVE", "com.iqiyi.passportsdk.SharedPreferences");
            PingbackUtils.sendLogoutPingback("21", "outlogin_window", "all_outlogin_window", "", "", "", "");

            // The logout dialog is skipped when the activity is already finishing, since a dialog
            // needs a live activity window; the logout and pingback above still happen.
            if (!activity.isFinishing()) {
                LogoutHelper.createLogoutDialog(activity, true, logoutScene, logoutType, "", logoutAdTrackParams);
            }
        } else {
            OfflineDialog fragment = new OfflineDialog(0);
            // The fragment holds the activity only through a weak reference, so an open dialog
            // does not keep a destroyed activity reachable.
            fragment.activityRef = new WeakReference<>(activity);
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "OfflineDialogNew");
            fragment.dialogClick = new DialogClickListener(activity, 0);
        }
    }

}
