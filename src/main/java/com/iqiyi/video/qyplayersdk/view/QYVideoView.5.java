package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.AdFacade;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip.UgcCircle;
import app.player.MediaPlayerProxy;
import app.player.TrialWatchingState;
import app.player.QYMediaPlayer;
import config.PlayerConfigManager;
import debug.DebugLog;
import debug.LogRingBuffer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.json.JSONArray;
import org.velreren.android.coreplayer.bigcore.DLController;
import player.log.PlayerLog;
import player.surface.PlayerSurface;

import interceptor.VPlayInterceptor;

/**
 * 对外的播放视图组件
 */
public class QYVideoView {
	private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";

	private Context mContext;
	private PlayerConfigManager mConfigManager;
	private QYMediaPlayer mQYMediaPlayer;
	private IBusinessLogicListener mIBusinessLogicListener;
	private IQYAd mAd;

	private ViewGroup mParentView;
	private IMaskLayerManager mPelraVoLayerManager;
	private IMaskLayerInvoker mMaskLayerInvoker;

	private PlayerInfo mOriginalPlayerInfo;
	private boolean mIsInterceptedThisPlay;

	public List<PlayerRate> getRestrictedRates() {
		if (mQYMediaPlayer != null) {
			// Null without a player. The state manager resolves the rates against the current
			// proxy.
			return mQYMediaPlayer.mStateManager.getRestrictedRates(mQYMediaPlayer.mRealMediaPlayer);
		}
		return null;
	}

	public PlayerInfo getNullablePlayerInfo() {
		PlayerInfo playerInfo = null;
		// While this play is intercepted, the saved original info takes precedence over anything
		// the player reports.
		if (mIsInterceptedThisPlay && mOriginalPlayerInfo != null) {
			return mOriginalPlayerInfo;
		}
		if (mQYMediaPlayer != null) {
			playerInfo = mQYMediaPlayer.getPlayerInfo();
		}
		// Falls back to the mask layer when no player or player info exists. The result can still
		// be null.
		if (playerInfo == null && mMaskLayerInvoker != null) {
			playerInfo = mMaskLayerInvoker.getPlayerInfo();
		}
		return playerInfo;
	}

	public SubtitleInfo getNullableSubtitleInfo() {
		if (mQYMediaPlayer != null) {
			// Null without a player.
			return mQYMediaPlayer.mStateManager.getNullableSubtitleInfo(mQYMediaPlayer.mRealMediaPlayer);
		}
		return null;
	}

	public TitleTailInfo getTitleTailInfo(){
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy player = mQYMediaPlayer.mRealMediaPlayer;
			if(player!=null){
				PlayerCoreWrapper playerCoreWrapper = player.mCurrentCorePlayer;
				if(playerCoreWrapper != null){
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.mPlayerCoreAdapter;
					// Null when the player, the core or its adapter is missing.
					return (playerCoreAdapter!=null)?playerCoreAdapter.getTitleTailInfo():null;
				}
			}
		}
		return null;
	}

	public String getTitleTailJson(){
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy player = mQYMediaPlayer.mRealMediaPlayer;
			if(player!=null){
				PlayerCoreWrapper playerCoreWrapper = player.mCurrentCorePlayer;
				if(playerCoreWrapper != null){
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.mPlayerCoreAdapter;
					// Null when the player, the core or its adapter is missing.
					return (playerCoreAdapter!=null)?playerCoreAdapter.getTitleTailJson():null;
				}
			}
		}
		return null;
	}

	public ViewGroup getParentView() {
		return mParentView;
	}

	public QYPlayerConfig getPlayerConfig() {
		return mConfigManager.mPlayerConfig;
	}

	public QYVideoInfo getVideoInfo() {
		if (mQYMediaPlayer != null) {
			// Null without a player.
			return mQYMediaPlayer.mStateManager.getVideoInfo(mQYMediaPlayer.mRealMediaPlayer);
		}
		return null;
	}


	public PlayData getOriginPlaydata() {
		if (mQYMediaPlayer != null) {
			// Null without a player.
			return mQYMediaPlayer.mVideoRepository.getOriginPlayData();
		}
		return null;
	}

	public UgcCircle getUgcCircle() {
		if (mMaskLayerInvoker != null) {
			return mMaskLayerInvoker.getUgcCircle();
		}

		return null;
	}

	@Deprecated
	public boolean isPlaying() {
		// False when there is no player or no current state.
		if (mQYMediaPlayer != null && mQYMediaPlayer.mStateManager.getCurrentState() != null) {
			return mQYMediaPlayer.mStateManager.getCurrentState().isOnPlaying();
		}

		return false;
	}


	public IQYAd getQYAd() {
		return mAd;
	}

	public void needReSetFixSize(boolean needReSet) {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					// The flag is stored on the current core only. It is silently dropped when no
					// core exists.
					playerCoreWrapper.mNeedReSetFixSize = needReSet;
				}
			}
		}
	}

	/**
	 * 获取surface的宽
	 */
	public int getSurfaceWidth() {
		int currentFullWidth = 0;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.mSurfaceView;
					if (surfaceView != null) {
						// The view is cast to PlayerSurface, so any other view type here throws
						// ClassCastException. Returns 0 when any link of the chain is missing.
						currentFullWidth = ((PlayerSurface) surfaceView).getRenderWidth();
					}
				}
			}
		}
		return currentFullWidth;
	}

	/**
	 * 获取surface的高
	 */
	public int getSurfaceHeight() {
		int currentFullHeight = 0;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.mSurfaceView;
					if (surfaceView != null) {
						// Same cast and the same 0 fallback as the width.
						currentFullHeight = ((PlayerSurface) surfaceView).getRenderHeight();
					}
				}
			}
		}
		return currentFullHeight;
	}

	/**
	 * 获取surface的大小参数
	 */
	public ViewGroup.LayoutParams getSurfaceLayoutParams() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.mSurfaceView;
					if (surfaceView != null) {
						// Returns null when any link of the chain is missing.
						return ((PlayerSurface) surfaceView).getLayoutParams();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取播放器的水印ly
	 */
	public View getWaterMarkLy() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					// Null when the player, the proxy or the core is missing.
					return playerCoreWrapper.mWaterMarkView;
				}
			}
		}
		return null;
	}

	/**
	 * 获取播放器的水印父ly
	 */
	public ViewGroup getWaterMarkParentView() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					// This is the core's parent view, not this view's mParentView.
					return playerCoreWrapper.mParentView;
				}
			}
		}
		return null;
	}

	/*水印信息*/
	public VideoWaterMarkInfo getVideoWaterMarkInfo() {
		if (mQYMediaPlayer != null) {
			LogRingBuffer logBuffer = PlayerLog.sLogBuffer;
			// The extra lookup and log run only in debug builds. Release builds take just the
			// return path below.
			if (DebugLog.isDebug) {
				MediaPlayerProxy proxy = mQYMediaPlayer.mRealMediaPlayer;
				if (proxy != null) {
					String playerTag = mQYMediaPlayer.mLogTag;
					PlayerCoreWrapper corePlayer = proxy.mCurrentCorePlayer;
					PlayerLog.logDebug("PLAY_SDK", playerTag, " getNullableCurrentWaterMarkInfo --> ",
							corePlayer != null ? corePlayer.getWaterMarkInfo() : null);
				}
			}
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					return playerCoreWrapper.getWaterMarkInfo();
				}
			}
		}
		return null;
	}

	public void getPlayStyle() {
		if (mIBusinessLogicListener != null) {
			// The listener's result is discarded, and nothing is returned to the caller.
			mIBusinessLogicListener.getPlayerStyle();
		}
	}

	public boolean isForceIgnoreFlow() {
		if (mIBusinessLogicListener != null) {
			// False when no business listener is set.
			return mIBusinessLogicListener.isForceIgnoreFlow();
		}
		return false;
	}

	public String invokeQYPlayerCommand(int command, String data) {
		// Every other command is logged together with its payload.
		if (command != 4123 && command != 2010) {
			PlayerLog.logDebug("PLAY_SDK_API", TAG, " --invokeQYPlayerCommand--, command=", command,
					", json =", data);
		}
		// Without a player the result is an empty string, not null.
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.invokeCommand(command, data);
		}
		return "";
	}

	/**
	 * 获取保存的码率
	 */
	public int getSavedBitRate(int defRate) {
		// The save id is derived from the current player info, which may be null before a play
		// starts. defRate is handed through as the default.
		int iQyHighBitRate = QYPlayerRateUtils
				.getSavedCodeRate(mContext, defRate, PlayerInfoUtils.getZqyhRateSaveId(getNullablePlayerInfo()));
		return iQyHighBitRate;
	}

	public JSONArray getOnlyYouJson() {
		JSONArray result = null;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.mRefCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							// Returns null when the core is missing or destroyed.
							result = playerCoreWrapper.mPlayerCoreAdapter.getOnlyYouJson();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	public String invokeQYPlayerAdCommand(int command, String data) {
		String result = "";
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.mRefCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.mPlayerCoreAdapter.invokeQYPlayerAdCommand(command, data);
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 是否绑定了surface
	 */
	public boolean isiValidAddSurface() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.mPlayerCoreAdapter;
					if (playerCoreAdapter != null) {
						// False when any link up to the adapter is missing.
						return playerCoreAdapter.isValidAddSurface();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 是否支持仅听音频
	 */
	public boolean isVrsSupportAudioMode() {
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// Runs before mCurrentCorePlayer is read, so the read sees whatever core it leaves
				// in place.
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.mRefCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.mPlayerCoreAdapter.isVrsSupportAudioMode();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 是否支持仅听音频
	 */
	public boolean isSurpportAudioMode() {
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.mRefCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.mPlayerCoreAdapter.isSupportAudioMode();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 设置循环播放模式
	 */
	public void loopPlay(boolean isLoopPlay) {
		DebugLog.debugFormat(TAG, ", set loopPlay = ", isLoopPlay);
		// The stored control config is updated before the command is sent. It therefore holds the
		// new loop flag even when no player exists and the command is dropped.
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder().copyFrom(
				mConfigManager.mPlayerConfig.getControlConfig()).loopPlay(isLoopPlay).build();
		mConfigManager.setPlayerControlConfig(controlConfig);
		if (isLoopPlay) {
			// The payload is JSON with the flag as 1 or 0.
			invokeQYPlayerCommand(19, "{\"loopplay\":1}");
		} else {
			invokeQYPlayerCommand(19, "{\"loopplay\":0}");
		}
	}

	public IMaskLayerManager getPelraVoLayerManager() {
		return mPelraVoLayerManager;
	}

	public boolean isMakerLayerShow() {
		if (mPelraVoLayerManager != null) {
			// False when no mask layer manager is set.
			return mPelraVoLayerManager.isMakerLayerShow();
		}

		return false;
	}

	public boolean isHdcpLimit() {
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.mRefCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.mPlayerCoreAdapter.isHdcpLimit();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取缩放开关状态
	 */
	public boolean isZoomAiStatusOpen() {
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// This is the flag the proxy holds. It is false when there is no player or proxy.
				result = realMediaPlayer.mZoomAiStatusOpen;
			}
		}
		return result;
	}

	/**
	 * 获取缩放开关降级状态
	 */
	public boolean isZoomAiDegradeGpu() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// False when there is no player or proxy.
				return realMediaPlayer.mZoomAiDegradeGpu;
			}
		}
		return false;
	}

	public boolean isSupportAutoRate() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// The proxy decides. The result is false without one.
				return realMediaPlayer.isSupportAutoRate();
			}
		}
		return false;
	}

	/**
	 * 获取当前渲染视图
	 */
	public PlayerSurface getRenderView() {
		PlayerSurface surface = null;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					// Null when the player, the proxy or the core is missing.
					surface = playerCoreWrapper.getRenderView();
				}
			}
		}
		return surface;
	}

	public boolean isRenderStartCallBack() {
		if (mQYMediaPlayer != null) {
			VideoRepository videoRepository = mQYMediaPlayer.mVideoRepository;
			if (videoRepository != null) {
				// False when there is no player or repository.
				return videoRepository.isRenderStartCallBack();
			}
		}
		return false;
	}

	/**
	 * 检查当前播放内核是否已销毁
	 *
	 * @return boolean
	 */
	public boolean isDisposed() {
		boolean isDisposed = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.mCurrentCorePlayer;
				if (playerCoreWrapper != null) {
					// A negative count is the destroyed marker that the guarded calls test. A
					// count of 0 is a live core with no call in flight.
					isDisposed = playerCoreWrapper.mRefCount.get() < 0;
				}
			}
		}
		return isDisposed;
	}

	/**
	 * 获取试看提示内容类型
	 */
	public int getTrialWatchingTipContentType() {
		// Returns 0 when there is no trial data. The data is looked up twice, once for the check
		// and once for the value.
		if (getTrialWatchingData() != null) {
			return getTrialWatchingData().getTipContentType();
		}
		return 0;
	}

	/**
	 * 是否支持杜比
	 */
	public int getSupportDolbyStatus() {
		// Both inputs may be null, and the utility receives them as they are.
		return AudioTrackUtils.getSupportDolbyStatus(getNullableAudioTrackInfo(), getNullablePlayerInfo());
	}

	public void notifyPreAdDownloadStatus(String state) {
		if(mQYMediaPlayer!=null){
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
		}
	}

	/**
	 * 隐藏播放器的maskLayer
	 */
	public void hidePelraVoLayer() {
		if (mPelraVoLayerManager != null) {
			mPelraVoLayerManager.hideMaskLayer();
		}
	}

	/**
	 * 通知播放器外层界面不可见
	 */
	public void notifyAdViewInvisible() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// The ad instance here comes from the proxy, while getQyAdFacade reads the one
				// held by the player itself.
				IQYAd adImpl = realMediaPlayer.mAdImpl;
				if (adImpl != null) {
					adImpl.notifyAdViewInvisible();
				}
			}
		}
	}

	/**
	 * 通知播放器外层界面可见
	 */
	@Deprecated
	public void notifyAdViewVisible() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				IQYAd adImpl = realMediaPlayer.mAdImpl;
				if (adImpl != null) {
					adImpl.notifyAdViewVisible();
				}
			}
		}
	}

	@Deprecated
	public AdFacade getQyAdFacade() {
		AdFacade xAdFacade = null;
		if (mQYMediaPlayer != null) {
			// Reads the ad held by the player, not the proxy's ad instance.
			IQYAd adImpl = mQYMediaPlayer.mQYAd;
			if (adImpl != null) {
				xAdFacade = adImpl.getQyAdFacade();
			}
		}
		return xAdFacade;
	}

	public VPlayInterceptor getVPlayInterceptor() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mRealMediaPlayer;
			if (realMediaPlayer != null) {
				// 未强制使用系统内核且当前为大内核时，返回大内核的拦截器
				if (!realMediaPlayer.mControlConfig.isForceUseSystemCore() && (DLController.getInstance().checkIsBigCore()
						|| DLController.getInstance().checkIsSimplifiedBigCore())) {
					// Which interceptor is returned depends on the core in use at the moment of
					// the call. Callers should not cache it across core switches.
					return realMediaPlayer.mBigCoreInterceptor;
				}
				return realMediaPlayer.mSystemCoreInterceptor;
			}
		}
		// Null only when there is no player or proxy.
		return null;
	}

	/*获取当前播放试用状态信息*/
	public TrialWatchingData getTrialWatchingData() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mRealMediaPlayer;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.mTrialWatchingState;
				if (trialWatchingInfo != null) {
					// Null when no trial state exists.
					return trialWatchingInfo.mTrialData;
				}
			}
		}
		return null;
	}

	/*是否处于试用播放状态*/
	public boolean isInTrialWatchingState() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mRealMediaPlayer;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.mTrialWatchingState;
				if (trialWatchingInfo != null) {
					// False when no trial state exists.
					return trialWatchingInfo.mIsTrialWatching;
				}
			}
		}
		return false;
	}

	/*是否处于结束试用状态*/
	public boolean isOnTrailWatchingEndState() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mRealMediaPlayer;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.mTrialWatchingState;
				if (trialWatchingInfo != null) {
					// False when no trial state exists.
					return trialWatchingInfo.mIsTrialEnded;
				}
			}
		}
		return false;
	}

}
