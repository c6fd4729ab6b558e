/*
 * Handles the OK button of the WX applets dialog. It reports result 1, stores a flag saying the
 * dialog has been shown, then runs the ad through CupidClickEvent's Context-based dispatcher with
 * the application context.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import player.log.PlayerLog;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

/**
 * WX Applets Dialog Ok相关点击接口
 */
public final class WXAppletsDialogOkListener implements android.content.DialogInterface.OnClickListener {

    public final AdClickProcessor.AdClickCallback callback;
    public final Activity activity;
    public final PlayerCupidAdParams params;

    public WXAppletsDialogOkListener(Activity activity, AdClickProcessor.AdClickCallback callback, PlayerCupidAdParams params) {
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onClick(DialogInterface dDialog, int which) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "AdClickProcessor", " showWXAppletsDialog. click OK");
        if (callback != null) {
            callback.onResult(1);
        }
        Activity action = activity;
        // Stored as a string under ad_wx_applets_dialog_show. The Context overload called next
        // does not route WX applets ads back to the dialog path, so the dialog is not shown again
        // for this click.
        SharedPrefsHelper.putBooleanAsString(action.getApplicationContext(), "ad_wx_applets_dialog_show", true, false);
        CupidClickEvent.onAdClicked(action.getApplicationContext(), params);
    }
}
