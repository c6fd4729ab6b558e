/*
 * Handles the cancel button of the WX applets dialog: it logs the choice and reports result 0 to
 * the callback when one was given, opening nothing itself.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.content.DialogInterface;

import player.log.PlayerLog;

/**
 * WX Applets Dialog cancel相关点击接口
 */
public final class WXAppletsDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    public final AdClickProcessor.AdClickCallback callback;

    public WXAppletsDialogCancelListener(AdClickProcessor.AdClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dDialog, int which) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "AdClickProcessor", " showWXAppletsDialog. click Cancel");
        if (callback != null) {
            callback.onResult(0);
        }
    }
}
