/*
 * Handles the OK button of the deeplink confirmation dialog. It reports result 1, records the ad's
 * package name in SharedPreferences slots keyed by an index, then jumps to the deeplink through
 * AdClickProcessor from the stored activity.
 */
package com.iqiyi.video.qyplayersdk.cupid.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.zaldaza.SharedPrefsHelper;
import player.log.PlayerLog;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

/**
 * deeplink弹窗点击OK后处理类
 */
public final class DeeplinkDialogOkListener implements android.content.DialogInterface.OnClickListener {
    public final Activity activity;
    public final AdClickProcessor.AdClickCallback callback;
    public final PlayerCupidAdParams param;

    public DeeplinkDialogOkListener(Activity activity, AdClickProcessor.AdClickCallback callback, PlayerCupidAdParams params) {
        this.callback = callback;
        this.activity = activity;
        this.param = params;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "AdClickProcessor", " showDeepLinkDialog. click OK");
        callback.onResult(1);
        Activity data = activity;
        Context context = data.getApplicationContext();
        PlayerCupidAdParams cupidAdParams = param;
        String mPackageName = cupidAdParams.mPackageName;
        String curIndexKey = "card_ad_deeplink_index";
        // Reads the slot index from the card_ad_deeplink_sp file and saves it back. Values above
        // 100 are reduced by 100, so 105 becomes 5, while 100 stays 100.
        int deeplinkIndex = SharedPrefsHelper.getIntFromSP(context, curIndexKey, 0, "card_ad_deeplink_sp");
        if (deeplinkIndex > 100) {
            deeplinkIndex = deeplinkIndex - 100;
        }
        SharedPrefsHelper.saveIntToSP(context, curIndexKey, deeplinkIndex, "card_ad_deeplink_sp", false);
        // The package already in this slot is read before it is overwritten, so its own key can be
        // removed below. The new package is stored both in the slot and under a key equal to its
        // own name.
        String temp = SharedPrefsHelper.getStringFromSP(context, "deeplink_index_" + deeplinkIndex, "", "card_ad_deeplink_sp");
        SharedPrefsHelper.saveStringToSP(context, "deeplink_index_" + deeplinkIndex, mPackageName, "card_ad_deeplink_sp", false);
        SharedPrefsHelper.saveStringToSP(context, mPackageName, mPackageName, "card_ad_deeplink_sp", false);
        SharedPrefsHelper.removeFromSP(context, temp, "card_ad_deeplink_sp", false);
        AdClickProcessor.jumpDeepLink(data, cupidAdParams);
    }
}
