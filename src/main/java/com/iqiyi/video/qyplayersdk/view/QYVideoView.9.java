package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import player.vv.VVDecorator;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import player.params.PlayerParams;

import app.player.BigCorePingbackTask;
import app.player.MediaPlayerProxy;
import app.player.QYMediaPlayer;

import app.preload.BasePreloader;
import app.preload.NextVideoPreloader;
import app.preload.PreloadController;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.watermark.WaterMarkImageView;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;

import player.surface.PlayerSurface;
import app.pingback3.PlayerStartVvController;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorderImpl;
import player.log.PlayerLog;
import app.player.debuginfo.DebugInfoPresenter;
import debugview.DebugInfoPanel;
import debugdata.DebugInfoCollector;
import watermark.WaterMarkManager;
import playerconfig.ConfigRef;
import playerconfig.PlayerConfigManager;

import interceptor.BigcoreVPlayInterceptor;

import player.stats2.StatisticsController;

public class QYVideoView
{
	private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
	private PlayerConfigManager mConfigManager;
	private IMaskLayerManager mPelraVoLayerManager;
	private IMaskLayerInvoker mMaskLayerInvoker;
	private Context mContext;
	private final PlayerEventRecorder mPlayerEventRecorder;
	private QYMediaPlayer mQYMediaPlayer;
	private IVVCollector mVVCollector;
	private IOnTrackInfoUpdateListener mTrackInfoListener;
	private IVideoProgressListener mProgressChangeListener;
	private IQYAd mAd;
	private ViewGroup mParentView;
	private AsyncJob mConfirmPlayCoreJob;
	private BigcoreVPlayInterceptor mSystemCoreVplayInterceptor;
	private PlayerDefaultListener mPlayerDefaultListener;

	public QYVideoView setSystemCoreVPlayInterceptor(BigcoreVPlayInterceptor interceptor)
	{
		// The interceptor is kept in the field even when no player exists yet. Propagation to the
		// proxy and next-video preloader stops silently at the first missing link.
		mSystemCoreVplayInterceptor = interceptor;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				proxy.systemCoreVplayInterceptor = interceptor;
				BasePreloader preloader = proxy.preloader;
				if (preloader != null) {
					PreloadController controller = preloader.controller;
					if (controller != null) {
						NextVideoPreloader nextPreloader = controller.nextPreloader;
						if (nextPreloader != null) {
							nextPreloader.vplayInterceptor = interceptor;
						}
					}
				}
			}
		}
		return this;
	}

	public QYVideoView setTrackInfoListener(IOnTrackInfoUpdateListener tracklListener)
	{
		// Stored here and also set on the live player's callback holder when one exists.
		mTrackInfoListener = tracklListener;
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.callbackHolder.trackInfoListener = tracklListener;
		}
		return this;
	}

	public QYVideoView setVVCollector(IVVCollector vvCollector)
	{
		// The collector reaches the statistics controller only if a player and proxy exist.
		// Otherwise it is only kept in the field.
		mVVCollector = vvCollector;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.vvCollector = vvCollector;
				}
			}
		}
		return this;
	}

	public QYVideoView setVideoProgressChangeListener(IVideoProgressListener progressChangeListener)
	{
		mProgressChangeListener = progressChangeListener;
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.callbackHolder.progressListener = progressChangeListener;
		}
		return this;
	}

	public void setVideoViewBackgroundColor(int color)
	{
		if (mParentView != null) {
			mParentView.setBackgroundColor(color);
		}
	}

	public void setVideoViewOffset(Integer width, Integer height)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					// The surface view is assumed to be a PlayerSurface. Any other view type
					// throws ClassCastException.
					View view = playerCoreWrapper.surfaceView;
					if (view != null) {
						((PlayerSurface)view).setVideoSize(width, height);
					}
				}
			}
		}
	}

	public void setVolume(int leftVolume, int rightVolume)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerWrapper = proxy.coreWrapper;
				if (playerWrapper != null) {
					playerWrapper.setVolume(leftVolume, rightVolume);
				}
			}
		}
	}

	public void setWaterMarkOnRightTop(boolean rightTop)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				WaterMarkManager waterMarkManager = proxy.waterMarkManager;
				// Only acts when the stick-show watermark setting is on and rightTop is true.
				// Passing false leaves the watermark where it is.
				if (waterMarkManager != null && proxy.playerSettings.isStickShowWaterMark()) {
					WaterMarkImageView waterMarkView = waterMarkManager.portraitView;
					if (waterMarkView != null && rightTop) {
						waterMarkView.reset();
						waterMarkView.positionIndex = 0;
						waterMarkView.updatePosition(0, false);
					}
				}
			}
		}
	}

	public void showDebugInfo()
	{
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.showDebugInfo();
		}
	}

	public void showOrHiddenVipLayer(boolean canShow, int vipState, ViewGroup parentView)
	{
	}

	@Deprecated
	public void showOrHideAdView(int adType, boolean isShow)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				IQYAd ad = proxy.qyAd;
				if (ad != null) {
					ad.showOrHideAdView(adType, isShow);
				}
			}
		}
	}

	public void showOrHideWatermark(boolean toShow)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				proxy.updateWaterMark(toShow);
			}
		}
	}

	public void showPelraVoLayer(int maskLayerType, ViewGroup viewGroup, boolean isFullView,
									IMaskLayerEventClickListener eventClickListener, IVideoViewStatus viewStatus)
	{
		showPelraVoLayer(maskLayerType, viewGroup, isFullView, eventClickListener, viewStatus, true);
	}

	public void skipSlide(boolean canSkip)
	{
		// The same flag is used for both skip arguments.
		skipSlide(canSkip, canSkip);
	}

	public void sleep()
	{
		if (mQYMediaPlayer != null) {
			PlayerLog.logDebug("PLAY_SDK_API", TAG, " --sleep--.");
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				// Playback is paused through the proxy before the core is put to sleep.
				proxy.pause();
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null)
					playerCoreWrapper.sleep();
			}
		}
	}

	public void start()
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --start--.");
		((PlayerEventRecorderImpl) mPlayerEventRecorder).addEvent(new PlayerEvent2("API_start"));
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.start();
			// The screen is only ever kept on here, never turned off.
			if (mConfigManager.playerConfig.getControlConfig().isKeepScreenOn()) {
				setKeepScreenOn(true);
			}
		}
	}

	public void startLoad()
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --startLoad--.");
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				AtomicInteger useCount = playerCoreWrapper.useCount;
				// the core is called only while the usage count is not negative
				try {
					// The core is called only if the usage count was not negative before this
					// call's increment. The finally block always undoes the increment, so the
					// count ends where it started whether or not the core was called or threw.
					if (useCount.getAndIncrement() >= 0) {
						playerCoreWrapper.core.startLoad();
					}
				} finally {
					useCount.getAndDecrement();
				}
				PlayerTrafficeTool.deliverJniActionTrafficeStatistics(
					PlayerInfoUtils.getTvId(proxy.playerInfo), "startLoad");
			}
		}
	}

	public boolean startNextMovie()
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					playerCoreWrapper.prepareNext();
					// The wrapper is read again after prepareNext, so the usage check and the
					// startNextMovie call act on whatever wrapper the proxy holds at that point.
					PlayerCoreWrapper currentWrapper = proxy.coreWrapper;
					AtomicInteger useCount = currentWrapper.useCount;
					// the core is called only while the usage count is not negative
					if (useCount.getAndIncrement() >= 0) {
						try {
							return currentWrapper.core.startNextMovie();
						} finally {
							useCount.getAndDecrement();
						}
					}
					// This is reached only when the count was negative and the core was skipped.
					// It undoes that increment. When the core was called, the finally block above
					// has already done so, so each increment is matched by exactly one decrement.
					useCount.getAndDecrement();
				}
			}
		}
		return false;
	}

	public void stopLoad()
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --stopLoad--.");
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				AtomicInteger useCount = playerCoreWrapper.useCount;
				// the core is called only while the usage count is not negative
				try {
					if (useCount.getAndIncrement() >= 0) {
						playerCoreWrapper.core.stopLoad();
					}
				} finally {
					useCount.getAndDecrement();
				}
				PlayerTrafficeTool.deliverJniActionTrafficeStatistics(
					PlayerInfoUtils.getTvId(proxy.playerInfo), "stopLoad");
			}
		}
	}

	public void stopPlayback(boolean isRelease)
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --stopPlayback--, isRelease=", isRelease);
		((PlayerEventRecorderImpl) mPlayerEventRecorder).addEvent(new PlayerEvent2("API_stop_play_back"));
		if (mMaskLayerInvoker != null) {
			// Player info is cleared from the mask layer and any pending confirm-core job is
			// cancelled before the player stops. The core is released only when isRelease is true.
			mMaskLayerInvoker.setPlayerInfo(null);
		}
		if (mConfirmPlayCoreJob != null) {
			mConfirmPlayCoreJob.cancel();
		}
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.stop();
			if (isRelease) {
				MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
				if (proxy != null) {
					mQYMediaPlayer.coreController.releasePlayerCore(proxy);
				}
			}
		}
	}

	public AudioTrack switchAudioMode(int type, int mode)
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --switchAudioMode--, mode = " + type, "state = " + mode);
		// The control config is updated even without a player, in which case null is returned.
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
				.copyFrom(mConfigManager.playerConfig.getControlConfig())
				.onlyPlayAudio(type).build();
		mConfigManager.updateControlConfig(controlConfig);

		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.switchAudioMode(type, mode);
		}
		return null;
	}

	public void switchDolby(boolean isOpenDolby)
	{
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --switchDolby--, isOpenDolby=", isOpenDolby);
		AudioTrackInfo audioTrackInfo = getNullableAudioTrackInfo();
		if (audioTrackInfo != null) {
			// The Dolby choice is passed as 1 when opening and 0 otherwise. Nothing changes when
			// there is no audio track info.
			AudioTrack audioTrack = AudioTrackUtils.getAudioTrack(audioTrackInfo.getAllAudioTracks(),
					audioTrackInfo.getCurrentAudioTrack(), -1, isOpenDolby ? 1 : 0);
			changeAudioTrack(audioTrack);
		}
	}

	public void tryAddSurfaceView()
	{
		tryAddSurfaceView(null);
	}

	public void tryInit()
	{
		// Initializes only once and only when a context is present.
		if (mQYMediaPlayer == null && mContext != null) {
			init(null);
		}
	}

	public void tryRefreshVideoSizeChanged()
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					PlayerCoreWrapper.VideoSizeRunnable videoSizeTask = playerCoreWrapper.videoSizeTask;
					if (videoSizeTask != null) {
						View view = playerCoreWrapper.surfaceView;
						if (view != null) {
							((PlayerSurface)view).refreshVideoSize(videoSizeTask.videoWidth, videoSizeTask.videoHeight);
						}
						// On the main thread the size task runs at once. From any other thread it
						// is posted to the wrapper's UI handler, so the task itself always runs on
						// the UI thread.
						if (Looper.myLooper() == Looper.getMainLooper()) {
							playerCoreWrapper.videoSizeTask.run();
							return;
						}
						playerCoreWrapper.uiHandler.post(playerCoreWrapper.videoSizeTask);
					}
				}
			}
		}
	}

	public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				proxy.updateAlbumVideoInfo(albumInfo, videoInfo);
			}
		}
	}

	public void updateAudioMode(int type)
	{
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
				.copyFrom(mConfigManager.playerConfig.getControlConfig())
				.onlyPlayAudio(type).build();
		mConfigManager.updateControlConfig(controlConfig);
	}

	public void updateBigCorePingbackInfo(String pingbackInfo)
	{
		if (mQYMediaPlayer != null) {
			JobManagerUtils.postRunnable(new BigCorePingbackTask(mQYMediaPlayer, pingbackInfo), mQYMediaPlayer.jobTag);
		}
	}

	public void updateContext(Context context)
	{
		Context origContext = PlayerParams.getOriginalContext(context);
		// The unwrapped original context is compared, so a wrapper of the current context changes
		// nothing. Headset and network listeners are unregistered before the swap and registered
		// again after it, so they are tied to the new context.
		if (mContext != origContext) {
			unRegisterHeadSetListener();
			unRegisterNetWorkListener();
			mContext = origContext;
			if (mQYMediaPlayer != null) {
				mQYMediaPlayer.context = origContext;
				MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
				if (proxy != null) {
					proxy.context = origContext;
					PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
					if (playerCoreWrapper != null)
						playerCoreWrapper.context = origContext;
					WaterMarkManager waterMarkManager = proxy.waterMarkManager;
					if (waterMarkManager != null)
						waterMarkManager.portraitView = null;
					DebugInfoPresenter debugInfoPresenter = proxy.debugInfoPresenter;
					if (debugInfoPresenter != null) {
						debugInfoPresenter.detachViews();
						proxy.debugInfoPresenter.release();
						proxy.debugInfoPresenter = null;
					}
				}
			}
			reCreateSurfaceViewAndWaterMark();
			registerHeadsetListener();
			registerNetWorkListener();
		}
	}

	public void updateDebugInfoParentView(ViewGroup dstParentView)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				DebugInfoPresenter debugInfoPresenter = proxy.debugInfoPresenter;
				if (debugInfoPresenter != null && dstParentView != null) {
					// Nothing is rebuilt when the target container is already in use. Otherwise
					// the old views are detached and the old panel's collector is stopped and
					// emptied. A new panel is then built on the new container.
					if (debugInfoPresenter.container != dstParentView) {
						debugInfoPresenter.detachViews();
						debugInfoPresenter.container = dstParentView;
						DebugInfoPanel panel = debugInfoPresenter.panel;
						if (panel != null) {
							panel.contentView = null;
							panel.infoView = null;
							DebugInfoCollector collector = panel.collector;
							collector.collecting = false;
							collector.records.clear();
							collector.observers.clear();
							debugInfoPresenter.panel = null;
						}
						// This is always true at this point, whether the old panel existed or not,
						// so a fresh panel is always created after a container change.
						if (debugInfoPresenter.panel == null) {
							debugInfoPresenter.panel = new DebugInfoPanel(debugInfoPresenter.container,
									debugInfoPresenter.dataSource);
						}
					}
				}
			}
		}
	}

	public void updateOriSize(int width, int height)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					playerCoreWrapper.oriWidth = width;
					playerCoreWrapper.oriHeight = height;
				}
			}
		}
	}

	public void updatePlayerConfig(QYPlayerConfig quickPlayerConfig)
	{
		// Replaces the whole config. The player is not touched here.
		mConfigManager.setPlayerConfig(quickPlayerConfig);
	}

	public void updatePelraVoLayer(int code)
	{
		if (mPelraVoLayerManager != null) {
			mPelraVoLayerManager.updatePelraVoLayer(code);
		}
	}

	public void updateQosData(String key, String value)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					VVDecorator vv = statisClient.vvClient;
					if (vv != null) {
						vv.updateQosData(key, value);
					}
				}
			}
		}
	}

	public void updateQyAd(IQYAd qyAd)
	{
		mAd = qyAd;
		if (mQYMediaPlayer != null) {
			ConfigRef configRef = mQYMediaPlayer.configRef;
			if (qyAd != null) {
				IQYAd ad = mQYMediaPlayer.qyAd;
				// The previous ad is released before it is replaced. The player and its proxy are
				// both pointed at the new ad.
				if (ad != null) {
					ad.release();
				}
				mQYMediaPlayer.qyAd = qyAd;
				MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
				if (proxy != null)
					proxy.qyAd = qyAd;
				PlayerConfigManager configManager = (PlayerConfigManager) configRef;
				// This stays null when there is no player config or it has no ad config, and init
				// then receives null.
				QYPlayerADConfig playerADConfig = null;
				QYPlayerConfig playerConfig = configManager.playerConfig;
				if (playerConfig != null && playerConfig.getAdConfig() != null) {
					playerADConfig = configManager.playerConfig.getAdConfig();
				}
				ad = mQYMediaPlayer.qyAd;
				ad.init(mQYMediaPlayer.context, mQYMediaPlayer.cupidCallback, mQYMediaPlayer.sourceId,
					mQYMediaPlayer.adWeakRefs, mQYMediaPlayer.width, mQYMediaPlayer.height, playerADConfig);
			}

			// The stored default listener is applied again even when qyAd is null.
			if (mPlayerDefaultListener != null) {
				mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
			}
		}
	}

	public void updateStartStatistics(String key, Long value)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					PlayerStartVvController startVVController = statisClient.startVvController;
					if (startVVController != null) {
						PlayerLog.logDebug("PLAY_SDK_VV", "updateStartStatistics", "key = ", key, " value = ", value);
						ConcurrentHashMap<String, Long> startData = startVVController.startData;
						if (startData != null) {
							// ConcurrentHashMap rejects null keys and values, so key and value
							// must be non-null. An existing key is overwritten.
							startData.put(key, value);
						}
					}
				}
			}
		}
	}

	public void updateStatistics(int qosType, long value)
	{
		if (mQYMediaPlayer != null) {
			// The value is sent as its decimal text, e.g. 1500 becomes "1500".
			String s = Long.toString(value);
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.sendVVEventAsync(qosType, s);
				}
			}
		}
	}

	public void updateStatistics2(String key, String value)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.updateVV2(key, value);
				}
			}
		}
	}
}
