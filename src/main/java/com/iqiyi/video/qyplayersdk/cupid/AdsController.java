/*
 * Connects the player to the Cupid ad SDK and to the ad view managers held by an AdPresenter.
 * Cupid work is keyed by vvIds: updateCurrentVvId and updateNextVvId register slot delegates for a
 * vvId, and stop or preload-success events deregister them and shut the episode down. Play-state,
 * activity-lifecycle and business-event observers fan each player event out to the presenter's
 * managers, most of them skipped when null. An instance is built either by the deprecated full
 * constructor or by the one-argument constructor followed by init(), and release() undoes that
 * wiring. Host listeners sit in a shared AdListenerGate, and each lookup falls back to its default
 * listener.
 */
package com.iqiyi.video.qyplayersdk.cupid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.iqiyi.video.qyplayersdk.cupid.data.CupidPlayData;
import com.iqiyi.video.qyplayersdk.cupid.data.CustomViewHolder;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.data.model.PreAD;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdDefaultListener;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdPortraitVideoListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdJsonDelegate;
import com.norvabex.cupid.IAdObjectAppDelegate;
import com.norvabex.cupid.constant.SlotType;
import com.norvabex.cupid.constant.VVEvent;

import app.player.AdEventListener;
import app.player.AdHost;
import app.player.BaseActivityObserver;
import app.player.BaseBusinessEventObserver;
import app.player.BasePlayStateObserver;
import app.player.PlayBusinessObservable;
import app.player.PlayerStateListener;
import app.player.PlaybackMarker;
import app.player.ActivityLifecycleListener;
import app.player.ActivityLifecycleObservable;
import app.player.TaskScheduler;

import ad.command.AdCommandResult;
import ad.handler.AdDataProxyHandler;
import ad.handler.AdPresenter;
import ad.handler.AdViewReattacher;
import convert.state.ConvertFlags;
import player.ad.AdListenerGate;
import player.log.PlayerLog;
import debug.DebugLog;
import cupid.CupidAdLoader;
import app.zaldaza.ExceptionUtils2;
import app.display.ScreenUtils2;
import com.velreren.baselib.utils.StringUtils;
import com.iqiyi.passportsdk.thirdparty.ForwardingCallback;
import com.iqiyi.nadouai.comp.qyapm.WebRulesTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.model.ADCallback;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.basecore.jobquequ.JobManagerUtils;

/**
 * Most public methods first check mQYAdPresenter, because it is null until init() or the full
 * constructor runs and is null again after release().
 */
public class AdsController implements IQYAd {
	/**
	 * Used both as the log tag and as the name returned by the business-event observer.
	 */
	private static final String TAG = "{AdsController}";

	/**
	 * Holds the application context taken from the caller's context, not the caller's context
	 * itself.
	 */
	private Context mContext;
	/**
	 * The host player; it also supplies the scheduler, the ad state, mute handling and UI-event
	 * dispatch.
	 */
	private AdHost 	  mIAdInvoker;

	/**
	 * 标记Cupid Vv Id, 当前：既isActive的Vv Id；下一个：既预加载的Vv Id;
	 */
	private int mCurrentCupidVvId;
	/**
	 * Zero means no preloaded vvId; onStopped only tears a next vvId down when this is non-zero.
	 */
	private int mNextCupidVvId;

	/**
	 * Counts vvIds made current by updateCurrentVvId and not yet matched by onStopped. Its value
	 * picks which vvId a stop tears down.
	 */
	private AtomicInteger mActive;

	/**
	 * 记录前一个播放的Cid vvId，当有多个激活Vv Id时，仅记录前一个Vv Id，以示区分。
	 */
	private int mPreCupidVvId;

	/**
	 * The three observables are kept so release() can unregister the same observers it registered.
	 */
	private ActivityLifecycleObservable mActivityLifecycleObservable;
	private PlaybackMarker mPlayStateObservable;
	private PlayBusinessObservable mPlayBusinessEventObservable;

	/**
	 * Both delegates are created once, on the first registration, and reused for every vvId.
	 * Deregistration must pass these same instances.
	 */
	private IAdJsonDelegate mAdJsonDelegate;
	private IAdObjectAppDelegate mAdObjectAppDelegate;
	private CupidDelegateCallback mCupidDelegateListener;

	/**
	 * When null, the deferred slot registrations and all deregistrations are skipped.
	 */
	private TaskScheduler mScheduledAsyncTask;
	/**
	 * Starts as the default config and is replaced by onQYPlayerConfigChanged. Its add and remove
	 * policies decide which slots get registered.
	 */
	private QYPlayerADConfig mConfig;
	private int mSourceType;

	/**
	 * Owns every ad view manager, the countdown, the ad state holder and the handler that the
	 * callbacks here drive.
	 */
	private AdPresenter mQYAdPresenter;
	private QYAdFacade mQyAdFacade;

	private CupidPlayData mCupidPlayData;
	/**
	 * Created in the constructors and handed to both the presenter and the facade, so listeners
	 * set here are the ones they read.
	 */
	private AdListenerGate mAdListenerManager;

	/**
	 * Stored and returned as given, with no copy made.
	 */
	private Map<String, Object> mPlayerToAdExtraParam;

	/**
	 * Handles only playing, paused, stopped and preload-success states, as filtered by
	 * shouldHandleState.
	 */
	private PlayerStateListener mPlayStateObserver = new BasePlayStateObserver() {
		@Override
		public boolean shouldHandleState(BaseState state) {
			return state.isOnPlaying()
					|| state.isOnPaused()
					|| state.isOnStopped()
					|| state.isOnPreloadSuccess();
		}

		@Override
		public void onPlaying(Playing state) {
			super.onPlaying(state);
			if (mQYAdPresenter != null) {
				AdPresenter presenter = mQYAdPresenter;
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onPlaying ");
				AdViewManager rollManager = presenter.rollAdManager;
				if (rollManager != null) {
					rollManager.onActivityResume();
				}
				AdViewManager viewPointManager = presenter.viewPointAdManager;
				if (viewPointManager != null) {
					viewPointManager.onActivityResume();
				}
				AdViewManager pauseManager = presenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.hideAdView();
				}
				CupidAdUtils.onResumePlayer(presenter.cupidVvId);
				presenter.startCountDown(0L);
				PauseAdController pauseAdManager = presenter.pauseAdManager;
				if (pauseAdManager != null) {
					pauseAdManager.onPlaying();
				}
			}
		}

		@Override
		public void onPaused(Pause state) {
			super.onPaused(state);
			if (mQYAdPresenter != null) {
				AdPresenter presenter = mQYAdPresenter;
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onPause ");
				AdHost invoker = presenter.playerInterface;
				if (invoker != null && invoker.isNeedRequestPauseAds()) {
					// The pause manager is created on the first pause that needs one and reused on
					// later pauses.
					if (presenter.pauseAdManager == null) {
						PauseAdController manager;
						// the pause ad module is optional and loaded by reflection
						try {
							// Any Throwable, such as a missing class or a constructor signature
							// mismatch, leaves the manager null, so no pause ad shows.
							manager = (PauseAdController) Class.forName("com.iqiyi.video.adview.pause.PauseAdViewManger")
									.getConstructor(Context.class, ViewGroup.class, AdHost.class, TaskScheduler.class,
											boolean.class).newInstance(presenter.context, presenter.adView,
											presenter.playerInterface, presenter.uiScheduler, presenter.isLandscape);
							manager.init();
						} catch (Throwable e) {
							manager = null;
						}
						// A null result is stored too, so the next pause tries the reflective
						// creation again.
						presenter.pauseAdManager = manager;
						if (manager != null) {
							// initView, initData and initListener run in that order, after init()
							// succeeded inside the try.
							manager.initView();
							presenter.pauseAdManager.initData();
							presenter.pauseAdManager.initListener();
						}
					}
					PauseAdController pauseManager = presenter.pauseAdManager;
					if (pauseManager != null) {
						pauseManager.onPaused();
					}
				}
				RollAdController rollManager = presenter.rollAdManager;
				if (rollManager != null) {
					rollManager.onPause();
				}
				ConvertFlags playState = presenter.adStateHolder;
				// The countdown keeps running while a timered ad is marked visible (its refresh task
				// also drives the portrait controller).
				if (playState != null && !playState.visible) {
					presenter.stopCountDown();
				}
			}
		}

		@Override
		public void onStopped(Stopped state) {
			super.onStopped(state);
			AdsController.this.onStopped();
		}

		@Override
		public void onPreloadSuccess() {
			super.onPreloadSuccess();
			onPreloadSuccessed();
		}

		@Override
		public String getObserverName() {
			return "STATE_OBSERVER_AD";
		}
	};

	/**
	 * Created in init or the full constructor and cleared in release after it is unregistered.
	 */
	private ActivityLifecycleListener mActivityLifecycleObserver;
	/**
	 * Forwards activity resume and pause to the presenter's managers and claims the back and home
	 * keys.
	 */
	public final class ActivityObserver extends BaseActivityObserver {

		@Override
		public void onActivityResume() {
			super.onActivityResume();
			if (mQYAdPresenter != null) {
				AdPresenter presenter = mQYAdPresenter;
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onActivityResume");
				ConvertFlags playState = presenter.adStateHolder;
				if (playState != null) {
					if (playState.enabled) {
						presenter.startCountDown(0L);
					}
					AdViewManager contentManager = presenter.overlayAdManager;
					if (contentManager != null) {
						contentManager.onActivityResume();
					}
					AdViewManager slotManager = presenter.slotTipManager;
					if (slotManager != null) {
						slotManager.onActivityResume();
					}
					AdViewManager floatManager = presenter.floatAdManager;
					if (floatManager != null && !presenter.adStateHolder.enabled) {
						floatManager.onActivityResume();
					}
					AdViewManager pauseManager = presenter.pauseAdManager;
					if (pauseManager != null) {
						pauseManager.onActivityResume();
					}
					AdViewManager viewPointManager = presenter.viewPointAdManager;
					if (viewPointManager != null && !presenter.adStateHolder.enabled) {
						viewPointManager.onActivityResume();
					}
					// the overlay resumes only while no roll ad plays and no pause ad shows
					boolean resumeOverlay = false;
					if (!presenter.adStateHolder.enabled) {
						PauseAdController pauseAdManager = presenter.pauseAdManager;
						if (pauseAdManager == null || !pauseAdManager.isShowing()) {
							resumeOverlay = true;
						}
					}
					AdViewManager overlayManager = presenter.pointAdManager;
					if (overlayManager != null && resumeOverlay) {
						overlayManager.onActivityResume();
					}
					AdViewManager cornerManager = presenter.bannerAdManager;
					if (cornerManager != null) {
						cornerManager.onActivityResume();
					}
					AdViewManager toolbarManager = presenter.toolbarAdManager;
					if (toolbarManager != null) {
						toolbarManager.onActivityResume();
					}
				}
			}
		}

		@Override
		public void onActivityPause() {
			super.onActivityPause();
			if (mQYAdPresenter != null) {
				AdPresenter presenter = mQYAdPresenter;
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onActivityPause");
				AdViewManager slotManager = presenter.slotTipManager;
				if (slotManager != null) {
					slotManager.onActivityPause();
				}
				AdViewManager floatManager = presenter.floatAdManager;
				if (floatManager != null) {
					floatManager.onActivityPause();
				}
				AdViewManager contentManager = presenter.overlayAdManager;
				if (contentManager != null) {
					contentManager.onActivityPause();
				}
				AdViewManager pauseManager = presenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.onActivityPause();
				}
				AdViewManager viewPointManager = presenter.viewPointAdManager;
				if (viewPointManager != null) {
					viewPointManager.onActivityPause();
				}
				AdViewManager overlayManager = presenter.pointAdManager;
				if (overlayManager != null) {
					overlayManager.onActivityPause();
				}
				AdViewManager toolbarManager = presenter.toolbarAdManager;
				if (toolbarManager != null) {
					toolbarManager.onActivityPause();
				}
				AdViewManager cornerManager = presenter.bannerAdManager;
				if (cornerManager != null) {
					cornerManager.onActivityPause();
				}
			}
			DebugLog.debug(TAG, "AdsController onActivityPause ：" + this);
		}

		@Override
		public boolean dispatchKey(int keyCode) {
			return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME);
		}

		@Override
		public String getObserverName() {
			return "{AdsController}";
		}
	}

	/**
	 * Reports movie start to Cupid, forwards seek completion to the viewpoint manager and limits
	 * when seeking is allowed.
	 */
	private AdEventListener mPlayerBusinessEventObserver = new BaseBusinessEventObserver() {
		@Override
		public void onMovieStart() {
			super.onMovieStart();
			PlayerLog.logDebug("PLAY_SDK_AD_CORE", TAG, " doPlayMovie Cupid VVID ", mCurrentCupidVvId,
					"; VVEvent.VV_EVENT_START.value(): ", VVEvent.VV_EVENT_START.value());
			Cupid.onVVEvent(mCurrentCupidVvId, VVEvent.VV_EVENT_START.value());
			if (mQYAdPresenter != null) {
				AdPresenter presenter = mQYAdPresenter;
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onMovieStart ");
				Handler proxyHandler = presenter.adEventHandler;
				if (proxyHandler != null) {
					// Message 0 goes to the presenter's ad event handler, the same code
					// onAdCallBack sends when a show flag of 0 arrives.
					proxyHandler.obtainMessage(0).sendToTarget();
				}
				PauseAdController pauseManager = presenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.onMovieStart();
				}
			}
		}

		@Override
		public void onSeekComplete() {
			super.onSeekComplete();
			if (mQYAdPresenter != null) {
				ViewPointAd viewPointManager = mQYAdPresenter.viewPointAdManager;
				if (viewPointManager != null) {
					viewPointManager.onSeekFinished();
				}
			}
		}

		@Override
		public boolean isSeekAllowed(int currentSeekWhen) {
			boolean seekAllowed = false;
			switch (currentSeekWhen) {
				case 1:
				case 2:
					seekAllowed = true;
					break;
				default:
					break;
			}
			return seekAllowed;
		}

		@Override
		public String getObserverName() {
			return TAG;
		}
	};

	/**
	 * Builds only the listener gate and the facade. The presenter is still null here, so init()
	 * must follow before ads can run, and it hands the facade the new presenter.
	 */
	public AdsController(Context context) {
		mConfig = QYPlayerADConfig.getDefault();
		mActive = new AtomicInteger();
		mSourceType = 0;

		mAdListenerManager = new AdListenerGate();
		mQyAdFacade = new QYAdFacade(context, this, mQYAdPresenter, mAdListenerManager);

		DebugLog.debug(TAG, "AdsController 创建：" + this);
	}

	/**
	 * Performs the whole init() sequence in one step: it registers the three observers and builds
	 * the presenter, the delegate callback and the facade.
	 */
	@Deprecated
	public AdsController(Context context, ViewGroup containerObj, AdHost invoker,
						 PlaybackMarker playStateObservable,
						 ActivityLifecycleObservable activityLifecycleObservable,
						 PlayBusinessObservable playerBusinessObservable, QYPlayerADConfig adConfig) {
		mConfig = QYPlayerADConfig.getDefault();
		mActive = new AtomicInteger();
		mSourceType = 0;

		mContext = context.getApplicationContext();

		// The host is told about this controller before its scheduler is read.
		mIAdInvoker = invoker;
		if (mIAdInvoker != null) {
			mIAdInvoker.setAdsController(this);
		}
		mScheduledAsyncTask = mIAdInvoker.getScheduler();
		mActivityLifecycleObservable = activityLifecycleObservable;
		mPlayStateObservable = playStateObservable;
		mPlayBusinessEventObservable = playerBusinessObservable;

		mActivityLifecycleObserver = new ActivityObserver();
		mActivityLifecycleObservable.registerActivityObserver(mActivityLifecycleObserver);

		mPlayStateObservable.registerStateObserver(mPlayStateObserver);
		mPlayBusinessEventObservable.registerBusinessEventListener(mPlayerBusinessEventObserver);

		mAdListenerManager = new AdListenerGate();
		mQYAdPresenter = new AdPresenter(mContext, containerObj, adConfig, mIAdInvoker, mAdListenerManager);
		mCupidDelegateListener = new CupidDelegateCallback(mQYAdPresenter);
		mQyAdFacade = new QYAdFacade(context, this, mQYAdPresenter, mAdListenerManager);
	}

	@Override
	public void init(Context context, ViewGroup containerObj, AdHost invoker,
					 PlaybackMarker playbackObserver, ActivityLifecycleObservable activityObservable,
					 PlayBusinessObservable playBusinessObservable,
					 QYPlayerADConfig adConfig) {
		mContext = context.getApplicationContext();
		mIAdInvoker = invoker;
		if (mIAdInvoker != null) {
			mIAdInvoker.setAdsController(this);
		}
		mScheduledAsyncTask = mIAdInvoker.getScheduler();

		mActivityLifecycleObservable = activityObservable;
		mPlayStateObservable = playbackObserver;
		mPlayBusinessEventObservable = playBusinessObservable;
		mActivityLifecycleObserver = new ActivityObserver();

		mActivityLifecycleObservable.registerActivityObserver(mActivityLifecycleObserver);
		mPlayStateObservable.registerStateObserver(mPlayStateObserver);
		mPlayBusinessEventObservable.registerBusinessEventListener(mPlayerBusinessEventObserver);

		mQYAdPresenter = new AdPresenter(mContext, containerObj, adConfig, mIAdInvoker, mAdListenerManager);
		mCupidDelegateListener = new CupidDelegateCallback(mQYAdPresenter);

		// Keeps the existing facade and only points it at the new presenter, so state the facade
		// held stays in place.
		if (mQyAdFacade == null) {
			mQyAdFacade = new QYAdFacade(context, this, mQYAdPresenter, mAdListenerManager);
		} else {
			mQyAdFacade.setQYAdPresenter(mQYAdPresenter);
		}
	}

	@Override
	public QYAdFacade getQyAdFacade() {
		return mQyAdFacade;
	}

	@Override
	public void updateCurrentVvId(int vvId) {
		if (mActive.getAndIncrement() == 0) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " update current cupid vvId. current doesn't has active vvId.");
		} else {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " update current cupid vvId. but current has active vvId.");
			mPreCupidVvId = mCurrentCupidVvId;
		}
		mCurrentCupidVvId = vvId;

		// Delegates are registered for the new vvId before the presenter switches to it.
		registerCupidJsonDelegate(mCurrentCupidVvId);
		if (mQYAdPresenter != null) {
			mQYAdPresenter.cupidVvId = mCurrentCupidVvId;
		}
	}

	@Override
	public void updateNextVvId(int vvId) {
		mNextCupidVvId = vvId;
		registerCupidJsonDelegate(mNextCupidVvId);
	}

	/**
	 * Registers the object delegate for roll slots and the JSON delegate for the other slots. Part
	 * of the registration runs at once and the rest is posted to the scheduler.
	 */
	private void registerCupidJsonDelegate(final int vvId) {
		PlayerLog.logDebug("PLAY_SDK_AD_CORE", TAG, "; registerCupidJsonDelegate vvId:", vvId, "");

		// Tells the Cupid tool the orientation before registering: 2 when the global context is
		// landscape, otherwise 1.
		CupidAdTool.setCupidSdkStatus(ScreenUtils2.isLandscape(PlayerGlobalStatus.playerGlobalContext) ? 2 : 1);

		// Lazily created and wrapped around mCupidDelegateListener, which exists only after init
		// or the full constructor.
		if (mAdObjectAppDelegate == null) {
			mAdObjectAppDelegate = new CupidAppDelegate(mCupidDelegateListener);
		}

		if (mAdJsonDelegate == null) {
			mAdJsonDelegate = new CupidJsonDelegate(mCupidDelegateListener);
		}
		/* 1. Pre Roll */
		if (mConfig.checkRegister(2, mConfig.getAddAdPolicy()) &&
				!mConfig.checkRegister(2, mConfig.getRemoveAdPolicy())) {
			Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_PRE_ROLL.value(), mAdObjectAppDelegate);
		}

		/* 1.1 Brief Roll */
		if (mConfig.checkRegister(32768, mConfig.getAddAdPolicy()) &&
				!mConfig.checkRegister(32768, mConfig.getRemoveAdPolicy())) {
			Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_BRIEF_ROLL.value(), mAdObjectAppDelegate);
		}

		/* Viewpoint */
		if (mConfig.checkRegister(256, mConfig.getAddAdPolicy()) &&
				!mConfig.checkRegister(256, mConfig.getRemoveAdPolicy())) {
			Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_VIEWPOINT.value(), mAdJsonDelegate);
		}

		/* 1.2 Page */
		if (mConfig.checkRegister(1, mConfig.getAddAdPolicy()) &&
				!mConfig.checkRegister(1, mConfig.getRemoveAdPolicy())) {
			Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_PAGE.value(), mAdJsonDelegate);
		}

		/* Tail Roll */
		if (mConfig.checkRegister(131072, mConfig.getAddAdPolicy()) &&
				!mConfig.checkRegister(131072, mConfig.getRemoveAdPolicy())) {
			Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_TAIL_ROLL.value(), mAdObjectAppDelegate);
		}

		// The remaining slots register later on the scheduler's work queue. Without a scheduler
		// they are never registered for this vvId.
		if(mScheduledAsyncTask != null) {
			mScheduledAsyncTask.postWork(new Runnable() {
				@Override
				public void run() {
					/* 2. Mid Roll */
					if (mConfig.checkRegister(2, mConfig.getAddAdPolicy()) &&
							!mConfig.checkRegister(2, mConfig.getRemoveAdPolicy())) {
						Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_MID_ROLL.value(), mAdObjectAppDelegate);
						Cupid.registerObjectAppDelegate(vvId, SlotType.SLOT_TYPE_POST_ROLL.value(), mAdObjectAppDelegate);
					}

					/* 3. Corner */
					if (mConfig.checkRegister(16, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_CORNER.value(), mAdJsonDelegate);
					}

					/* 4. Mark */
					Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_MARK.value(), mAdJsonDelegate);

					/* 5. Pause */
					if (mConfig.checkRegister(64, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_PAUSE.value(), mAdJsonDelegate);
					}

					/* 6. Toolbar */
					Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_TOOLBAR.value(), mAdJsonDelegate);

					Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_OVERLAY.value(), mAdJsonDelegate);

					// Either of the two flags registers both common overlay slots together.
					if (mConfig.checkRegister(1024, mConfig.getAddAdPolicy())
							|| mConfig.checkRegister(2048, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY.value(), mAdJsonDelegate);
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY_INNER.value(), mAdJsonDelegate);
					}

					if (mConfig.checkRegister(4096, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_CACHE_BANNER.value(), mAdJsonDelegate);
					}

					if (mConfig.checkRegister(16384, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_WHOLE_CORNER.value(), mAdJsonDelegate);
					}

					if (mConfig.checkRegister(8192, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_BARRAGE.value(), mAdJsonDelegate);
					}

					if (mConfig.checkRegister(65536, mConfig.getAddAdPolicy())) {
						Cupid.registerJsonDelegate(vvId, SlotType.SLOT_TYPE_AD_CONTENT.value(), mAdJsonDelegate);
					}
				}
			});
		}
	}

	/**
	 * Example: with two active vvIds the counter drops from 2 to 1, so the previous vvId is torn
	 * down and the current one stays. The next stop drops it from 1 to 0 and tears down the
	 * current vvId.
	 */
	private void onStopped() {
		if (mActive.decrementAndGet() == 0) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " unregister current cupid vvId.");
			deregisterJsonDelegate(mCurrentCupidVvId);
			shutDownCupidEpisode(mCurrentCupidVvId);
		} else {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", TAG, " unregister previous cupid vvId. vvId =",
					String.valueOf(mPreCupidVvId));
			deregisterJsonDelegate(mPreCupidVvId);
			shutDownCupidEpisode(mPreCupidVvId);
		}

		/* 强制删除异步预加载vvid */
		if (mNextCupidVvId != 0) {
			deregisterJsonDelegate(mNextCupidVvId);
			shutDownCupidEpisode(mNextCupidVvId);
		}
		/* 删除激活Vv Id视频用到的资源 */
		if (mQYAdPresenter != null) {
			mQYAdPresenter.stopAd();
		}
	}

	/**
	 * Cupid预加载成功
	 */
	private void onPreloadSuccessed() {
		deregisterJsonDelegate(mCurrentCupidVvId);
		shutDownCupidEpisode(mCurrentCupidVvId);
		mCurrentCupidVvId = mNextCupidVvId;
		if (mQYAdPresenter != null) {
			mQYAdPresenter.stopAd();
			mQYAdPresenter.cupidVvId = mCurrentCupidVvId;
		}
		mNextCupidVvId = 0;
	}

	/**
	 * 删除CupidJsonDelegate
	 *
	 * @param vvId
	 */
	private void deregisterJsonDelegate(final int vvId) {
		if(mScheduledAsyncTask == null) {
			return;
		}
		mScheduledAsyncTask.postWork(new Runnable() {
			@Override
			public void run() {
				// Each delegate family is skipped while its delegate was never created, meaning no
				// registration happened before.
				if (mAdObjectAppDelegate != null) {
					Cupid.deregisterObjectAppDelegate(vvId, SlotType.SLOT_TYPE_PRE_ROLL.value(), mAdObjectAppDelegate);
					Cupid.deregisterObjectAppDelegate(vvId, SlotType.SLOT_TYPE_MID_ROLL.value(), mAdObjectAppDelegate);
					Cupid.deregisterObjectAppDelegate(vvId, SlotType.SLOT_TYPE_POST_ROLL.value(), mAdObjectAppDelegate);
				}

				if (mAdJsonDelegate != null) {
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_PAGE.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_CORNER.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_MARK.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_PAUSE.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_TOOLBAR.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_VIEWPOINT.value(), mAdJsonDelegate);

					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_OVERLAY.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_COMMON_OVERLAY_INNER.value(), mAdJsonDelegate);

					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_CACHE_BANNER.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_WHOLE_CORNER.value(), mAdJsonDelegate);
					Cupid.deregisterJsonDelegate(vvId, SlotType.SLOT_TYPE_AD_CONTENT.value(), mAdJsonDelegate);
				}
			}
		});

	}

	@Override
	public int getCurrentVvId() {
		return mCurrentCupidVvId;
	}


	@Override
	public void updateViewPointAdLocation(int type) {
		if (mQYAdPresenter != null) {
			ViewPointAd viewPointManager = mQYAdPresenter.viewPointAdManager;
			if (viewPointManager != null) {
				viewPointManager.updateLocation();
			}
		}
	}

	/**
	 * Returns the presenter's root ad view, or null before init and after release.
	 */
	public View getAllAdUiContainer() {
		return mQYAdPresenter != null ? mQYAdPresenter.adView : null;
	}

	@Override
	public void updateAdParentContainer(ViewGroup adContainer) {
		if (mQYAdPresenter != null && adContainer != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", ", updateAdParentContainer.", adContainer,
					", mAllAdUiContainer: ", mQYAdPresenter.adView);
			TaskScheduler scheduler = mQYAdPresenter.uiScheduler;
			if (scheduler != null) {
				scheduler.postMainDelayed(new AdViewReattacher(mQYAdPresenter, adContainer), 0L);
			}
		}
	}

	@Override
	public void onSeiEventCome(int info1, byte[] data, int dataLen, String info2) {
		PlayerLog.logRemote("PLAY_SDK_AD_MAIN",
				"{AdsController}, onSeiEventCome userDataType:", info1,
				"; data:", data,
				"; dataSize:", dataLen,
				"; desc:", info2);

		if (mQyAdFacade != null) {
			mQyAdFacade.onSeiEventCome(info1, data, dataLen, info2);
		}
	}

	@Override
	public void clearEmbeddedView() {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " clearEmbeddedView ");
			mQYAdPresenter.adCoverView = null;
		}
	}

	@Override
	public void addEmbeddedView(View view, RelativeLayout.LayoutParams params) {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " addEmbeddedView ", mQYAdPresenter.rollAdManager);
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onEmbeddedViewAdded();
			}
			mQYAdPresenter.adCoverView = view;
			PlaybackAdController contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onEmbeddedViewAdded();
			}
		}
	}

	@Override
	public void addCustomView(int type, View customView, RelativeLayout.LayoutParams params) {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " addCustomView ", mQYAdPresenter.rollAdManager,
					", view: ", customView);
			mQYAdPresenter.adExtras.put(type, new CustomViewHolder(customView));
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onCustomViewAdded();
			}
			PlaybackAdController contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onCustomViewAdded();
			}
		}
	}

	@Override
	public ViewGroup getCustomAdContainer() {
		ViewGroup adContainer = null;
		if (mQYAdPresenter != null) {
			adContainer = mQYAdPresenter.adCustomContainer;
		}
		return adContainer;
	}

	/**
	 * Stores the flag, then reapplies the presenter's last known surface size so managers relayout
	 * with it.
	 */
	public void setNeedUpdate(boolean isNeedUpdate) {
		if (mQYAdPresenter != null) {
			mQYAdPresenter.needsSurfaceUpdate = isNeedUpdate;
			mQYAdPresenter.onSurfaceSizeChanged(mQYAdPresenter.surfaceWidth, mQYAdPresenter.surfaceHeight);
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", ", onSurfaceChanged. setNeedUpdate:", isNeedUpdate);
		}
	}

	@Override
	public void showOrHideAdView(int showType, boolean visible) {
		if (mQYAdPresenter != null) {
			AdHost invoker = mQYAdPresenter.playerInterface;
			if (invoker != null && invoker.getCurrentAudioMode() != 0) {
				visible = false;
			}
			if (showType == 17) {
				ViewPointAd viewPointManager = mQYAdPresenter.viewPointAdManager;
				if (viewPointManager != null) {
					// Showing returns right away, so hideAdView runs only when visible is false.
					if (visible) {
						ViewPointType type = ViewPointType.CURRENT_MULTIPLE_VIEW_POINT;
						viewPointManager.showAdView();
						return;
					}
					viewPointManager.hideAdView();
				}
			} else if (showType == 32) {
				AdViewManager floatManager = mQYAdPresenter.floatAdManager;
				if (floatManager != null) {
					floatManager.updateAdViewVisibility();
				}
			} else if (showType == 35) {
				AdViewManager cornerManager = mQYAdPresenter.bannerAdManager;
				if (cornerManager != null) {
					cornerManager.updateAdViewVisibility();
				}
			} else if (showType == 21) {
				AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
				if (overlayManager != null) {
					overlayManager.updateAdViewVisibility();
				}
			} else if (showType == 22) {
				AdViewManager pauseManager = mQYAdPresenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.updateAdViewVisibility();
				}
			}
		}
	}

	/**
	 * The arguments are not passed on; the roll manager reads what it needs itself.
	 */
	public void showOrHidePortOriginalSeekView(boolean hide, View previewBar, Map<String, Object> param) {
		if (mQYAdPresenter != null) {
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.showOrHidePortOriginalSeekView();
			}
		}
	}

	@Override
	public void setVideoResourceMode(int source) {
		if (mQYAdPresenter != null) {
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onVideoResourceModeChanged();
			}
		}
	}

	@Override
	public int getAdCountDown() {
		if (mIAdInvoker != null) {
			return mIAdInvoker.getAdState();
		}
		return 0;
	}

	@Override
	public CupidPlayData getCupidPlayData() {
		return mCupidPlayData;
	}

	@Override
	public void setCupidPlayData(CupidPlayData cupidPlayData) {
		mCupidPlayData = cupidPlayData;
	}

	@Override
	public boolean hasValidInteractAdListener() {
		return mAdListenerManager != null && mAdListenerManager.isSupported(5);
	}

	@Override
	public boolean hasValidAdPortraitVideoListener() {
		return mAdListenerManager != null && mAdListenerManager.isSupported(6);
	}

	@Override
	public void changeVideoSize(boolean isPortrait, int width, int height) {
		if (mQYAdPresenter != null) {
			AdListenerGate listenerManager = mQYAdPresenter.adEnv;
			if (!mQYAdPresenter.isDestroyed) {
				PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", ", onScreenSizeChanged. width: ", width,
						", height: ", height, ", isToLandscape: ", isPortrait);
				mQYAdPresenter.isLandscape = isPortrait;
				HashMap<String, String> pageInfo = null;
				HashMap<String, String> firstPageInfo;
				// The portrait listener, or the default listener when none is set, is asked for
				// page info once here as a null check and again below for the value used.
				if (listenerManager != null) {
					IAdPortraitVideoListener portraitListener = listenerManager.portraitVideoListener;
					if (portraitListener == null) {
						portraitListener = listenerManager.defaultAdListener;
					}
					if (portraitListener != null) {
						firstPageInfo = portraitListener.getPageInfoFormPortraitVideoByAd();
					} else {
						firstPageInfo = null;
					}
				} else {
					firstPageInfo = null;
				}
				if (firstPageInfo != null) {
					if (listenerManager != null) {
						IAdPortraitVideoListener portraitListener = listenerManager.portraitVideoListener;
						if (portraitListener == null) {
							portraitListener = listenerManager.defaultAdListener;
						}
						if (portraitListener != null) {
							pageInfo = portraitListener.getPageInfoFormPortraitVideoByAd();
						}
					}
					if (pageInfo != null) {
						String viewport = pageInfo.get("key_viewport");
						// Example: a viewport of "3" or "4" sets play mode 2. Anything else,
						// including a missing key, sets play mode 1.
						if (!TextUtils.equals(viewport, "3") && !TextUtils.equals(viewport, "4")) {
							mQYAdPresenter.playMode = 1;
						} else {
							mQYAdPresenter.playMode = 2;
						}
						PlayerLog.logDebug("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " mPlayScreenMode = ",
								mQYAdPresenter.playMode);
					}
				}
				// The new size is stored before the managers are told, so each reads it from the
				// presenter.
				mQYAdPresenter.videoWidth = width;
				mQYAdPresenter.videoHeight = height;
				AdViewManager rollManager = mQYAdPresenter.rollAdManager;
				if (rollManager != null) {
					rollManager.onVideoSizeChanged();
				}
				AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
				if (contentManager != null) {
					contentManager.onVideoSizeChanged();
				}
				AdViewManager floatManager = mQYAdPresenter.floatAdManager;
				if (floatManager != null) {
					floatManager.onVideoSizeChanged();
				}
				AdViewManager pauseManager = mQYAdPresenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.onVideoSizeChanged();
				}
				AdViewManager slotManager = mQYAdPresenter.slotTipManager;
				if (slotManager != null) {
					slotManager.onVideoSizeChanged();
				}
				AdViewManager viewPointManager = mQYAdPresenter.viewPointAdManager;
				if (viewPointManager != null) {
					viewPointManager.onVideoSizeChanged();
				}
				AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
				if (overlayManager != null) {
					overlayManager.onVideoSizeChanged();
				}
				AdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
				if (toolbarManager != null) {
					toolbarManager.onVideoSizeChanged();
				}
				AdViewManager cornerManager = mQYAdPresenter.bannerAdManager;
				if (cornerManager != null) {
					cornerManager.onVideoSizeChanged();
				}
			}
		}
	}

	@Override
	public void changeToVrMode(boolean isVr) {
		if (mQYAdPresenter != null) {
			if (isVr) {
				AdViewManager rollManager = mQYAdPresenter.rollAdManager;
				if (rollManager != null) {
					rollManager.enterVrMode();
				}
				AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
				if (contentManager != null) {
					contentManager.enterVrMode();
				}
				AdViewManager slotManager = mQYAdPresenter.slotTipManager;
				if (slotManager != null) {
					slotManager.enterVrMode();
				}
				AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
				if (overlayManager != null) {
					overlayManager.enterVrMode();
				}
			} else {
				AdViewManager rollManager = mQYAdPresenter.rollAdManager;
				if (rollManager != null) {
					rollManager.exitVrMode();
				}
				AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
				if (contentManager != null) {
					contentManager.exitVrMode();
				}
				AdViewManager slotManager = mQYAdPresenter.slotTipManager;
				if (slotManager != null) {
					slotManager.exitVrMode();
				}
				AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
				if (overlayManager != null) {
					overlayManager.exitVrMode();
				}
			}
		}
	}

	@Override
	public void isMultiProportionVideo(boolean isMultiProportionVideo) {
		if (mQYAdPresenter != null) {
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onMultiProportionVideo();
			}
		}
	}

	@Override
	public boolean onAdClicked(PlayerCupidAdParams params) {
		boolean result = false;
		if (mQYAdPresenter != null) {
			result = mQYAdPresenter.onAdClicked(params);
		}
		return result;
	}

	@Override
	public boolean adUIEvent(int eventType, PlayerCupidAdParams adParams) {
		if (mQYAdPresenter != null) {
			if (AdPresenter.isInvokerUIEvent(eventType)) {
				AdHost invoker = mQYAdPresenter.playerInterface;
				if (invoker != null) {
					return invoker.dispatchAdUIEvent(eventType);
				}
			}
			AdListenerGate listenerManager = mQYAdPresenter.adEnv;
			if (listenerManager != null) {
				IAdBusinessListener businessListener = listenerManager.businessListener;
				if (businessListener == null) {
					businessListener = listenerManager.defaultAdListener;
				}
				if (businessListener != null) {
					return businessListener.onAdUIEvent(eventType, adParams);
				}
			}
		}
		return false;
	}

	@Override
	public boolean adUIEventWithMapParams(int eventType, Map<String, Object> params) {
		if (mQYAdPresenter != null) {
			if (AdPresenter.isInvokerUIEvent(eventType)) {
				AdHost invoker = mQYAdPresenter.playerInterface;
				if (invoker != null) {
					return invoker.dispatchAdUIEvent(eventType);
				}
			}
			AdListenerGate listenerManager = mQYAdPresenter.adEnv;
			if (listenerManager != null) {
				IAdBusinessListener businessListener = listenerManager.businessListener;
				if (businessListener == null) {
					businessListener = listenerManager.defaultAdListener;
				}
				if (businessListener != null) {
					return businessListener.onAdUIEventWithMapParams(eventType, params);
				}
			}
		}
		return false;
	}

	@Override
	public void onVideoProgressChanged(long playingMillis) {
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		if (mQYAdPresenter != null) {
			mQYAdPresenter.onSurfaceSizeChanged(width, height);
		}
	}

	@Override
	public Activity getActivity() {
		return mQYAdPresenter != null ? mQYAdPresenter.getActivity() : null;
	}

	@Override
	public void onUserAuthCookieChanged() {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onUserAuthCookieChanged");
			CupidAdUtils.setMemberStatus();
			try {
				Cupid.setSdkStatus(new JSONObject().toString());
			} catch (Throwable e) {
			}
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onUserAuthCookieChanged();
			}
			PlaybackAdController contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onUserAuthCookieChanged();
			}
		}
	}

	@Override
	public void onQYPlayerConfigChanged(QYPlayerADConfig config) {
		if (config == null) {
			mConfig = new QYPlayerADConfig.Builder().build();
		} else {
			mConfig = config;
		}

		if (mQYAdPresenter != null) {
			mQYAdPresenter.adConfig = config;
			if (mQYAdPresenter.adStateHolder != null) {
				AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
				if (contentManager != null) {
					contentManager.onAdConfigChanged();
				}
				AdViewManager slotManager = mQYAdPresenter.slotTipManager;
				if (slotManager != null) {
					slotManager.onAdConfigChanged();
				}
				AdViewManager floatManager = mQYAdPresenter.floatAdManager;
				if (floatManager != null && !mQYAdPresenter.adStateHolder.enabled) {
					floatManager.onAdConfigChanged();
				}
				AdViewManager pauseManager = mQYAdPresenter.pauseAdManager;
				if (pauseManager != null) {
					pauseManager.onAdConfigChanged();
				}
				AdViewManager viewPointManager = mQYAdPresenter.viewPointAdManager;
				if (viewPointManager != null && !mQYAdPresenter.adStateHolder.enabled) {
					viewPointManager.onAdConfigChanged();
				}
				// As on resume, the point manager is updated only when the state is not enabled
				// and no pause ad is showing.
				boolean updateOverlay;
				if (!mQYAdPresenter.adStateHolder.enabled) {
					PauseAdController pauseAdManager = mQYAdPresenter.pauseAdManager;
					updateOverlay = pauseAdManager == null || !pauseAdManager.isShowing();
				} else {
					updateOverlay = false;
				}
				AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
				if (overlayManager != null && updateOverlay) {
					overlayManager.onAdConfigChanged();
				}
				AdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
				if (toolbarManager != null) {
					toolbarManager.onAdConfigChanged();
				}
				AdViewManager cornerManager = mQYAdPresenter.bannerAdManager;
				if (cornerManager != null) {
					cornerManager.onAdConfigChanged();
				}
			}
		}
	}

	@Override
	public void postEvent(int eventType, int adType, Bundle bundle) {
		if (mQYAdPresenter != null) {
			if (eventType == 0) {
				if (adType == 32) {
					FloatAdViewManager floatManager = mQYAdPresenter.floatAdManager;
					if (floatManager != null) {
						floatManager.onStateEvent();
					}
				}
			} else if (eventType == 5) {
				mQYAdPresenter.playMode = bundle.getInt("view_portrait");
			} else if (eventType == 8) {
				bundle.getInt("video_resource_mode");
				RollAdController rollManager = mQYAdPresenter.rollAdManager;
				if (rollManager != null) {
					rollManager.onVideoResourceModeChanged();
				}
			}
			AdViewManager rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onPlayerEvent();
			}
			AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onPlayerEvent();
			}
			AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.onPlayerEvent();
			}
			AdViewManager pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.onPlayerEvent();
			}
			AdViewManager viewPointManager = mQYAdPresenter.viewPointAdManager;
			if (viewPointManager != null) {
				viewPointManager.onPlayerEvent();
			}
			AdViewManager floatManager = mQYAdPresenter.floatAdManager;
			if (floatManager != null) {
				floatManager.onPlayerEvent();
			}
			AdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
			if (toolbarManager != null) {
				toolbarManager.onPlayerEvent();
			}
			AdViewManager cornerManager = mQYAdPresenter.bannerAdManager;
			if (cornerManager != null) {
				cornerManager.onPlayerEvent();
			}
			AdViewManager viewPointManagerAgain = mQYAdPresenter.viewPointAdManager;
			if (viewPointManagerAgain != null) {
				viewPointManagerAgain.onPlayerEvent();
			}
		}
	}

	@Override
	public void onAdCallBack(int adCallbackType, @NonNull String data) {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onAdsCallBack adCallbackType:", adCallbackType,
					", data:", data);
			AdDataProxyHandler proxyHandler = mQYAdPresenter.adEventHandler;
			if (proxyHandler != null) {
				PlayerLog.logRemote("PLAY_SDK_AD_ROLL", "AdDataProxyHandler", ", onAdsCallBack. adCallbackType: ",
						adCallbackType, ", data: ", data);
				// The show callback carries JSON. Example: slot_type 0 with show 1 reports ad
				// state 1 and player state 101 and sends message 2, while show 0 reports states 0
				// and 102 and sends message 0.
				if (adCallbackType == ADCallback.AdCallbackShow.getValue()) {
					try {
						PlayerLog.logDebug("AdDataProxyHandler", " onAdCallbackShow data = ", data);
						JSONObject json = new JSONObject(data);
						int slotType = json.optInt("slot_type");
						int show = json.optInt("show");
						json.optInt("insert_time");
						int startAdId = json.optInt("start_ad_id");
						AdHost invoker = proxyHandler.listener;
						if (invoker != null) {
							PlayerInfoUtils.getAlbumId(invoker.getPlayerInfo());
							PlayerInfoUtils.getTvId(proxyHandler.listener.getPlayerInfo());
						}
						// Slot types outside this set are only parsed. No state is reported and no
						// message is sent for them.
						if (slotType == 0 || slotType == 2 || slotType == 4 || slotType == 5 || slotType == 8
								|| slotType == 9) {
							CupidAdState adState;
							CupidAdState playerAdState;
							if (show == 1) {
								// Loading starts only when the handler has no pre-ad yet. If preAd
								// is still null when read just below, the deliver type is -1 and
								// the extra holds null.
								if (proxyHandler.preAd == null) {
									ForwardingCallback callback = new ForwardingCallback(proxyHandler);
									CupidAdLoader.loadAd(startAdId, callback);
								}
								CupidAD<PreAD> preAd = proxyHandler.preAd;
								adState = new CupidAdState.Builder().adType(slotType).adState(1).build();
								ArrayMap<String, Object> extra = new ArrayMap<>();
								extra.put("ad_data", proxyHandler.preAd);
								playerAdState = new CupidAdState.Builder().adType(slotType)
										.deliverType(preAd != null ? preAd.getDeliverType() : -1).adState(101)
										.adExtra(extra).build();
								proxyHandler.obtainMessage(2).sendToTarget();
							} else if (show == 0) {
								CupidAD<PreAD> preAd = proxyHandler.preAd;
								adState = new CupidAdState.Builder().adType(slotType).adState(0).build();
								playerAdState = new CupidAdState.Builder().adType(slotType)
										.deliverType(preAd != null ? preAd.getDeliverType() : -1).adState(102).build();
								proxyHandler.obtainMessage(0).sendToTarget();
							} else {
								adState = null;
								playerAdState = null;
							}
							// State changes reach the host only for show values 0 and 1. Any other
							// value leaves both states null.
							AdHost stateInvoker = proxyHandler.listener;
							if (stateInvoker != null && adState != null) {
								stateInvoker.onAdStateChange(adState);
								stateInvoker.onPlayerCupidAdStateChange(playerAdState);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (adCallbackType == ADCallback.AdCallbackNext.getValue()) {
					proxyHandler.obtainMessage(1, data).sendToTarget();
				} else if (adCallbackType == ADCallback.ADCallbackMraidAdItem.getValue()) {
					proxyHandler.obtainMessage(7, data).sendToTarget();
				} else if (adCallbackType == ADCallback.AdCallbackAD_MidAd.getValue()) {
					proxyHandler.obtainMessage(11, data).sendToTarget();
				} else if (adCallbackType == ADCallback.AdCallbackShowPreAdGuide.getValue()) {
					proxyHandler.obtainMessage(14, data).sendToTarget();
				} else if (adCallbackType == ADCallback.AdCallbackBranchAd.getValue()) {
					AdPresenter presenter = proxyHandler.presenter;
					// Needs the handler's presenter and a non-empty payload. show 1 tells the
					// interact listener, or the default listener, about the tvid and makes the
					// roll manager show the branch ad; show 0 hides it.
					if (presenter != null && !StringUtils.isEmpty(data)) {
						try {
							JSONObject json = new JSONObject(data);
							json.optString("ad_id");
							String tvId = json.optString("tvid");
							int show = json.optInt("show");
							if (show == 1) {
								AdListenerGate listenerManager = presenter.adEnv;
								if (listenerManager != null) {
									IInteractADListener interactListener = listenerManager.interactAdListener;
									if (interactListener == null) {
										interactListener = listenerManager.defaultAdListener;
									}
									if (interactListener != null) {
										interactListener.onIVGAdVideoChanged(tvId);
									}
								}
								RollAdController rollManager = presenter.rollAdManager;
								if (rollManager != null) {
									rollManager.onBranchAdShow();
								}
							} else if (show == 0) {
								RollAdController rollManager = presenter.rollAdManager;
								if (rollManager != null) {
									rollManager.onBranchAdHide();
								}
							}
						} catch (JSONException e) {
							AdPresenter.logAdError(e, false);
						}
					}
				}
			}
		}
		// Reads the controller's own gate, so it runs even after the presenter is released.
		if (mAdListenerManager != null) {
			IAdBusinessListener businessListener = mAdListenerManager.businessListener;
			if (businessListener == null) {
				businessListener = mAdListenerManager.defaultAdListener;
			}
			if (businessListener != null) {
				businessListener.onAdsCallback(adCallbackType, data);
			}
		}
	}

	@Override
	public void onAdDataSourceReady(QYAdDataSource source) {
		if (mAdListenerManager != null) {
			IAdBusinessListener businessListener = mAdListenerManager.businessListener;
			if (businessListener == null) {
				businessListener = mAdListenerManager.defaultAdListener;
			}
			if (businessListener != null) {
				businessListener.onAdDataSourceReady(source);
			}
		}
	}

	/**
	 * Example: orientation 2 sends screen_status "horizontal", and any other value sends
	 * "vertical_full". A JSONException is reported, and the object is still sent as it then
	 * stands.
	 */
	private void setSDKStatus(int orientation) {
		JSONObject cupidInputParams = new JSONObject();
		try {
			cupidInputParams.put("screen_status", orientation == 2 ? "horizontal" : "vertical_full");
		} catch (JSONException e) {
			ExceptionUtils2.reportNamedException(TAG, e);
		}
		String status = cupidInputParams.toString();
		PlayerLog.logDebug(TAG, "setSdkStatus() ### ", status);
		setSdkStatusInternal(status);
	}

	/**
	 * On the main looper the Cupid call is posted as a job and this method returns. On any other
	 * thread it runs directly.
	 */
	private static void setSdkStatusInternal(final String status) {
		// keep the Cupid call off the main thread
		if (Looper.myLooper() == Looper.getMainLooper()) {
			JobManagerUtils.postRunnable(new Runnable() {
				@Override
				public void run() {
					Cupid.setSdkStatus(status);
				}
			}, 1, 0L, "", TAG);
			return;
		}
		Cupid.setSdkStatus(status);
	}

	public Map<String, Object> getPlayerToAdExtraParam() {
		return this.mPlayerToAdExtraParam;
	}

	public void setExtraParam(Map<String, Object> param) {
		this.mPlayerToAdExtraParam = param;
	}

	@Override
	public boolean isNeedRequestPauseAds() {
		if (mAdListenerManager != null) {
			IAdBusinessListener businessListener = mAdListenerManager.businessListener;
			if (businessListener == null) {
				businessListener = mAdListenerManager.defaultAdListener;
			}
			return businessListener != null && businessListener.isNeedRequestPauseAds();
		}
		return false;
	}

	/**
	 * Returns false unless a roll manager exists to answer.
	 */
	public boolean isOriginalSeekView() {
		if (mQYAdPresenter != null) {
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				return rollManager.isOriginalSeekView();
			}
		}
		return false;
	}

	/**
	 * The arguments are not passed on; the roll manager is only told that the state changed.
	 */
	public void maxViewStateChanged(int maxViewState, int verticalFullType, int playLevel) {
		if (mQYAdPresenter != null) {
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onMaxViewStateChanged();
			}
		}
	}

	/**
	 * The arguments are not passed on; the point manager is only told that the panel changed.
	 */
	public void onPlayPanelShow(boolean isShow, int controlLevel) {
		if (mQYAdPresenter != null) {
			OverlayAdController overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.onPlayPanelShow();
			}
		}
	}

	@Override
	public boolean hasValidAdBusinessListener() {
		return mAdListenerManager != null && mAdListenerManager.isSupported(2);
	}

	@Override
	public boolean hasValidAdClickedListener() {
		return mAdListenerManager != null && mAdListenerManager.isSupported(3);
	}

	@Override
	public boolean hasValidAdCommonParameterFetcher() {
		return mAdListenerManager != null && mAdListenerManager.isSupported(4);
	}

	@Override
	public void setAdDefaultListener(AdDefaultListener defaultListener, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.defaultAdListener = defaultListener;
			mAdListenerManager.defaultEnabled = isSupported;
		}
	}

	@Override
	public void setAdBusinessListener(IAdBusinessListener businessListener, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.businessListener = businessListener;
			mAdListenerManager.businessEnabled = isSupported;
		}
	}

	@Override
	public void setAdClickedListener(IAdClickedListener clickedListener, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.clickedListener = clickedListener;
			mAdListenerManager.clickedEnabled = isSupported;
		}
	}

	@Override
	public void setAdCommonParameterFetcher(IAdCommonParameterFetcher fetcher, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.commonParamFetcher = fetcher;
			mAdListenerManager.fetcherEnabled = isSupported;
		}
	}


	@Override
	public void setInteractAdListener(IInteractADListener interactAdListener, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.interactAdListener = interactAdListener;
			mAdListenerManager.interactEnabled = isSupported;
		}
	}

	@Override
	public void setAdPortraitVideoListener(IAdPortraitVideoListener portraitVideoListener, boolean isSupported) {
		if (mAdListenerManager != null) {
			mAdListenerManager.portraitVideoListener = portraitVideoListener;
			mAdListenerManager.portraitEnabled = isSupported;
		}
	}

	@Override
	public void setAdMute(boolean isMute, boolean isFromUser) {
		boolean update = false;
		if (mIAdInvoker != null) {
			update = mIAdInvoker.setAdMute(isMute, isFromUser);
		}
		if (mQYAdPresenter != null && update) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " setAdMute ", isMute, ", isFromUser ", isFromUser);
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onAdMuteChanged();
			}
		}
	}

	@Override
	public void notifyAdViewVisible() {
		if (mQYAdPresenter != null) {
			PauseAdController pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.onAdViewVisible();
			}
		}
	}

	@Override
	public void notifyAdViewInvisible() {
		if (mQYAdPresenter != null) {
			PauseAdController pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.onAdViewInvisible();
			}
		}
	}

	@Override
	public void release() {
		DebugLog.debug(TAG, "AdsController 释放:" + this);

		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " release");
			mQYAdPresenter.isDestroyed = true;
			mQYAdPresenter.adExtras.clear();
			mQYAdPresenter.stopCountDown();
			mQYAdPresenter.uiScheduler = null;
			mQYAdPresenter.playerInterface = null;
			mQYAdPresenter.context = null;
			mQYAdPresenter.adCoverView = null;
			View container = mQYAdPresenter.adView;
			// The root view is removed from whatever parent holds it, so it does not stay in the
			// layout after release.
			if (container != null && container.getParent() != null) {
				((ViewGroup) mQYAdPresenter.adView.getParent()).removeView(mQYAdPresenter.adView);
			}
			mQYAdPresenter.adView = null;
			AdViewManager rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.release();
				mQYAdPresenter.rollAdManager = null;
			}
			AdViewManager contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.release();
				mQYAdPresenter.overlayAdManager = null;
			}
			AdViewManager pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.release();
				mQYAdPresenter.pauseAdManager = null;
			}
			AdViewManager viewPointManager = mQYAdPresenter.viewPointAdManager;
			if (viewPointManager != null) {
				viewPointManager.release();
				mQYAdPresenter.viewPointAdManager = null;
			}
			AdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
			if (toolbarManager != null) {
				toolbarManager.release();
				mQYAdPresenter.toolbarAdManager = null;
			}
			AdViewManager overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.release();
				mQYAdPresenter.pointAdManager = null;
			}
			AdViewManager cornerManager = mQYAdPresenter.bannerAdManager;
			if (cornerManager != null) {
				cornerManager.release();
				mQYAdPresenter.bannerAdManager = null;
			}
			AdDataProxyHandler proxyHandler = mQYAdPresenter.adEventHandler;
			// The handler's references are cleared so messages it still holds find no listener,
			// presenter or data.
			if (proxyHandler != null) {
				proxyHandler.preAdActive = false;
				proxyHandler.listener = null;
				proxyHandler.presenter = null;
				proxyHandler.pendingData = null;
				proxyHandler.preAd = null;
				mQYAdPresenter.adEventHandler = null;
			}
			mQYAdPresenter.slotTipManager = null;
			mQYAdPresenter.adStateHolder = null;
			mQYAdPresenter.adStateCallback = null;
			mQYAdPresenter = null;
		}
		if (mQyAdFacade != null) {
			mQyAdFacade.release();
			mQyAdFacade = null;
		}
		// Clearing both queues drops registration, deregistration or reattach tasks that were
		// posted but had not yet run.
		if (mScheduledAsyncTask != null) {
			mScheduledAsyncTask.clearWorkQueue();
			mScheduledAsyncTask.clearMainQueue();
			mScheduledAsyncTask = null;
		}

		// The same observer instances passed in at registration are unregistered before the
		// references are cleared.
		if (mActivityLifecycleObservable != null) {
			mActivityLifecycleObservable.unRegisterActivityObserver(mActivityLifecycleObserver);
		}
		mActivityLifecycleObserver = null;
		mActivityLifecycleObservable = null;

		if (mPlayStateObservable != null) {
			mPlayStateObservable.unregisterStateObserver(mPlayStateObserver);
			mPlayStateObservable = null;
		}
		mPlayStateObserver = null;

		mIAdInvoker = null;

		mCupidDelegateListener = null;
	}

	public AdCommandResult sendCmdToPlayerAd(int cmdType, Map pairs) {
        return null;
	}


	public void hideOrShowAdIfNeed(boolean isShow) {
		if (mQYAdPresenter != null) {
			OverlayAdController overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.onHideOrShowIfNeed();
			}
		}
	}

	/**
	 * Holds the presenter only through a weak reference, so the delegates registered with Cupid do
	 * not by themselves keep the presenter reachable after release.
	 */
	public static final class CupidDelegateCallback {

		public final WeakReference<com.iqiyi.video.qyplayersdk.cupid.AdEventListener> listenerRef;

		public CupidDelegateCallback(AdPresenter presenter) {
			listenerRef = new WeakReference<com.iqiyi.video.qyplayersdk.cupid.AdEventListener>(presenter);
		}

	}

	/**
	 * Runs at once on the calling thread, unlike deregistration, which waits on the scheduler.
	 */
	public void shutDownCupidEpisode(int vvId) {
		PlayerLog.logRemote("PLAY_SDK_AD_CORE", TAG, "shutDownCupidEpisode vvid:", StringUtils.toStr(vvId, ""));
		Cupid.shutDownCupidEpisode(vvId);
	}

	@Override
	public void switchToPip(boolean picInPic, int modelType, int windowType) {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", "; switchToPip ", picInPic);
			mQYAdPresenter.isPip = picInPic;
			FloatAdViewManager floatManager = mQYAdPresenter.floatAdManager;
			if (floatManager != null) {
				floatManager.onSwitchToMultiWindowPip();
			}
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onSwitchToPip();
			}
			PlaybackAdController contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onSwitchToPip();
			}
			PauseAdController pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.onSwitchToPip();
			}
			OverlayAdController overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.onSwitchToPip();
			}
			ViewPointAd viewPointManager = mQYAdPresenter.viewPointAdManager;
			if (viewPointManager != null) {
				viewPointManager.onSwitchToPip();
			}
			ToolbarAdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
			if (toolbarManager != null) {
				toolbarManager.onSwitchToPip();
			}
			SimpleAdController cornerManager = mQYAdPresenter.bannerAdManager;
			if (cornerManager != null) {
				cornerManager.onSwitchToPip();
			}
		}
	}

	@Override
	public void switchToPip(boolean isPip) {
		if (mQYAdPresenter != null) {
			PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", "; switchToPip ", isPip);
			mQYAdPresenter.isPip = isPip;
			FloatAdViewManager floatManager = mQYAdPresenter.floatAdManager;
			if (floatManager != null) {
				floatManager.onSwitchToPip();
			}
			RollAdController rollManager = mQYAdPresenter.rollAdManager;
			if (rollManager != null) {
				rollManager.onSwitchToPip();
			}
			PlaybackAdController contentManager = mQYAdPresenter.overlayAdManager;
			if (contentManager != null) {
				contentManager.onSwitchToPip();
			}
			PauseAdController pauseManager = mQYAdPresenter.pauseAdManager;
			if (pauseManager != null) {
				pauseManager.onSwitchToPip();
			}
			OverlayAdController overlayManager = mQYAdPresenter.pointAdManager;
			if (overlayManager != null) {
				overlayManager.onSwitchToPip();
			}
			ViewPointAd viewPointManager = mQYAdPresenter.viewPointAdManager;
			if (viewPointManager != null) {
				viewPointManager.onSwitchToPip();
			}
			ToolbarAdViewManager toolbarManager = mQYAdPresenter.toolbarAdManager;
			if (toolbarManager != null) {
				toolbarManager.onSwitchToPip();
			}
			SimpleAdController cornerManager = mQYAdPresenter.bannerAdManager;
			if (cornerManager != null) {
				cornerManager.onSwitchToPip();
			}
		}
	}

	@Override
	public void updateTopMarginPercentage(float percentage) {
		if (mQYAdPresenter != null) {
			DebugLog.debug("{QYAdPresenter}", "updateTopMarginPercentage distance======>" + percentage
					+ " getAllAdUiContainer()" + mQYAdPresenter.adView);
			mQYAdPresenter.topMarginPercentage = percentage;
			View container = mQYAdPresenter.adView;
			if (container != null) {
				container.post(new WebRulesTask(mQYAdPresenter, 1));
			}
		}
	}

	/**
	 * Starts at 0 in both constructors and is read and written only through this getter and
	 * setSourceType.
	 */
	public int getSourceType() {
		return this.mSourceType;
	}

	public void setSourceType(int sourceType) {
		this.mSourceType = sourceType;
	}
}
