/*
 * Coordinates the player's portrait and landscape watermark image views. showOrHide decides a
 * visibility and posts a WaterMarkVisibilityTask, which asks getCurrentMode for the hidden-logo
 * mode and may post a mode task. Those mode tasks record their mode in the static registry that
 * getCurrentMode reads back. onSurfaceChanged and updateScale keep each view's scale derived from
 * surface and video width. Views, handler, controller and sizes are public fields set from
 * outside.
 */
package watermark;

import android.os.Handler;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.player.IWaterMarkController;

import app.player.PlayerProxyInvoker;

import java.util.ArrayList;
import java.util.HashMap;

import org.teldetix.video.watermark.WaterMarkImageView;

import player.log.PlayerLog;

public final class WaterMarkManager {
    public WaterMarkImageView portraitView;
    public WaterMarkImageView landscapeView;
    public PlayerProxyInvoker playerModel;
    public Handler handler;
    public IWaterMarkController controller;
    public float scale;
    public boolean isVisibleFlag;
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoWidth;
    public int videoHeight;
    /**
     * Static registry shared by all instances: ids in first-registration order, each mapped to its
     * latest mode. getCurrentMode reads only the first id.
     */
    public static final ArrayList<Integer> registeredIds;
    public static final HashMap<Integer, Integer> idToMode;
    public boolean isFullScreen;
    public boolean isDualView;
    public boolean isShowing;

    static {
        registeredIds = new ArrayList();
        idToMode = new HashMap();
    }

    /**
     * Non-positive ids are ignored; a repeated id keeps its list slot while its mode is
     * overwritten.
     */
    public static void registerMode(WaterMarkManager manager, int id, int mode) {
        if (id <= 0) {
            return;
        }
        Integer intId = Integer.valueOf(id);
        if (!registeredIds.contains(intId)) {
            registeredIds.add(Integer.valueOf(id));
        }
        idToMode.put(intId, Integer.valueOf(mode));
    }

    /**
     * Maps the album's logo_hidden strings to a mode: both "1" and "2" give 3, only "1" gives 1,
     * only "2" gives 2, and anything else gives 0.
     */
    public final int getCurrentMode() {
        int size;
        int mode = 0;
        ArrayList<String> tempArray = null;
        if (this.playerModel != null
                && this.playerModel.getPlayerInfo() != null
                && this.playerModel.getPlayerInfo().getAlbumInfo() != null
                && this.playerModel.getPlayerInfo().getAlbumInfo().getLogo_hidden() != null) {
            tempArray = this.playerModel.getPlayerInfo().getAlbumInfo().getLogo_hidden();
            if (tempArray == null || tempArray.size() <= 0) {
                mode = 0;
            } else {
                if (tempArray.contains("1") && tempArray.contains("2")) {
                    mode = 3;
                } else if (tempArray.contains("1")) {
                    mode = 1;
                } else if (tempArray.contains("2")) {
                    mode = 2;
                } else {
                    mode = 0;
                }
            }
        }
        // Merges the first registered id's mode. A registered 0, or one equal to the album mode,
        // changes nothing, and an album mode 0 adopts it. Modes 1 and 2 against each other become
        // 3, an album 3 stays, and any other mismatch becomes 0. For example, "1" with registered
        // 2 gives 3.
        if (registeredIds.size() > 0 && idToMode.size() > 0) {
            size = idToMode.get(registeredIds.get(0)).intValue();
        } else {
            size = 0;
        }
        if (size != 0 && mode != size) {
            if (mode == 0) {
                mode = size;
            } else if (mode != 3) {
                if ((mode == 1 || mode == 2) && mode != size && (size == 1 || size == 2)) {
                    mode = 3;
                } else {
                    mode = 0;
                }
            }
        }
        return mode;
    }

    /**
     * Returns false for video type 1, 2 or 4, for an only-play-audio value of 1, for album info
     * that disables the watermark, or when the controller reports mode 3. Missing player or album
     * info counts as allowed.
     */
    public final boolean canShow() {
        boolean isAudioMode;
        boolean isShowWaterMark = false;
        PlayerProxyInvoker model = this.playerModel;
        int adType = model.getCurrentVideoType();
        boolean isAdShowing = adType == 1 || adType == 2 || adType == 4;
        if (model.getControlConfig2() == null || model.getControlConfig2().getOnlyPlayAudio() != 1) {
            isAudioMode = false;
        } else {
            isAudioMode = true;
        }
        if (model == null || model.getPlayerInfo() == null || model.getPlayerInfo().getAlbumInfo() == null
                || model.getPlayerInfo().getAlbumInfo().isShowWaterMark()) {
            isShowWaterMark = true;
        }
        PlayerLog.logError("PLAY_SDK_WATER_MARK", "WaterMarkViewMgr ", "getWaterMarkCanVisible isAdShowing=", Boolean.valueOf(isAdShowing), " audioMode=", Boolean.valueOf(isAudioMode),
                this.controller == null ? " controller is null" : " " + this.controller.obtainWaterMarkMode());
        if (isAdShowing || isAudioMode || !isShowWaterMark || (this.controller != null && this.controller.obtainWaterMarkMode() == 3)) {
            return false;
        }
        return true;
    }

    /**
     * Acts only once portraitView exists and both sizes exceed 1. It stores the size, rescales
     * without relayout, then passes the size to both views.
     */
    public final void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        if (this.portraitView != null) {
            PlayerLog.logDebug("PLAY_SDK_WATER_MARK", "WaterMarkViewMgr ", " onSurfaceChange width:", Integer.valueOf(surfaceWidth), "; height:", Integer.valueOf(surfaceHeight));
            if (surfaceWidth > 1 && surfaceHeight > 1) {
                this.surfaceWidth = surfaceWidth;
                this.surfaceHeight = surfaceHeight;
                updateScale(false);
                if (this.portraitView != null) {
                    this.portraitView.onSurfaceChanged(this.surfaceWidth, this.surfaceHeight);
                }
                if (this.landscapeView != null) {
                    this.landscapeView.onSurfaceChanged(this.surfaceWidth, this.surfaceHeight);
                }
            }
        }
    }

    /**
     * Without album info that enables the watermark, it posts a GONE task and leaves isShowing
     * untouched. Otherwise it records the request, binds the portrait view to the model on first
     * lookup, and posts VISIBLE only when canShow also passes.
     */
    public final void showOrHide(boolean isVisible) {
        Handler handler = this.handler;
        Object[] objArr = new Object[3];
        objArr[0] = "WaterMarkViewMgr ";
        objArr[1] = "showOrHiddenWaterMarkView:";
        objArr[2] = Boolean.valueOf(isVisible);
        PlayerLog.logError("PLAY_SDK_WATER_MARK", objArr);
        PlayerProxyInvoker model = this.playerModel;
        PlayerInfo info = (model == null || model.getPlayerInfo() == null) ? null : model.getPlayerInfo();
        if (info == null || info.getAlbumInfo() == null || !info.getAlbumInfo().isShowWaterMark()) {
            handler.post(new WaterMarkVisibilityTask(this, 8));
            return;
        }
        this.isShowing = isVisible;
        if (this.portraitView == null) {
            this.portraitView = (WaterMarkImageView) model.core.parentView.findViewById(R.id.play_watermark_portrait);
            if (this.portraitView != null) {
                this.portraitView.setVideoModel(model);
            }
        }
        int visibility = (!canShow() || !isVisible) ? 8 : 0;
        handler.post(new WaterMarkVisibilityTask(this, visibility));
    }

    /**
     * Scale is surface width over video width, capped at 1 and floored at 0.5 in full screen or
     * 0.74 otherwise. For example, 540 over 1080 gives 0.5 in full screen and 0.74 in a window.
     * Views are laid out again only when isOrientationChange is true; otherwise only their scale
     * field is set.
     */
    public final void updateScale(boolean isOrientationChange) {
        if (this.portraitView != null && this.videoWidth > 1 && this.videoHeight > 1 && this.surfaceWidth > 1 && this.surfaceHeight > 1) {
            this.scale = (((float) this.surfaceWidth) * 1.0f) / ((float) this.videoWidth);
            if (this.scale > 0.0f) {
                this.scale = Math.min(this.scale, 1.0f);
                if (this.isFullScreen) {
                    this.scale = Math.max(this.scale, 0.5f);
                } else {
                    this.scale = Math.max(this.scale, 0.74f);
                }
            }
            if (this.portraitView != null) {
                this.portraitView.scaleRatioForBase = this.scale;
                if (isOrientationChange) {
                    this.portraitView.updateLayout();
                }
            }
            if (this.landscapeView != null) {
                this.landscapeView.scaleRatioForBase = this.scale;
                if (isOrientationChange) {
                    this.landscapeView.updateLayout();
                }
            }
        }
    }
}
