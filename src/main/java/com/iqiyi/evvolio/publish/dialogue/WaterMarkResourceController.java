/*
 * Serves two unrelated callbacks over one untyped target, and each use needs the matching target
 * type. As a verify ActionCallback it treats the target as a LiteVerifyController, hiding the
 * loading state and showing the inspecting view. As a player watermark controller it treats the
 * target as a Drawable array, returned for both landscape and portrait.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.graphics.drawable.Drawable;

import com.iqiyi.videoview.player.IWaterMarkController;

import app.verify2.LiteVerifyController;
import passport.verify.ActionCallback;

public final class WaterMarkResourceController implements IWaterMarkController, ActionCallback {
    public final Object target;

    public WaterMarkResourceController(Object obj) {
        this.target = obj;
    }

    @Override // passport.verify.ActionCallback
    public void onAction() {
        LiteVerifyController liteVerifyController = (LiteVerifyController) this.target;
        liteVerifyController.activity.dismissLoading();
        liteVerifyController.showInspecting();
    }

    @Override // com.iqiyi.videoview.player.IWaterMarkController
    public Drawable[] getLandWaterMarkResource() {
        return (Drawable[]) this.target;
    }

    @Override // com.iqiyi.videoview.player.IWaterMarkController
    public Drawable[] getPotraitWaterMarkResource() {
        return (Drawable[]) this.target;
    }

    @Override // com.iqiyi.videoview.player.IWaterMarkController
    public boolean isNeedReplaceWaterMarkResource() {
        // Casting null succeeds, so a null target only means no replacement is asked for.
        return (Drawable[]) this.target != null;
    }

    @Override // com.iqiyi.videoview.player.IWaterMarkController
    public int obtainWaterMarkMode() {
        // The mode is the fixed value 2, whatever the target holds.
        return 2;
    }
}
