/*
 * Base implementation of the player UI callbacks, covering IPlayerPanelStatusListener and
 * HdrCallback plus extra hooks for panels, gestures, screen rotation, multi-view, bullet-time, ads
 * and VIP prompts. Every void method does nothing. Each query returns a fixed default: false, 0,
 * null, an empty title, or its input unchanged, with isPauseToRoate the only one returning true. A
 * subclass overrides only the hooks it needs and inherits these defaults for the rest.
 */
package com.iqiyi.videoview.player;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo;
import com.iqiyi.videoview.viewcomponent.IPlayerPanelStatusListener;

import hdr.HdrCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.video.module.danmaku.exbean.player.model.ShowQiguanPanelEvent;
import org.velreren.video.module.danmaku.exbean.player.model.ShowRNPanelEvent;

/**
 * Not abstract, so it can be instantiated directly as a listener that reacts to nothing.
 */
public class DefaultUIEventListener implements IPlayerPanelStatusListener,
        HdrCallback {
    public void onLockScreenStatusChanged(boolean isLock) {
    }

    @Override
    public void onPlayPanelShow(boolean isLandscape) {}

    @Override
    public void onPlayPanelHide(boolean isLandscape) {}

    public void onPlayPanelHideV2(boolean isLandscape) {
    }

    @Override
    public void onPortraitPanelInitialized() {
    }

    @Override
    public void onLandscapePanelInitialized() {
    }

    public void initAIRecognitionEntrance() {
    }

    /**
     * Both gesture-seek hooks ignore their positions and duration.
     */
    public void onGestureSeek(int cutPosFromTouch, int currentPos, int videoDuration) {

    }

    public void onStopGestureSeek(int seekToPos, int currentPos, int videoDuration) {

    }

    public void onVerticalCommentPanelScroll(float distanceY) {
    }

    @Override
    public void onVerticalPanelInitialized() {
    }

    public void onScreenChangeToReversePortrait() {
    }

    public void onScreenChangeToPortrait() {
    }

    public void onScreenChangeToReverseLandscape() {
    }

    public void onScreenChangeToLandscape() {
    }

    public void onSplitModeOpenOrClose(boolean isOpen) {
    }

    public boolean isSwitchingToMid() {
        return false;
    }

    public void refreshPage() {
    }

    public boolean isCastMode() {
        return false;
    }

    public void beforeChangeToLandscape() {
    }

    public void beforeChangeToPortrait() {
    }

    public void enableOrDisableGravityDetector(boolean enabled) {
    }

    public int getDistancesPerDegrees() {
        return 0;
    }

    public boolean isVibrateVideo() {
        return false;
    }

    public boolean isVibrateSwitchOpen() {
        return false;
    }

    public void clickCastBtn() {
    }

    public boolean supportShakeAndFlash() {
        return false;
    }

    /**
     * Component event hooks leave eventFrom, eventType and eventData unread.
     */
    public void onRightPanelComponentEvent(int eventFrom, int eventType, Object eventData) {
    }

    public void onVipUnlockClick(Bundle bundle) {
    }

    public void onAudioComponentEvent(int eventFrom, int eventType, Object eventData) {
    }

    /**
     * The two onShowingRightPanel overloads are separate no-ops; neither calls the other, so a
     * subclass that overrides one gets nothing from calls to the other.
     */
    public void onShowingRightPanel(int fromPanelId) {

    }

    public void onShowingRightPanel(int fromPanelId, int onShowPanelId) {
    }

    public void onShowRightPanelAnimationUpdate(float progress) {

    }

    public void onHideRightPanelAnimationUpdate(float progress) {
        
    }

    public int getSelectionFeedbackEnable() {
        return 0;
    }

    /**
     * Ignores pos and childViewFace and returns null, not an empty object.
     */
    public JSONObject getIVGMultipleData(int pos, JSONObject childViewFace) {
        return null;
    }

    public Object getIVGMultipleProgressBarData() {
        return null;
    }

    public void showConcurrentTips(boolean isShow) {
    }

    public long getMultipleDuration() {
        return 0;
    }

    public boolean isShowMultipleSyncView() {
        return false;
    }

    /**
     * Returns the input unchanged, e.g. 3000 stays 3000, as does convertToRealSeekInMultiView, so
     * converting one way and back gives the starting value.
     */
    public int convertToMultipleProgress(int progress) {
        return progress;
    }

    public int convertToRealSeekInMultiView(int seekProgress) {
        return seekProgress;
    }

    /**
     * Returns an empty string, unlike getInteractFunName and getBulletTimeLottiePath, which return
     * null.
     */
    public String getCurrentVideoTitle() {
        return "";
    }

    public boolean isPauseToRoate() {
        return true;
    }

    public void onIVGMultiViewEvent(int eventFrom, @Nullable JSONObject eventData) {
    }

    public void onDanmakuRightPanelShowOrHide(boolean isShow) {

    }

    /**
     * Returns false; interceptShowPreViewImage, interceptEnterPipMode and interceptOnlyYouClick
     * share this default.
     */
    public boolean interceptDolbyClick() {
        return false;
    }

    public void onVRModeChange(boolean enable) {
    }

    public void onMaskLayerShow(){
    }

    public void onTipsShow() {

    }

    public void onTipsHide() {

    }

    /**
     * Long-press hooks ignore both the rate and the MotionEvent.
     */
    public void onStartLongPressFastForward(long rate, MotionEvent motionEvent) {
    }

    public void onStopLongPressFastForward(long rate, MotionEvent motionEvent) {
    }

    public void onBrightnessChanged(float brightness) {
    }

    public void onBrightnessControlViewShow(boolean isShow) {

    }

    public void onBoxHide(boolean animationComplete) {
    }

    public void onBoxShow() {
    }

    public boolean isPerspectiveSync() {
        return false;
    }

    /**
     * venueViewShowing is ignored; the answer is false either way.
     */
    public boolean needInterceptGravity(boolean venueViewShowing) {
        return false;
    }

    public boolean isPerspectiveSyncVideoByScript() {
        return false;
    }

    public void doMultiViewShareUIEvent() {
    }

    public void hideMultiViewBox() {
    }

    public void onScreamNightModeClosed() {
    }

    public void onAdUIEvent(int type, PlayerCupidAdParams adParams) {
    }

    /**
     * Returns false without reading the map.
     */
    public boolean onAdUIEventWithMapParams(int type, Map<String, Object> map) {
        return false;
    }

    /**
     * Interface override with no action; hdrRate is ignored.
     */
    @Override
    public void onHdrRateChange(int hdrRate) {

    }

    public boolean interceptShowPreViewImage() {
        return false;
    }

    public boolean interceptEnterPipMode() {
        return false;
    }

    public void disableAIRecognition() {
    }

    public void onVolumeControlViewShow(boolean isShow) {

    }

    public void onScreamNightMultiModeOpenOrClose(boolean isOpen) {
    }

    public boolean interceptOnlyYouClick() {
        return false;
    }

    /**
     * Interface override that ignores hasDolby and shows nothing.
     */
    @Override
    public void showHDRorDVIntroduceView(boolean hasDolby) {

    }

    public String getInteractFunName() {return null;}

    public boolean enableShowSeekViewDesc() {
        return false;
    }

    public boolean isSeekViewVisible() {
        return false;
    }

    public boolean isEnteringBulletTimeMode() {
        return false;
    }

    public boolean isBulletTimeVideo() {
        return false;
    }

    public boolean isInBulletTimeMode() {
        return false;
    }

    public String getBulletTimeLottiePath() {
        return null;
    }

    /**
     * Ignores position and reports false for every value.
     */
    public boolean isCurrentPositionInPerspectiveSyncSection(int position) {
        return false;
    }

    public void loginInBulletTimeMode() {

    }

    public void exitBulletTimeMode() {

    }

    /**
     * Returns null, not an empty list, whatever funName and multiViewEnable are.
     */
    public List<VideoHotInfo.VideoHot> getInteractWonderfulPoints(String funName, boolean multiViewEnable) {
        return null;
    }

    public void requestShowQiguanPanel(@NonNull ShowQiguanPanelEvent info) {

    }

    public void showRnPanel(@NonNull ShowRNPanelEvent info) {

    }

    /**
     * Empty; the panelIds array is neither read nor kept.
     */
    public void onHidingAllRightPanel(int[] panelIds, boolean needShowDefaultPanel) {

    }

    public void onHidingRightPanel(int fromPanelId, boolean needShowDefaultPanel) {

    }

    /**
     * Receives an ExchangeVipInfo but does nothing with it; a subclass has to override this to
     * display it.
     */
    public void showExchangeVipTips(int type, ExchangeVipInfo exchangeVipInfo) {

    }

    public void showShakeAndFlushPanel() {

    }

    public void updateAudioModeUI(boolean isAudioMode) {
    }
}
