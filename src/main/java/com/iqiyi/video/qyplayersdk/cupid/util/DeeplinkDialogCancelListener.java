/*
 * Handles the cancel button of the deeplink confirmation dialog. It marks the ad params so the
 * landing page does not follow the scheme, opens that landing page from the stored activity, then
 * reports result 0 to the click callback if one was given.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.DialogInterface;

import player.log.PlayerLog;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

/**
 * deeplink弹窗点击cancel相关处理类
 */
public final class DeeplinkDialogCancelListener implements android.content.DialogInterface.OnClickListener {

    public final PlayerCupidAdParams params;
    public final Activity activity;
    public final AdClickProcessor.AdClickCallback callback;

    public DeeplinkDialogCancelListener(Activity activity, AdClickProcessor.AdClickCallback callback, PlayerCupidAdParams params) {
        this.params = params;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "AdClickProcessor", " showDeepLinkDialog. click Cancel");
        // 禁止scheme跳转，打开落地页
        PlayerCupidAdParams cupidAdParams = params;
        // The flag is set on the params object the dialog was built with, so any other holder of
        // that object sees it too.
        cupidAdParams.mForbidScheme = true;
        AdsUtilsHelper.onLaunchADActivity(activity, cupidAdParams);
        if (callback != null) {
            callback.onResult(0);
        }
    }
}
