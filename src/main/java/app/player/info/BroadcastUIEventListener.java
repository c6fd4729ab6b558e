/*
 * Fans player UI callbacks out to a set of DefaultUIEventListener objects kept in the context
 * field of the VivoOaidProvider held in listeners. Each forwarding method casts that field to a
 * CopyOnWriteArraySet and skips the loop when DataChecks.isCollectionEmpty reports it empty.
 * Otherwise it calls the same overload, with the same arguments, on every non-null element in the
 * set's insertion order. Some forwarding methods first write a DebugLog line. The remaining
 * overrides do nothing or return a fixed value without asking any listener, and isCastMode also
 * passes playerId to TallaRa.getOrCreate. Because the set is copy-on-write, a listener added or
 * removed during a dispatch does not affect that dispatch.
 */
package app.player.info;

import app.math.DataChecks;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo;
import com.iqiyi.videoview.player.DefaultUIEventListener;

import debug.DebugLog;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import oaid.VivoOaidProvider;

import org.json.JSONObject;

import player.stats.TallaRa;

/**
 * Forwards UI events to every registered {@link DefaultUIEventListener}.
 */
public final class BroadcastUIEventListener extends DefaultUIEventListener {

    /**
     * Every forwarding method reads context from this holder, so it must be set before the first
     * callback. A null holder throws NullPointerException, and a context that is not a
     * CopyOnWriteArraySet throws ClassCastException at the cast.
     */
    public VivoOaidProvider listeners;

    /**
     * Key handed to TallaRa.getOrCreate in isCastMode; no other method here reads it.
     */
    public int playerId;

    /**
     * Orientation callback forwarded before the switch; the method returns nothing, so listeners
     * can only act through side effects.
     */
    @Override
    public final void beforeChangeToLandscape() {
        // The log line is written before the emptiness check, so it appears even when no listener
        // is registered.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- beforeChangeToLandscape");
        // The raw cast is checked at run time, and this guard skips dispatch whenever DataChecks
        // reports the set empty. The same guard opens every forwarding method below.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            // The loop walks a snapshot of the copy-on-write set, so a listener that registers or
            // unregisters during this callback changes neither this pass nor its order. Each
            // element is cast to DefaultUIEventListener as it is read, so an element of another
            // type throws ClassCastException here.
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                // CopyOnWriteArraySet accepts a null element, so this check is what keeps a stored
                // null from being called.
                if (null != listener) {
                    // If one listener throws, the exception leaves this method and the listeners
                    // after it in the set are not called.
                    listener.beforeChangeToLandscape();
                }
            }
        }
    }

    /**
     * Same fan-out as beforeChangeToLandscape, with its own log text for the portrait transition.
     */
    @Override
    public final void beforeChangeToPortrait() {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- beforeChangeToPortrait");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.beforeChangeToPortrait();
                }
            }
        }
    }

    /**
     * Empty body: a cast button click reaches no registered listener.
     */
    @Override
    public final void clickCastBtn() {

    }

    /**
     * Does nothing, so registered listeners never receive this call.
     */
    @Override
    public final void disableAIRecognition() {

    }

    /**
     * The enable flag is passed unchanged to each non-null listener; the log line does not record
     * its value.
     */
    @Override
    public final void enableOrDisableGravityDetector(boolean enable) {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- enableOrDisableGravityDetector");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.enableOrDisableGravityDetector(enable);
                }
            }
        }
    }

    /**
     * Each listener is called only for its side effects. The boolean it returns is dropped and the
     * method answers true, even when the set is empty and no listener ran.
     */
    @Override
    public final boolean enableShowSeekViewDesc() {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- enableShowSeekViewDesc");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.enableShowSeekViewDesc();
                }
            }
        }
        // Fixed result: if every listener returns false, the caller still gets true.
        return true;
    }

    /**
     * Returns null for any type and data, without asking a listener, so callers must handle a null
     * result.
     */
    @Override
    public final JSONObject getIVGMultipleData(int type, JSONObject data) {
        return null;
    }

    /**
     * Also returns null and consults no listener.
     */
    @Override
    public final Object getIVGMultipleProgressBarData() {
        return null;
    }

    /**
     * No-op; the entrance setup is not passed on.
     */
    @Override
    public final void initAIRecognitionEntrance() {

    }

    /**
     * The TallaRa result is discarded and the answer is always false, whatever the registered
     * listeners would report.
     */
    @Override
    public final boolean isCastMode() {
        // This runs before the constant return, so whatever getOrCreate does for this playerId
        // happens on every isCastMode call.
        TallaRa.getOrCreate(playerId);
        return false;
    }

    /**
     * False for every position value, including negative ones, without asking a listener.
     */
    @Override
    public final boolean isCurrentPositionInPerspectiveSyncSection(int currentPlayingPosition) {
        return false;
    }

    @Override
    public final boolean isPerspectiveSync() {
        return false;
    }

    @Override
    public final boolean isPerspectiveSyncVideoByScript() {
        return false;
    }

    /**
     * Fixed false, whether or not any listener shows a seek view.
     */
    @Override
    public final boolean isSeekViewVisible() {
        return false;
    }

    @Override
    public final boolean isShowMultipleSyncView() {
        return false;
    }

    /**
     * The mode and state queries from isPerspectiveSync through isVibrateVideo answer false the
     * same way.
     */
    @Override
    public final boolean isSwitchingToMid() {
        return false;
    }

    @Override
    public final boolean isVibrateSwitchOpen() {
        return false;
    }

    @Override
    public final boolean isVibrateVideo() {
        return false;
    }

    /**
     * The eventType and the params reference are handed to each listener in turn. Every listener
     * receives the same params object, so a change one listener makes to it is seen by the
     * listeners called after it.
     */
    @Override
    public final void onAdUIEvent(int eventType, PlayerCupidAdParams params) {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onAdUIEvent");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onAdUIEvent(eventType, params);
                }
            }
        }
    }

    /**
     * Shares the same map reference with every listener in turn. Their return values are ignored,
     * and the method answers true whatever they report, including when none is registered.
     */
    @Override
    public final boolean onAdUIEventWithMapParams(int eventType, Map<String, Object> params) {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onAdUIEventWithMapParams");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onAdUIEventWithMapParams(eventType, params);
                }
            }
        }
        return true;
    }

    /**
     * Audio component events stop here; compare onRightPanelComponentEvent, which forwards the
     * same three parameters.
     */
    @Override
    public final void onAudioComponentEvent(int type, int status, Object args) {

    }

    /**
     * No DebugLog call here; only the fan-out runs, with force passed unchanged.
     */
    @Override
    public final void onBoxHide(boolean force) {
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onBoxHide(force);
                }
            }
        }
    }

    /**
     * Forwards with no arguments and no logging.
     */
    @Override
    public final void onBoxShow() {
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onBoxShow();
                }
            }
        }
    }

    /**
     * newBrightness goes to listeners exactly as received; this method does no clamping or range
     * check.
     */
    @Override
    public final void onBrightnessChanged(float newBrightness) {
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onBrightnessChanged(newBrightness);
                }
            }
        }
    }

    @Override
    public final void onBrightnessControlViewShow(boolean isShown) {
        // The message is concatenated before debugFormat is called, so the string is built on each
        // call whether or not DebugLog writes it.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onBrightnessControlViewShow : " + isShown);
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onBrightnessControlViewShow(isShown);
                }
            }
        }
    }

    /**
     * Danmaku right-panel visibility is not passed on; isShow is ignored.
     */
    @Override
    public final void onDanmakuRightPanelShowOrHide(boolean isShow) {

    }

    /**
     * Gesture seek progress is not forwarded; currPos, duration and position are ignored.
     */
    @Override
    public final void onGestureSeek(int currPos, int duration, int position) {

    }

    @Override
    public final void onHdrRateChange(int hdrRateType) {
        // Unlike the concatenated messages elsewhere, hdrRateType goes to debugFormat as a
        // separate argument.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onHdrRateChange hdrRateType = ", hdrRateType);
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onHdrRateChange(hdrRateType);
                }
            }
        }
    }

    /**
     * Animation progress is forwarded as received; no bounds are applied here.
     */
    @Override
    public final void onHideRightPanelAnimationUpdate(float progress) {
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onHideRightPanelAnimationUpdate(progress);
                }
            }
        }
    }

    @Override
    public final void onHidingAllRightPanel(int[] types, boolean withAnimation) {
        // The types array is logged and then handed to every listener by reference, so all
        // listeners share one array and see any change an earlier one makes.
        DebugLog.debugFormat("VideoViewEventBaseListener", ", onHidingAllRightPanel types = ", types);
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onHidingAllRightPanel(types, withAnimation);
                }
            }
        }
    }

    @Override
    public final void onHidingRightPanel(int type, boolean withAnimation) {
        // The log records withAnimation but not type; both values are forwarded.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onHidingRightPanel", " hasAnim=", withAnimation);
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onHidingRightPanel(type, withAnimation);
                }
            }
        }
    }

    /**
     * params is marked Nullable, but the body ignores it and forwards nothing.
     */
    @Override
    public final void onIVGMultiViewEvent(int type, @Nullable JSONObject params) {

    }

    @Override
    public final void onLandscapePanelInitialized() {
        // Forwarded with no arguments; the portrait counterpart is onPortraitPanelInitialized.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onLandscapePanelInitialized");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onLandscapePanelInitialized();
                }
            }
        }
    }

    @Override
    public final void onLockScreenStatusChanged(boolean isLock) {
        // The log line omits isLock; listeners receive the flag unchanged.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onLockScreenStatusChanged");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onLockScreenStatusChanged(isLock);
                }
            }
        }
    }

    @Override
    public final void onMaskLayerShow() {
        // No log line; only the fan-out runs.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onMaskLayerShow();
                }
            }
        }
    }

    @Override
    public final void onPlayPanelHide(boolean force) {
        // force is forwarded but not written to the log.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onPlayPanelHide");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onPlayPanelHide(force);
                }
            }
        }
    }

    /**
     * Unlike onPlayPanelHide, this variant forwards nothing, and isHidePlayerSettingPanel is
     * ignored.
     */
    @Override
    public final void onPlayPanelHideV2(boolean isHidePlayerSettingPanel) {

    }

    @Override
    public final void onPlayPanelShow(boolean show) {
        // show is forwarded but not logged.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onPlayPanelShow");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onPlayPanelShow(show);
                }
            }
        }
    }

    @Override
    public final void onPortraitPanelInitialized() {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onPortraitPanelInitialized");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onPortraitPanelInitialized();
                }
            }
        }
    }

    @Override
    public final void onRightPanelComponentEvent(int type, int status, Object args) {
        // type, status and args pass through by value and reference as received, with no logging.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onRightPanelComponentEvent(type, status, args);
                }
            }
        }
    }

    /**
     * Empty body; listeners are not told when this mode closes.
     */
    @Override
    public final void onScreamNightModeClosed() {

    }

    @Override
    public final void onScreenChangeToLandscape() {
        // Landscape, portrait and reverse landscape each reach listeners only through their own
        // callback; none of the three calls another.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onScreenChangeToLandscape");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onScreenChangeToLandscape();
                }
            }
        }
    }

    @Override
    public final void onScreenChangeToPortrait() {
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onScreenChangeToPortrait");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onScreenChangeToPortrait();
                }
            }
        }
    }

    @Override
    public final void onScreenChangeToReverseLandscape() {
        // Reverse landscape is forwarded as its own event, not through onScreenChangeToLandscape.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onScreenChangeToReverseLandscape");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onScreenChangeToReverseLandscape();
                }
            }
        }
    }

    @Override
    public final void onShowRightPanelAnimationUpdate(float progress) {
        // Show-animation progress is forwarded as received, matching
        // onHideRightPanelAnimationUpdate.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onShowRightPanelAnimationUpdate(progress);
                }
            }
        }
    }

    @Override
    public final void onShowingRightPanel(int type) {
        // Single-argument overload; the two-argument form near the end of the class forwards
        // separately, and neither calls the other.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onShowingRightPanel");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onShowingRightPanel(type);
                }
            }
        }
    }

    /**
     * No-op; the open flag is ignored.
     */
    @Override
    public final void onSplitModeOpenOrClose(boolean open) {

    }

    @Override
    public final void onStartLongPressFastForward(long currentPosition, MotionEvent ev) {
        // The same MotionEvent reference goes to every listener in turn, and this method makes no
        // copy of it.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onStartLongPressFastForward(currentPosition, ev);
                }
            }
        }
    }

    /**
     * Ending a gesture seek is also a no-op; only the long-press fast-forward start and stop reach
     * listeners.
     */
    @Override
    public final void onStopGestureSeek(int currPos, int duration, int position) {

    }

    @Override
    public final void onStopLongPressFastForward(long currentPosition, MotionEvent ev) {
        // Forwards the stop position and event exactly as received, with no logging.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onStopLongPressFastForward(currentPosition, ev);
                }
            }
        }
    }

    @Override
    public final void onTipsHide() {
        // Forwarded with no arguments and no logging, like onTipsShow below.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onTipsHide();
                }
            }
        }
    }

    @Override
    public final void onTipsShow() {
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onTipsShow();
                }
            }
        }
    }

    @Override
    public final void onVRModeChange(boolean enable) {
        // enable is forwarded but not included in the log line.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onVRModeChange");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onVRModeChange(enable);
                }
            }
        }
    }

    @Override
    public final void onVipUnlockClick(Bundle bundle) {
        // The Bundle is handed to each listener by reference, so entries one listener adds or
        // removes are visible to the next.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onVipUnlockClick(bundle);
                }
            }
        }
    }

    @Override
    public final void onVolumeControlViewShow(boolean isShown) {
        // The visibility flag is concatenated into the message, the same as in
        // onBrightnessControlViewShow.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onVolumeControlViewShow : " + isShown);
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onVolumeControlViewShow(isShown);
                }
            }
        }
    }

    /**
     * Page refresh requests are not forwarded.
     */
    @Override
    public final void refreshPage() {

    }

    /**
     * Ignores isShow and forwards nothing.
     */
    @Override
    public final void showConcurrentTips(boolean isShow) {

    }

    @Override
    public final void showExchangeVipTips(int type, ExchangeVipInfo info) {
        // type and info go to every listener unchanged; info is not checked for null here.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.showExchangeVipTips(type, info);
                }
            }
        }
    }

    @Override
    public final void showHDRorDVIntroduceView(boolean isShow) {
        // isShow is forwarded but not logged.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- showHDRorDVIntroduceView");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.showHDRorDVIntroduceView(isShow);
                }
            }
        }
    }

    @Override
    public final void updateAudioModeUI(boolean isAudioMode) {
        // Audio mode is forwarded without logging.
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.updateAudioModeUI(isAudioMode);
                }
            }
        }
    }

    @Override
    public final void onShowingRightPanel(int type, int needHide) {
        // This uses the same log text as the single-argument overload, so the log cannot tell the
        // two apart; needHide is forwarded but not logged.
        DebugLog.debugFormat("VideoViewEventBaseListener", "VideoUIEventBaseListener -- onShowingRightPanel");
        if (!DataChecks.isCollectionEmpty((CopyOnWriteArraySet) listeners.context)) {
            for (DefaultUIEventListener listener : (CopyOnWriteArraySet<DefaultUIEventListener>) listeners.context) {
                if (null != listener) {
                    listener.onShowingRightPanel(type, needHide);
                }
            }
        }
    }

}
