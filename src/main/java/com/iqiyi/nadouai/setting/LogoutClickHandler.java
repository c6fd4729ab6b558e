/*
 * Click handler for the logout entry. If PassportManager reports a logged-in user, it asks the
 * passport API from AdTrackingUtils to show its logout dialog, passing a LogoutCallback that wraps
 * a DebugStateToggleAction over dialogState. A logged-out user gets no dialog and no state change.
 */
package com.iqiyi.nadouai.setting;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.home.test.DebugStateToggleAction;

import app.passport.util.PassportManager;
import ads.AdTrackingUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.module.api.passport.IPassportApiV2;

public final class LogoutClickHandler implements Function0 {
    public final Context context;
    public final MutableState dialogState;

    public LogoutClickHandler(Context context, MutableState dialogState) {
        this.context = context;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // The flag 1 is passed to DebugStateToggleAction as given; the action is only reached
        // through the callback handed to the dialog.
        DebugStateToggleAction toggleAction = new DebugStateToggleAction(this.dialogState, 1);
        boolean isLoggedIn = PassportManager.isLoggedIn();
        if (isLoggedIn) {
            Context ctx = this.context;
            IPassportApiV2 api = AdTrackingUtils.getPassportApi();
            LogoutCallback callback = new LogoutCallback(toggleAction);
            // The dialog owns the rest of the flow; this handler returns Unit at once without
            // waiting for the user's choice.
            api.showLogoutDialog(ctx, callback);
        }

        return Unit.INSTANCE;
    }
}
