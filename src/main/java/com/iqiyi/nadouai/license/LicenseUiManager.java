package com.iqiyi.nadouai.license;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import kotlin.jvm.functions.Function2;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.home.test.DebugPageAction;

import debug.DebugLog;

/**
 * Shows the user agreement over the main page until it is accepted. Accepting records the licence
 * and runs onAccepted; refusing ends the app. The dialog can't be cancelled any other way.
 */
public final class LicenseUiManager {

    private LicenseUiManager() {
    }

    public static void checkLicense(MainActivity mainActivity, DebugPageAction onAccepted) {
        LicenseDialogHolder holder = LicenseDialogHolder.Companion.getInstance();
        // One agreement dialog at a time: a second call while it shows keeps the first.
        if (holder.dialog != null && holder.dialog.isShowing()) {
            DebugLog.debug("LicenseUiManager", "license dialog already showing");
            return;
        }
        Dialog dialog = new ComponentDialog(mainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ComposeView composeView = new ComposeView(mainActivity);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-1055393888, true,
                new LicenseCheckContent(dialog, holder, mainActivity, onAccepted, mainActivity)));
        dialog.setContentView(composeView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.dialog = dialog;
        DebugLog.debug("LicenseUiManager", "show license dialog");
        dialog.show();
    }
}
