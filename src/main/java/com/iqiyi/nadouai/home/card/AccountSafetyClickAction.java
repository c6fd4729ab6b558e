/*
 * Zero-argument click action whose behaviour depends on mode. Mode 0 passes the stored
 * SearchHistoryItem to the stored one-argument callback. Any other mode treats the two arguments
 * as a Context and a MutableState and sends a settings click pingback. It then opens the account
 * page directly when UserSession reports a login. Otherwise it opens the lite passport login with
 * a callback that sets the state to true on success.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;
import android.os.Bundle;

import ads.AdTrackingUtils;

import androidx.compose.runtime.MutableState;

import app.pingback.PingbackHelper2;
import app.searchhistory.SearchHistoryItem;
import session.UserSession;

import com.iqiyi.nadouai.setting.LoginSuccessCallback;
import com.iqiyi.nadouai.setting.SettingPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.velreren.video.module.api.passport.IPassportApiV2;

public final class AccountSafetyClickAction implements Function0 {
    /**
     * Only 0 selects the search history branch and every other value selects the account branch.
     * The argument types must match the chosen mode, or the casts in invoke throw
     * ClassCastException.
     */
    public final int mode;
    public final Object argument;
    public final Object secondArgument;

    public AccountSafetyClickAction(int mode, Object argument, Object secondArgument) {
        this.mode = mode;
        this.argument = argument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((Function1) this.argument).invoke((SearchHistoryItem) this.secondArgument);
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.argument;
                MutableState callback = (MutableState) this.secondArgument;
                // The pingback is sent before the login check, so it fires in both the logged-in
                // and logged-out paths.
                PingbackHelper2.sendClick2("settings", "account_safety", "account_safety");
                // After a login from here the page's login state turns true.
                Function0<Unit> onSuccess = () -> {
                    callback.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                };
                // onSuccess is built in both paths but handed on only in the logged-out branch, so
                // an already logged-in user never changes the state here.
                if (UserSession.isLogin()) {
                    SettingPageKt.openAccountLogin(context);
                } else {
                    IPassportApiV2 passportApi = AdTrackingUtils.getPassportApi();
                    Bundle bundle = new Bundle();
                    bundle.putInt("actionid", 1);
                    bundle.putString("rpage", "WD");
                    bundle.putString("block", "WD_setting");
                    bundle.putString("rseat", "2");
                    bundle.putInt("KEY_CHANGE_UI_DARK_LIGHT", 1);
                    passportApi.openLiteWithSuccessCancelCallback(context, bundle, new LoginSuccessCallback(onSuccess, context));
                }
                return Unit.INSTANCE;
        }
    }
}
