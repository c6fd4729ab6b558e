/*
 * Keeps the mutable playback state of one video view: speed, viewport mode, gyro and VR flags, and
 * flags that suppress various change tips. The scale type is not held in a field. getPlaySize and
 * setPlaySize read and write it through PlayerSPUtility, so every instance shares it. The
 * original-size flag locks it: while set, reads return 0 and writes are dropped. reset clears only
 * part of the state.
 */
package com.iqiyi.videoview.player;

import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;

import player.controller.PlayerErrorRepository;
import player.controller.SelectionState;

public class VideoViewStatus {
    /**
     * ViewportChangeInfo uses UNKNOWN as the previous mode when no earlier mode is given. The
     * instance default is COMMON_HALF.
     */
    public static final int PLAY_VIEWPORT_MODE_UNKNOWN = -1;
    public static final int PLAY_VIEWPORT_MODE_COMMON_HALF = 1;
    public static final int PLAY_VIEWPORT_MODE_COMMON_FULL = 2;
    public static final int PLAY_VIEWPORT_MODE_VERTICAL_HALF = 3;
    public static final int PLAY_VIEWPORT_MODE_VERTICAL_FULL = 4;


    private int mPlaySpeed = 100;
    private boolean mGyroOpen;
    private boolean mIgnoreRateChangeTip;
    private boolean mIgnoreAudioTrackChangeTip;
    private boolean mIsVRSource;
    private boolean mDropScreenOrientationChangeEvent;
    private boolean mAlwaysUseOriginalSize;
    private boolean mPanelNeedAdaptVideoSizeIfLand;
    private int mPlayViewportMode = PLAY_VIEWPORT_MODE_COMMON_HALF;
    private boolean isMultiview2Mode = false;
    private boolean isMultiView2ModeLock = false;
    private boolean mIgnoreZqyhChangeTip = false;
    /**
     * Copied to and from callers without being interpreted here.
     */
    private int mOnlyYouTransferBubbleShowStatus = 0;

    private PlayerErrorRepository mPlayerErrorRepository;

    public VideoViewStatus(){
        // mAlwaysUseOriginalSize is still false at this point, so this test only checks the stored
        // value. Creating an instance resets the shared scale type to 0 unless it is 3. For
        // example, a stored 2 becomes 0, and a stored 3 stays.
        if (!mAlwaysUseOriginalSize && PlayerSPUtility.getCurrentScaleType() != 3) {
            PlayerSPUtility.saveCurrentScaleType(0);
        }
    }

    public int getOnlyYouTransferBubbleShowStatus() {
        return mOnlyYouTransferBubbleShowStatus;
    }

    public void setOnlyYouTransferBubbleShowStatus(int onlyYouTransferBubbleShowStatus) {
        this.mOnlyYouTransferBubbleShowStatus = onlyYouTransferBubbleShowStatus;
    }

    public boolean isIgnoreZqyhChangeTip() {
        return mIgnoreZqyhChangeTip;
    }

    public void setIgnoreZqyhChangeTip(boolean ignoreZqyhChangeTip) {
        this.mIgnoreZqyhChangeTip = ignoreZqyhChangeTip;
    }

    public void setMultiview2Mode(boolean isMultiview2Mode) {
        this.isMultiview2Mode = isMultiview2Mode;
    }

    public boolean isMultiview2Mode() {
        return isMultiview2Mode;
    }
    public void setMultiView2ModeLock(boolean multiView2ModeLock) {
        isMultiView2ModeLock = multiView2ModeLock;
    }

    public boolean isMultiView2ModeLock() {
        return isMultiView2ModeLock;
    }
    public int getPlayViewportMode() {
        return mPlayViewportMode;
    }

    public void setPlayViewportMode(int playViewportMode) {
        mPlayViewportMode = playViewportMode;
    }

    public int getPlaySpeed() {
        return mPlaySpeed;
    }

    public void setPlaySpeed(int playSpeed) {
        mPlaySpeed = playSpeed;
    }


    public boolean isGyroOpen() {
        return mGyroOpen;
    }

    public void setGyroState(boolean gyroOpen) {
        mGyroOpen = gyroOpen;
    }

    public boolean ignoreRateChangeTip() {
        return mIgnoreRateChangeTip;
    }

    public void setIgnoreRateChangeTip(boolean ignoreRateChangeTip) {
        mIgnoreRateChangeTip = ignoreRateChangeTip;
    }

    public boolean isIgnoreAudioTrackChangeTip() {
        return mIgnoreAudioTrackChangeTip;
    }

    public void setIgnoreAudioTrackChangeTip(boolean ignoreAudioTrackChangeTip) {
        mIgnoreAudioTrackChangeTip = ignoreAudioTrackChangeTip;
    }

    public boolean isVRSource() {
        return mIsVRSource;
    }

    public void setVRSource(boolean VRSource) {
        mIsVRSource = VRSource;
    }

    public boolean isPanelNeedAdaptVideoSizeIfLand() {
        return mPanelNeedAdaptVideoSizeIfLand;
    }

    public void setPanelNeedAdaptVideoSizeIfLand(boolean panelNeedAdaptVideoSizeIfLand) {
        mPanelNeedAdaptVideoSizeIfLand = panelNeedAdaptVideoSizeIfLand;
    }

    /**
     * Returns 0 while original size is locked, even if a different value is stored.
     */
    public int getPlaySize() {
        // the original size locks the scale type
        if (mAlwaysUseOriginalSize) {
            return 0;
        }
        int scaleType =  PlayerSPUtility.getCurrentScaleType();
        return scaleType;
    }

    /**
     * While locked, the stored value is left unchanged rather than overwritten.
     */
    public void setPlaySize(int playSize) {
        // the original size locks the scale type
        if (mAlwaysUseOriginalSize) {
            return;
        }
        PlayerSPUtility.saveCurrentScaleType(playSize);
    }


    public void setDropScreenOrientationChangeEvent(boolean dropScreenOrientationChangeEvent) {
        mDropScreenOrientationChangeEvent = dropScreenOrientationChangeEvent;
    }

    public boolean isDropScreenOrientationChangeEvent() {
        return mDropScreenOrientationChangeEvent;
    }

    public void setAlwaysUseOriginalSize(boolean alwaysUseOriginalSize) {
        mAlwaysUseOriginalSize = alwaysUseOriginalSize;
    }

    /**
     * A repository that is set must also be a SelectionState, because the cast is unchecked. With
     * no repository the result is false.
     */
    public boolean isOnConcurrentState() {
        return mPlayerErrorRepository != null && ((SelectionState) mPlayerErrorRepository).selected;
    }

    public void setPlayerErrorRepository(PlayerErrorRepository playerErrorRepository) {
        mPlayerErrorRepository = playerErrorRepository;
    }

    /**
     * Puts speed back to 100 and clears gyro, VR, original-size and panel-adapt flags. Clearing
     * original size lets later setPlaySize calls write through again. Viewport mode, multiview
     * flags, tip flags, orientation dropping and the repository keep their values.
     */
    public void reset() {
        mPlaySpeed = 100;
        mGyroOpen = false;
        mIsVRSource = false;
        mAlwaysUseOriginalSize = false;
        mPanelNeedAdaptVideoSizeIfLand = false;
    }
}
