package com.iqiyi.videoview.player;

import android.graphics.drawable.Drawable;

/**
 * Gives the video view its own watermark images and mode.
 */
public interface IWaterMarkController {

    Drawable[] getLandWaterMarkResource();

    Drawable[] getPotraitWaterMarkResource();

    boolean isNeedReplaceWaterMarkResource();

    int obtainWaterMarkMode();
}
