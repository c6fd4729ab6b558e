/*
 * Picks the loading backdrop for a player image view from the screen orientation. Landscape uses
 * the stored full-screen image URL, and any other orientation uses the stored half-screen URL; a
 * null context counts as undefined orientation. An empty or missing stored URL falls back to a
 * bundled drawable.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import com.video.ui.playermasklayer.R;

import org.teldetix.video.image.view.PlayerDraweView;

public final class LoadingImageHelper {

    public static void setLoadingBackground(Context context, PlayerDraweView playerDraweView) {
        int deviceOrientation;
        if (context == null) {
            deviceOrientation = Configuration.ORIENTATION_UNDEFINED;
        } else {
            deviceOrientation = context.getResources().getConfiguration().orientation;
        }
        // Only landscape counts as full screen, so portrait and the undefined orientation from a
        // null context both take the half-screen branch.
        boolean isFullScreen = deviceOrientation == Configuration.ORIENTATION_LANDSCAPE;
        String halfScreenImgUrl = SharedPrefsHelper.getStringFrom(context, "HALF_SCREEN_LOADING_IMG_URL", "", "qy_media_player_sp");
        String fullScreenImgUrl = SharedPrefsHelper.getStringFrom(context, "FULL_SCREEN_LOADING_IMG_URL", "", "qy_media_player_sp");
        if (isFullScreen) {
            if (!TextUtils.isEmpty(fullScreenImgUrl)) {
                playerDraweView.setImageURI(fullScreenImgUrl);
            } else {
                // Both branches fall back to the same portrait drawable when no URL is stored for
                // their orientation.
                playerDraweView.setBackgroundResource(R.drawable.player_loading_back_bg_portrait);
            }
        } else if (!TextUtils.isEmpty(halfScreenImgUrl)) {
            playerDraweView.setImageURI(halfScreenImgUrl);
        } else {
            playerDraweView.setBackgroundResource(R.drawable.player_loading_back_bg_portrait);
        }
    }

}
