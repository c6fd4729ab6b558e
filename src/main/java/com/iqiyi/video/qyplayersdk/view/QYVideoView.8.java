package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartWithParamListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import app.player.MediaPlayerProxy;
import app.player.AudioModeListener;
import app.player.QYMediaPlayer;

import config.IConfigManager;
import config.PlayerConfigManager;
import app.preload.NextVideoPreloader;
import app.preload.PreloadController;
import app.preload.PreloadManager;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayData;
import org.json.JSONException;
import org.json.JSONObject;

import player2.PlayerFeatureInfo;

import player.stats2.PlayerInternalInfo;
import player.stats2.StatisticsController;
import player.stats2.StatisticsListener;
import player.log.PlayerLog;
import player.vv.ParamBundle;

/**
 * Each setter stores its value in a field of this view. When mQYMediaPlayer already exists, the
 * setter also writes the value into the player, its proxy, its callback holder or a component
 * below them. With no player, or with a null link along the way, only the local field changes;
 * methods that keep no field, such as setMute or setNextMovie, then do nothing.
 */
public class QYVideoView {
    private QYMediaPlayer mQYMediaPlayer;
    private PlayerConfigManager mConfigManager;
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";


    private IMaskLayerDataSource mMaskLayerDataSource;
    private IMaskLayerInvoker mMaskLayerInvoker;


    private IPlayerRecordAdapter mPlayerRecordAdapter;

    private ParamBundle mPlayVVSource;
    private ILanmeVia mLanmeVia;


    private AudioModeListener mPageDataSource;

    private IQYAd mAd;
    private IOnBufferingUpdateListener mOnBufferingUpdateListener;
    private IOnCompletionListener mOnCompletionListener;
    private IOnErrorInterceptor mOnErrorInterceptor;
    private IOnErrorListener mOnErrorListener;
    private IOnInitListener mOnInitListener;
    private IOnMovieStartListener mOnMovieStartListener;
    private IOnMovieStartWithParamListener mOnMovieStartWithParamListener;
    private IOnPreparedListener mOnPreparedListener;
    private IOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private ViewGroup mParentView;
    private IPlayDataListener mPlayDataListener;
    private IPlayRecordTimeListener mPlayRecordTimeListener;
    private IPlayStateListener mPlayStateListener;
    private PlayerDefaultListener mPlayerDefaultListener;
    private IPlayerHandlerListener mPlayerHandlerListener;
    private IPlayerInfoChangeListener mPlayerInfoChangeListener;
    private IMaskLayerManager mPelraVoLayerManager;
    private PlayerFeatureInfo mPlayerRateAdapter;
    private IPreloadSuccessListener mPreloadSuccessListener;
    private IOnSeekListener mSeekListener;
    private StatisticsListener mStatisticsListener;
    private ISurfaceListener mSurfaceListener;


    public void setLiveMessage(int type, String jsonStr) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.mCoreWrapper;
                if (coreWrapper != null) {
                    // counts the calls in progress on the core; a negative count blocks the call
                    AtomicInteger activeCalls = coreWrapper.mActiveCalls;
                    // getAndIncrement returns the count from before this call, so a count of 0
                    // lets the call through and leaves 1 while it runs. A count of -1 skips the
                    // call and leaves 0 until the finally block.
                    try {
                        if (activeCalls.getAndIncrement() >= 0) {
                            coreWrapper.mCore.setLiveMessage(type, jsonStr);
                        }
                    } finally {
                        // The decrement runs whether the core call happened, was skipped or threw,
                        // so every increment above is undone. With a starting count of 0 it
                        // returns to 0; with a starting count of -1 it returns to -1.
                        activeCalls.getAndDecrement();
                    }
                }
            }
        }
    }

    public void setLiveTrialWatchingLeftTime(long time) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                // Stored only in the proxy's play params. Nothing is kept locally, so a value set
                // before the player exists is lost.
                proxy.mPlayParams.liveTrialWatchingLeftTime = time;
            }
        }
    }

    public void setMaskLayerDataSource(IMaskLayerDataSource maskLayerDataSource) {
        mMaskLayerDataSource = maskLayerDataSource;
        // A null data source clears only the local field, and the player keeps the one it already
        // had.
        if (mQYMediaPlayer != null && maskLayerDataSource != null) {
            mQYMediaPlayer.mMaskLayerDataSource = maskLayerDataSource;
        }
    }

    /**
     * Stored only; this setter does not write to the player.
     */
    public QYVideoView setMaskLayerInvoker(IMaskLayerInvoker maskLayerInvoker) {
        mMaskLayerInvoker = maskLayerInvoker;
        return this;
    }

    public void setMultiResId(String multiResId) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                // Stored only in the proxy's play params. Nothing is kept locally, so a value set
                // before the player exists is lost.
                proxy.mPlayParams.multiResId = multiResId;
            }
        }
    }

    public void setMute(boolean isMute) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setMute--, isMute=", isMute);
        if (mQYMediaPlayer != null) {
            // true maps to mute type 3 and false to 0; no other type is sent from here.
            int muteType = isMute ? 3 : 0;
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.mCoreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.setMute(muteType);
                }
            }
        }
    }


    public void setNextMovie(PlayData playData) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                proxy.setNextMovie(playData);
            }
        }
    }

    public void setNextPlayerListener(PlayerDefaultListener playerDefaultListener) {
        mPlayerDefaultListener = playerDefaultListener;
        // A null listener clears the local field but is not pushed, so the player keeps its
        // previous default listener. This path never creates content buy.
        if (mPlayerDefaultListener != null && mQYMediaPlayer != null) {
            mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
        }
    }

    /**
     * In this and the other listener setters that write to mCallbackHolder, null is forwarded too
     * and clears the holder's listener. Each returns this for chaining.
     */
    public QYVideoView setOnBufferingUpdateListener(IOnBufferingUpdateListener OnBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = OnBufferingUpdateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnBufferingUpdateListener = this.mOnBufferingUpdateListener;
        }
        return this;
    }


    public QYVideoView setOnCompletionListener(IOnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnCompletionListener = mOnCompletionListener;
        }
        return this;
    }


    public QYVideoView setOnErrorInterceptor(IOnErrorInterceptor onErrorInterceptor) {
        mOnErrorInterceptor = onErrorInterceptor;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnErrorInterceptor = mOnErrorInterceptor;
        }
        return this;
    }


    public QYVideoView setOnErrorListener(IOnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnErrorListener = mOnErrorListener;
        }
        return this;
    }


    public QYVideoView setOnInitListener(IOnInitListener onInitListener) {
        mOnInitListener = onInitListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnInitListener = mOnInitListener;
        }
        return this;
    }


    public QYVideoView setOnMovieStartListener(IOnMovieStartListener onMovieStartListener) {
        mOnMovieStartListener = onMovieStartListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnMovieStartListener = mOnMovieStartListener;
        }
        return this;
    }


    public QYVideoView setOnMovieStartWithParamListener(IOnMovieStartWithParamListener onMovieStartWithParamListener) {
        mOnMovieStartWithParamListener = onMovieStartWithParamListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnMovieStartWithParamListener = mOnMovieStartWithParamListener;
        }
        return this;
    }


    public QYVideoView setOnPreparedListener(IOnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnPreparedListener = mOnPreparedListener;
        }
        return this;
    }


    public QYVideoView setOnSeekListener(IOnSeekListener onSeekListener) {
        mSeekListener = onSeekListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnSeekListener = mSeekListener;
        }
        return this;
    }


    public QYVideoView setOnVideoSizeChangedListener(IOnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
        }
        return this;
    }

    public void setPageDataSource(AudioModeListener pageDataSource) {
        this.mPageDataSource = pageDataSource;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mPageDataSource = pageDataSource;
        }
    }

    public QYVideoView setParentAnchor(ViewGroup parentView) {
        mParentView = parentView;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mParentView = mParentView;
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                // Once a player exists, parentView must be non-null, since its context is read
                // here even when the core wrapper is missing.
                Context context = mParentView.getContext();
                PlayerCoreWrapper coreWrapper = proxy.mCoreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.setParentAnchor(context, mParentView);
                }
            }
        }
        return this;
    }


    public QYVideoView setPlayDataListener(IPlayDataListener playDataListener) {
        mPlayDataListener = playDataListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mPlayDataListener = mPlayDataListener;
        }
        return this;
    }


    /**
     * Stored only; this setter does not write to the player.
     */
    public QYVideoView setPlayRecordTimeListener(IPlayRecordTimeListener playRecordTimeListener) {
        mPlayRecordTimeListener = playRecordTimeListener;
        return this;
    }


    public QYVideoView setPlayStateListener(IPlayStateListener playStateListener) {
        this.mPlayStateListener = playStateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mPlayStateListener = this.mPlayStateListener;
        }
        return this;
    }

    public void setPlayVVSource(ParamBundle playVVSource) {
        mPlayVVSource = playVVSource;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                StatisticsController statisticsController = proxy.mStatisticsController;
                if (statisticsController != null) {
                    // The VV source reaches statistics only when the proxy already has a
                    // statistics controller. Otherwise it stays only in the local field.
                    statisticsController.mVVSource = mPlayVVSource;
                }
            }
        }
    }


    public QYVideoView setPlayerHandlerListener(IPlayerHandlerListener playerHandlerListener) {
        mPlayerHandlerListener = playerHandlerListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mPlayerHandlerListener = mPlayerHandlerListener;
        }
        return this;
    }


    public QYVideoView setPlayerInfoChangeListener(IPlayerInfoChangeListener playerInfoChangeListener) {
        this.mPlayerInfoChangeListener = playerInfoChangeListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mPlayerInfoChangeListener = this.mPlayerInfoChangeListener;
        }
        return this;
    }


    public QYVideoView setPlayerListener(PlayerDefaultListener playerDefaultListener) {
        mPlayerDefaultListener = playerDefaultListener;
        if (mQYMediaPlayer != null) {
            // Unlike setNextPlayerListener, this forwards a null listener to the player as well.
            mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
        }
        // Content buy is created lazily, at most once per view, and only for a non-null listener.
        // If initLanmeVia leaves mLanmeVia null, nothing is pushed and the next non-null
        // listener tries again.
        if (mLanmeVia == null && mPlayerDefaultListener != null) {
            initLanmeVia();
            if (mQYMediaPlayer != null) {
                if (mLanmeVia != null) {
                    // The same content buy instance goes to the player, its proxy and its callback
                    // holder, so all three refer to one object. With no player it stays only in
                    // the local field.
                    mQYMediaPlayer.mLanmeVia = mLanmeVia;
                    MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
                    if (proxy != null) {
                        proxy.mLanmeVia = mLanmeVia;
                    }
                    mQYMediaPlayer.mCallbackHolder.mLanmeVia = mLanmeVia;
                }
            }
        }
        return this;
    }

    /**
     * Stored only; this setter does not write to the player.
     */
    public void setPelraVoLayerManager(IMaskLayerManager pelraVoLayerManager) {
        mPelraVoLayerManager = pelraVoLayerManager;
    }

    /**
     * Stored only; this setter does not write to the player.
     */
    public QYVideoView setPlayerRatePlayAdapter(PlayerFeatureInfo rateAdapter) {
        mPlayerRateAdapter = rateAdapter;
        return this;
    }


    public QYVideoView setPlayerRecordAdapter(IPlayerRecordAdapter adapter) {
        mPlayerRecordAdapter = adapter;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                proxy.mRecordAdapter = mPlayerRecordAdapter;
            }
        }
        return this;
    }

    public void setPreloadConfig(PreLoadConfig preLoadConfig) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                PreloadManager preloadManager = proxy.mPreloadManager;
                // The proxy's preload manager is dereferenced without a null check, so it has to
                // exist whenever the proxy does.
                preloadManager.mPreloadController.mPreLoadConfig = preLoadConfig;
                preloadManager.applyConfig();
            }
        }
    }

    public QYVideoView setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo, PreLoadConfig preLoadConfig) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                PreloadManager preloadManager = proxy.mPreloadManager;
                PreloadController preloadController = preloadManager.mPreloadController;
                NextVideoPreloader nextVideoPreloader = preloadController.mNextVideoPreloader;
                if (nextVideoPreloader != null) {
                    nextVideoPreloader.mFetchNextVideoInfo = fetchNextVideoInfo;
                }
                // The config is set and applied even when no next-video preloader exists. In that
                // case only the fetcher is dropped.
                preloadController.mPreLoadConfig = preLoadConfig;
                // Both the fetcher and the config are assigned before applyConfig() is called.
                preloadManager.applyConfig();
            }
        }
        return this;
    }

    public QYVideoView setPreloadSuccessListener(IPreloadSuccessListener successListener) {
        this.mPreloadSuccessListener = successListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mPreloadSuccessListener = this.mPreloadSuccessListener;
        }
        return this;
    }

    public QYVideoView setQYPlayerConfig(@NonNull QYPlayerConfig config) {
        // mConfigManager must be non-null here. The config goes only to this view's manager, not
        // to the player's config manager.
        mConfigManager.setConfig(config);
        return this;
    }


    public void setQyAd(IQYAd ad) {
        mAd = ad;
        if (mQYMediaPlayer != null) {
            IConfigManager configManager = mQYMediaPlayer.mConfigManager;
            // Only the first ad is installed into the player. Once mQYMediaPlayer.mAd is set,
            // later calls change only the local field and neither re-init nor replace the player's
            // ad. Passing null while the player has none leaves the slot empty, so a later
            // non-null ad can still be installed.
            if (mQYMediaPlayer.mAd == null) {
                mQYMediaPlayer.mAd = ad;
                MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
                if (proxy != null) {
                    proxy.mAd = ad;
                }
                if (ad != null) {
                    // The player's config manager has to be a PlayerConfigManager here, or this
                    // cast throws ClassCastException.
                    PlayerConfigManager playerConfigManager = (PlayerConfigManager) configManager;
                    QYPlayerConfig playerConfig = playerConfigManager.mConfig;
                    // adConfig is null when either the player config or its ad config is missing,
                    // and init receives that null as is.
                    QYPlayerADConfig adConfig = playerConfig != null && playerConfig.getAdConfig() != null
                            ? playerConfigManager.mConfig.getAdConfig() : null;
                    mQYMediaPlayer.mAd.init(mQYMediaPlayer.mContext, mQYMediaPlayer.mPlayerInvoker,
                            mQYMediaPlayer.mAdInvoker, mQYMediaPlayer.mPlayerInfoProvider,
                            mQYMediaPlayer.mTaskExecutor, mQYMediaPlayer.mUiHandler, adConfig);
                }
            }
        }
    }

    /**
     * Deprecated
     */
    @Deprecated
    public void setShowVideoOriginSize4WaterMark(int width, int height) {
    }

    public QYVideoView setStatisticsBizInjector(PlayerInternalInfo playerInternalInfo) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
        }
        return this;
    }

    public void setStatisticsListener(StatisticsListener statisticsListener) {
        mStatisticsListener = statisticsListener;
        if (mQYMediaPlayer != null) {
            // A null listener is kept locally but not forwarded, so the player keeps its previous
            // statistics listener.
            if (mStatisticsListener != null) {
                mQYMediaPlayer.mStatisticsListener = mStatisticsListener;
            }
        }
    }

    public void setStopMovieTime(long time) {
        if (mQYMediaPlayer != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("current_end_time", time);
                MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
                if (proxy != null) {
                    PlayerCoreWrapper coreWrapper = proxy.mCoreWrapper;
                    if (coreWrapper != null) {
                        // The core is prepared for the stop time before command 21 carries the
                        // JSON with "current_end_time" to the player.
                        coreWrapper.prepareStopTime();
                    }
                }
                mQYMediaPlayer.invokeCommand(21, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSurfaceFrameRate(float frameRate) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.mCoreWrapper;
                if (coreWrapper != null) {
                    PlayerCore core = coreWrapper.mCore;
                    if (core != null) {
                        // The frame rate is dropped silently if the player, proxy, wrapper or core
                        // is missing.
                        core.setSurfaceFrameRate(frameRate);
                    }
                }
            }
        }
    }

    public QYVideoView setSurfaceListener(ISurfaceListener surfaceListener) {
        this.mSurfaceListener = surfaceListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mCallbackHolder.mSurfaceListener = this.mSurfaceListener;
        }
        return this;
    }
}
