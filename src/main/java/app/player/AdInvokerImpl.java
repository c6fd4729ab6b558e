/*
 * Bridges the ad layer and the shared player: ad callbacks arrive here and become messages on the
 * player's message handler, video-type updates on the state manager, watermark changes on the
 * proxy and event dispatches to player listeners. Requests from the ad side, such as pause, resume
 * and mute, go through isAdSupported, which maps a numeric code to a playback or core mute call.
 * Several methods read the player field without a null check, so it must be assigned before they
 * run; adsController and activityHelper may stay null. setAdMute also stores the requested mute
 * flag in shared preferences when asked.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.cupid.AdsController;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.StateManager;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.event.PlayerEventDispatcher;
import org.velreren.context.QyContext;
import player.log.PlayerLog;
import watermark.RecordWaterMark;
import watermark.WaterMarkManager;
import watermark.WaterMarkModeOneTask;
import watermark.WaterMarkModeTwoTask;
import watermark.WaterMarkVisibilityTask;

public final class AdInvokerImpl implements AdHost
{
    /**
     * Cached scheduler; getScheduler fills it from the player on first use and returns the cached
     * value afterwards.
     */
    public HandlerTaskQueue activityHelper;
    /**
     * Target for data-source, click and activity calls; each of those calls checks it for null and
     * then does nothing, returns false or returns null.
     */
    public AdsController adsController;
    /**
     * Player whose state manager, message handler and proxy most methods read; it must be set
     * before use.
     */
    public QYMediaPlayer player;

    @Override
    public final void release()
    {
        QYMediaPlayer baseModule = player;
        baseModule.messageHandler.obtainMessage(40, 4142).sendToTarget();
    }

    @Override
    public final boolean isAdSupported(int adType)
    {
        QYMediaPlayer baseModule = player;
        if (!baseModule.stateManager.getCurrentState().isOnOrAfterCoreReleaseing())
        {
            MediaPlayerProxy mediaPlayerProxy = baseModule.mediaPlayerProxy;
            if (mediaPlayerProxy != null)
            {
                if (adType != 2)
                {
                    if (adType != 3)
                    {
                        if (adType != 4)
                        {
                            if (adType != 5)
                            {
                                if (adType != 13)
                                {
                                    if (adType != 14)
                                    {
                                        // Unknown code: nothing is done.
                                        return false;
                                    }
                                    else
                                    {
                                        // Mute type 0 goes through the wrapper's setMuteType; a
                                        // null wrapper skips the call, and control falls through
                                        // to the shared return true further down.
                                        PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
                                        if (playerCoreWrapper != null)
                                        {
                                            playerCoreWrapper.setMuteType(0);
                                            return true;
                                        }
                                    }
                                }
                                else
                                {
                                    PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
                                    if (playerCoreWrapper != null)
                                    {
                                        playerCoreWrapper.setMuteType(1);
                                        return true;
                                    }
                                }
                            }
                            else
                            {
                                // The core mute paths call checkPlayerCore before reading
                                // coreWrapper, which the mute-type paths do not do.
                                mediaPlayerProxy.checkPlayerCore();
                                PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
                                if (playerCoreWrapper != null)
                                {
                                    // activeCallCount brackets the core call: it is incremented
                                    // before and decremented after, including on an exception,
                                    // which is rethrown after the decrement. A negative prior
                                    // count skips setMuteMode but still restores the count.
                                    AtomicInteger atomicInteger = playerCoreWrapper.activeCallCount;
                                    if (atomicInteger.getAndIncrement() >= 0)
                                    {
                                        try
                                        {
                                            playerCoreWrapper.core.setMuteMode(0);
                                        }
                                        catch (Throwable throwable)
                                        {
                                            atomicInteger.getAndDecrement();
                                            throw throwable;
                                        }
                                    }
                                    atomicInteger.getAndDecrement();
                                    return true;
                                }
                            }
                        }
                        else
                        {
                            mediaPlayerProxy.checkPlayerCore();
                            PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
                            if (playerCoreWrapper != null)
                            {
                                // Same bracketing as code 5, with mute mode 1.
                                AtomicInteger atomicInteger = playerCoreWrapper.activeCallCount;
                                if (atomicInteger.getAndIncrement() >= 0)
                                {
                                    try
                                    {
                                        playerCoreWrapper.core.setMuteMode(1);
                                    }
                                    catch (Throwable t)
                                    {
                                        atomicInteger.getAndDecrement();
                                        throw t;
                                    }                                    
                                }
                                atomicInteger.getAndDecrement();
                            }
                        }
                        // Reached by codes 4, 5, 13 and 14 whether or not the wrapper existed.
                        return true;
                    }
                    // Code 3.
                    baseModule.pausePlayback();
                    return true;
                }
                // Code 2.
                baseModule.resumePlayback();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isAdPlaying()
    {
        QYMediaPlayer baseModule = player;
        boolean b = false;
        if (baseModule != null)
        {
            PlayerInfo info = baseModule.getPlayerInfo();
            if (info != null && info.getAlbumInfo() != null)
            {
                b = info.getAlbumInfo().getFullMarkFlag();
            }
        }
        return b;
    }

    @Override
    public final int getAdState()
    {
        QYMediaPlayer baseModule = player;
        if (baseModule == null)
        {
            return 0;
        }
        return baseModule.getAdStateCode();
    }

    @Override
    public final TaskScheduler getScheduler()
    {
        HandlerTaskQueue ha = activityHelper;
        if (ha == null)
        {
            QYMediaPlayer baseModule = player;
            activityHelper = baseModule.getTaskScheduler();
        }
        return activityHelper;
    }

    @Override
    public final void setAdsController(AdsController adsController)
    {
        this.adsController = adsController;
    }

    @Override
    public final void setAdDataSource(QYAdDataSource adDataSource)
    {
        PlayerLog.logDebugText("PLAY_SDK_AD_MAIN", "{AdInvokerImpl}, updateCupidAd; updateCupidAd = " + adDataSource);

        IQYAd iqyAd = adsController;
        if (iqyAd != null)
        {
            iqyAd.onAdDataSourceReady(adDataSource);
        }

        QYMediaPlayer baseModule = player;
        if (adDataSource != null && adDataSource.getAdType() == 0)
        {
            PlayerEventDispatcher.dispatchPlayerEvent(baseModule.playerEventListeners, 6, adDataSource);
        }
    }

    @Override
    public final Activity getActivity()
    {
        IQYAd iqyAd = adsController;
        if (iqyAd != null)
        {
            return iqyAd.getActivity();
        }
        return null;
    }

    @Override
    public final int getCurrentAudioMode()
    {
        QYMediaPlayer baseModule = player;
        if (baseModule != null)
        {
            return baseModule.getAudioMode();
        }
        return 0;
    }

    @Override
    public final PlayerInfo getPlayerInfo()
    {
        return player.getPlayerInfo();
    }

    @Override
    public final boolean isNeedRequestPauseAds()
    {
        QYMediaPlayer baseModule = player;
        boolean useState = false;
        boolean stateNeedRequestPauseAds = false;
        if (baseModule != null)
        {
            String logTag = baseModule.logTag;            
            BaseState currentState = baseModule.stateManager.getCurrentState();
            if (currentState.isOnPaused())
            {
                // The cast relies on isOnPaused being true only for Pause instances; the Playing
                // branch relies on the same for Playing.
                Pause pauseState = (Pause) currentState;
                useState = pauseState.getVideoType() == 3;
                IQYAd iqyAd = baseModule.qyAd;
                if (iqyAd != null)
                {
                    stateNeedRequestPauseAds = iqyAd.isNeedRequestPauseAds();
                    PlayerLog.logDebug("PLAY_SDK_AD_MAIN", logTag, "isNeedRequestPauseAds: ", stateNeedRequestPauseAds);
                }
            }
            else if (currentState.isOnPlaying())
            {
                Playing playingState = (Playing) currentState;
                useState = playingState.getVideoType() == 3;
                IQYAd iqyAd = baseModule.qyAd;
                if (iqyAd != null)
                {
                    stateNeedRequestPauseAds = iqyAd.isNeedRequestPauseAds();
                    PlayerLog.logDebug("PLAY_SDK_AD_MAIN", logTag, "isNeedRequestPauseAds: ", stateNeedRequestPauseAds);
                }
            }
            return useState && stateNeedRequestPauseAds;
        }
        return useState;
    }

    @Override
    public final boolean onAdClicked(PlayerCupidAdParams params)
    {
        IQYAd iqyAd = adsController;
        if (iqyAd != null)
        {
            return iqyAd.onAdClicked(params);
        }
        return false;
    }

    @Override
    public final void onAdSlotReady(long timestamp)
    {
        QYMediaPlayer baseModule = player;
        if (baseModule != null && !baseModule.stateManager.getCurrentState().isOnOrAfterCoreReleaseing())
        {
            PlayerMessageHandler h = baseModule.messageHandler;
            if (h != null)
            {
                ICupidAdStateListener cupidAdStateListener = h.cupidAdStateListener;
                if (cupidAdStateListener != null)
                {
                    cupidAdStateListener.onAdSlotReady(timestamp);
                }
            }
        }
    }

    @Override
    public final void onAdStateChange(@NonNull CupidAdState cupidAdState)
    {
        PlayerLog.logDebugText("PLAY_SDK_AD_MAIN", "{AdInvokerImpl}, onAdStateChange; cupidAdState = " + cupidAdState);

        QYMediaPlayer baseModule = player;
        StateManager stateManager = baseModule.stateManager;
        PlayerMessageHandler messageHandler = baseModule.messageHandler;
        messageHandler.obtainMessage(1, cupidAdState).sendToTarget();

        int adType = cupidAdState.getAdType();
        int adState = cupidAdState.getAdState();
        // Video-type table: ad type 0 with state 1 gives 1; type 2 with state 1 gives 2 and with
        // state 0 gives 3; type 4 with state 1 gives 4; types 5 and 9 follow the last branches.
        // Any other combination leaves the type unchanged.
        if (adType == 0 && adState == 1)
        {
            stateManager.updateVideoType(1);
        }
        else if (adType != 5 && adType != 9)
        {
            if (adType == 2)
            {
                if (adState == 1)
                {
                    stateManager.updateVideoType(2);
                }
                else if (adState == 0)
                {
                    stateManager.updateVideoType(3);
                }
            }
            else if (adType == 4 && adState == 1)
            {
                stateManager.updateVideoType(4);
            }
        }
        else if (adState == 1)
        {
            // When type 5 or 9 starts, the result depends on the current type: current 3 becomes
            // 2, and any other current type becomes 1. Ending (state 0) sets 3.
            if (stateManager.getCurrentVideoType() == 3)
            {
                stateManager.updateVideoType(2);
            }
            else
            {
                stateManager.updateVideoType(1);
            }
        }
        else if (adState == 0)
        {
            stateManager.updateVideoType(3);
        }
    
        PlayerEventDispatcher.dispatchPlayerEvent(baseModule.playerEventListeners, 3, cupidAdState);
    }

    @Override
    public final void onPlayerCupidAdStateChange(@NonNull CupidAdState cupidAdState)
    {
        PlayerLog.logDebugText("PLAY_SDK_AD_MAIN", "{AdInvokerImpl}, onPlayerCupidAdStateChange; cupidAdState = " + cupidAdState);

        QYMediaPlayer baseModule = player;
        MediaPlayerProxy mediaPlayerProxy = baseModule.mediaPlayerProxy;
        if (mediaPlayerProxy != null)
        {
            RecordWaterMark recordWaterMark = mediaPlayerProxy.recordWaterMark;
            WaterMarkManager waterMarkManager = mediaPlayerProxy.waterMarkManager;

            if (waterMarkManager != null)
            {
                Handler handler = waterMarkManager.handler;
                // A null state skips all watermark work; message 31 still carries the null.
                if (cupidAdState == null);
                else
                {
                    // Ad type 32: state 101 posts a watermark mode task chosen by wholeAdPosition,
                    // 4 for mode two and 3 for mode one, while any other value or missing extras
                    // do nothing. State 102 drops id 1 from the registries and posts a hide task
                    // if the watermark can show and is showing.
                    if (cupidAdState.getAdType() == 32)
                    {
                        if (cupidAdState.getAdState() == 101)
                        {
                            int wholeAdPosition = -1;
                            if (cupidAdState.getAdExtra() != null)
                            {
                                // Non-null extras must hold an Integer under wholeAdPosition,
                                // because the value is unboxed into an int.
                                wholeAdPosition = ((Integer) cupidAdState.getAdExtra().get("wholeAdPosition"));
                            }

                            if (wholeAdPosition == 4)
                            {
                                handler.post(new WaterMarkModeTwoTask(waterMarkManager, 1));
                            }
                            else if (wholeAdPosition == 3)
                            {
                                handler.post(new WaterMarkModeOneTask(waterMarkManager, 1));
                            }
                        }
                        else if (cupidAdState.getAdState() == 102)
                        {
                            // registeredIds and idToMode are static, so removing id 1 affects
                            // every WaterMarkManager instance.
                            ArrayList<Integer> ids = WaterMarkManager.registeredIds;
                            Integer id1 = 1;
                            if (ids.contains(id1))
                            {
                                ids.remove(id1);
                            }

                            HashMap<Integer, Integer> hashMap = WaterMarkManager.idToMode;
                            if (hashMap.containsKey(id1))
                            {
                                hashMap.remove(id1);
                            }

                            if (waterMarkManager.canShow() && waterMarkManager.isShowing)
                            {
                                handler.post(new WaterMarkVisibilityTask(waterMarkManager, 0));
                            }
                        }
                    }
                    else if (cupidAdState.getAdType() == 0 || cupidAdState.getAdType() == 2 || cupidAdState.getAdType() == 4 || cupidAdState.getAdType() == 5 || cupidAdState.getAdType() == 9)
                    {
                        if (cupidAdState.getAdState() == 101)
                        {
                            waterMarkManager.showOrHide(false);
                            if (recordWaterMark != null)
                            {
                                recordWaterMark.updateVisibility(8);
                            }
                        }
                        else if (cupidAdState.getAdState() == 102)
                        {
                            mediaPlayerProxy.updateWaterMark(true);
                            if (recordWaterMark != null)
                            {
                                recordWaterMark.updateVisibility(0);
                            }
                        }
                    }
                }
            }
        }

        baseModule.messageHandler.obtainMessage(31, cupidAdState).sendToTarget();
    }

    @Override
    public final boolean setAdMute(boolean mute, boolean updateSPKey)
    {
        boolean handled;
        QYPlayerADConfig adConfig = null;

        QYMediaPlayer baseModule = player;
        QYPlayerConfig config = baseModule.getPlayerConfig();
        QYPlayerControlConfig controlConfig = null;
        if (config != null)
        {
            controlConfig = config.getControlConfig();
        }
        // A control config mute type of 1 or more routes through setMuteType with codes 13/14;
        // otherwise core mute mode with codes 4/5 is used. The result is whatever isAdSupported
        // returns.
        boolean mutePrior = false;
        if (controlConfig != null)
        {
            mutePrior = controlConfig.getMuteType() >= 1;
        }
        
        if (mutePrior)
        {
            int op = mute ? 13 : 14;
            handled = isAdSupported(op);
        }
        else
        {
            int op = mute ? 4 : 5;
            handled = isAdSupported(op);
        }

        if (updateSPKey)
        {
            if (baseModule != null)
            {
                MediaPlayerProxy mediaPlayerProxy = baseModule.mediaPlayerProxy;
                if (mediaPlayerProxy != null)
                {
                    adConfig = mediaPlayerProxy.adConfig;
                }
            }

            // A missing ad config counts as permission to write; a present one must allow it
            // through writeAdMuteOperation.
            if (adConfig == null || adConfig.writeAdMuteOperation())
            {
                Context appContext = QyContext.getAppContext();
                PlayerSPUtility.setAdsSilenceStatus(appContext, mute);
            }
        }

        return handled;
    }
}
