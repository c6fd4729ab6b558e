/*
 * Bridges ad-SDK callbacks to the player's ad views. The constructor builds an AdDataProxyHandler
 * on the main looper and posts an AdViewInflater, so adView stays null until that task runs, and
 * the init methods that need it do nothing before then. Ad events arrive through the
 * AdEventListener methods and become handler messages, or are passed on to the host and the
 * listener gate. Controllers are created by reflection and kept in public fields that the
 * lifecycle, surface and countdown methods null-check before use. A single PresentRefreshTask
 * re-posts itself about once a second to refresh the roll and portrait controllers, until
 * stopCountDown cancels it.
 */
package ad.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.ad.AdPriorityComparator;
import app.display.ScreenUtils2;
import app.player.AdHost;
import app.player.TaskScheduler;
import com.iqiyi.video.qyplayersdk.cupid.AdEventListener;
import com.iqiyi.video.qyplayersdk.cupid.ExtraAdController;
import com.iqiyi.video.qyplayersdk.cupid.FloatAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.OverlayAdController;
import com.iqiyi.video.qyplayersdk.cupid.PauseAdController;
import com.iqiyi.video.qyplayersdk.cupid.PlaybackAdController;
import com.iqiyi.video.qyplayersdk.cupid.PortraitAdController;
import com.iqiyi.video.qyplayersdk.cupid.RollAdController;
import com.iqiyi.video.qyplayersdk.cupid.SharedAdController;
import com.iqiyi.video.qyplayersdk.cupid.SimpleAdController;
import com.iqiyi.video.qyplayersdk.cupid.SlotTipAdController;
import com.iqiyi.video.qyplayersdk.cupid.ToolbarAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.ViewPointAd;
import com.iqiyi.video.qyplayersdk.cupid.data.SlotAdData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;

import app.cupid.model.ContentAdData;
import convert.state.ConvertFlags;
import cupid.CupidAdLoader;
import debug.DebugLog;
import player.ad.AdListenerGate;
import player.log.PlayerLog;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.PriorityQueue;

/**
 * 广告模块的主逻辑类.
 * Responsibilities include:
 * -- Initialize ad modules.
 * -- Start/Stop display ad.
 * -- UI Callbacks.
 */
public final class AdPresenter implements AdEventListener {

    public Context context;
    public QYPlayerADConfig adConfig;
    /**
     * Host player: its scheduler becomes uiScheduler and the handler's overlayConfig, it receives
     * onAdSlotReady through the handler's listener, and onAdDismissed releases it.
     */
    public AdHost playerInterface;
    /**
     * Source of the activity used by getActivity and of the click listeners used by onAdClicked.
     */
    public final AdListenerGate adEnv;

    public RollAdController rollAdManager;
    public SimpleAdController bannerAdManager;
    public OverlayAdController pointAdManager;
    public PlaybackAdController overlayAdManager;
    public PortraitAdController mraidAdManager;
    public SharedAdController sharedAdManager;
    public SlotTipAdController slotTipManager;
    public PauseAdController pauseAdManager;
    public ViewPointAd viewPointAdManager;
    public ExtraAdController extraAdManager;
    public FloatAdViewManager floatAdManager;
    public ToolbarAdViewManager toolbarAdManager;

    public RelativeLayout adCustomContainer;
    public View adCoverView;
    public View adView;

    /**
     * Keyed by slot type; initRollAd only pushes data to a new roll controller when this map is
     * not empty.
     */
    public final HashMap<Integer, SlotAdData> adDataMap;//广告集合
    /**
     * Cleared by stopAd.
     */
    public CupidAD<ContentAdData> currentAd;//当前播放广告

    public final HashMap adExtras;
    /**
     * One shared instance, so cancelMain in startCountDown and stopCountDown removes the same
     * pending post before a new one is queued, keeping at most one refresh loop alive.
     */
    public final PresentRefreshTask refreshTask = new PresentRefreshTask();

    /**
     * Last value read from AdHost.getAdState by startCountDown; a negative value ends the refresh
     * loop.
     */
    public int adDuration;
    public int adState;
    /**
     * First surface size larger than 1x1, captured once by onSurfaceSizeChanged while both values
     * are still zero.
     */
    public int initialSurfaceWidth;
    public int initialSurfaceHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public float scale;

    public boolean isTablet;
    /**
     * When true, newly created roll and portrait controllers are started right away inside their
     * init methods.
     */
    public boolean isStarted = false;
    /**
     * Once true, onSlotReadyJson and onAdSlotReady drop incoming events.
     */
    public boolean isDestroyed = false;
    /**
     * Gate for onSurfaceSizeChanged: when false the new size is still stored, but the initial size
     * is not captured and controllers are not told.
     */
    public boolean needsSurfaceUpdate = true;
    /**
     * Value 1 together with isTablet stops initRollAd from pushing already loaded data to a new
     * roll controller.
     */
    public int playMode = 1;
    /** The current Cupid vv id, as AdsController last set it. */
    public int cupidVvId;
    public boolean isLandscape;
    public boolean isPip;
    public int videoWidth;
    public int videoHeight;
    public float topMarginPercentage;

    public TaskScheduler uiScheduler;

    /**
     * Main-thread handler that receives the messages built in onAdReady, onSlotReadyJson and
     * stopAd.
     */
    public AdDataProxyHandler adEventHandler = null;

    /**
     * Shared with the handler as its adState; stopAd clears its visible and enabled flags.
     */
    public ConvertFlags adStateHolder;

    public AdPresenter(@NonNull Context context, @NonNull ViewGroup containerLayer, QYPlayerADConfig adConfig, AdHost playerInterface, @NonNull AdListenerGate adListenerGate) {
        this.adDataMap = new HashMap<Integer, SlotAdData>();
        this.adExtras = new HashMap();
        this.playMode = 1;
        this.isTablet = false;
        this.needsSurfaceUpdate = true;
        this.context = context;
        // The container's context replaces the given one when present, so AdViewInflater inflates
        // with the container's context.
        if (containerLayer != null && containerLayer.getContext() != null) {
            this.context = containerLayer.getContext();
        }

        this.adConfig = adConfig;
        this.playerInterface = playerInterface;
        this.adEnv = adListenerGate;

        AdPriorityComparator priorityComparator = new AdPriorityComparator();
        new PriorityQueue<>(10, priorityComparator);

        this.adStateHolder = new ConvertFlags();

        // The handler starts with preAdActive false, so the first onAdReady after construction is
        // forwarded.
        AdDataProxyHandler handler = new AdDataProxyHandler(Looper.getMainLooper());
        handler.preAdActive = false;
        handler.adManager = new CupidAdLoader();
        handler.presenter = this;
        handler.listener = this.playerInterface;
        handler.adState = this.adStateHolder;
        if (this.playerInterface != null) {
            handler.overlayConfig = this.playerInterface.getScheduler();
        }
        this.adEventHandler = handler;

        this.uiScheduler = playerInterface.getScheduler();

        this.isTablet = (ScreenUtils2.isTablet(context));
        if (this.uiScheduler != null) {
            // Inflation is posted rather than done inline; until it runs, adView and
            // adCustomContainer stay null.
            this.uiScheduler.postMainDelayed(new AdViewInflater(this, containerLayer), 0);
        }
    }

    /**
     * Static so AdViewReattacher can call it after moving adView; each controller that exists gets
     * its layout or state hook, and absent ones are skipped.
     */
    public static void notifyAdViewReattached(AdPresenter presenter) {
        if (presenter.rollAdManager != null) {
            presenter.rollAdManager.updateLayout();
        }
        if (presenter.pointAdManager != null) {
            presenter.pointAdManager.onOverlayClosed();
        }
        if (presenter.overlayAdManager != null) {
            presenter.overlayAdManager.onPlaybackPause();
        }
        if (presenter.slotTipManager != null) {
            presenter.slotTipManager.updateLayout();
        }
    }

    /**
     * True for types 2, 3, 4, 5, 13 and 14 only; for example 4 gives true and 6 gives false.
     */
    public static boolean isInterruptAdType(int i) {
        return (i == 2 ? true : i == 3) ? true : i == 4 ? true : i == 5 ? true : i == 13 ? true : i == 14;
    }

    /**
     * Logs the message and cause. With flag set and DebugLog.enabled it rethrows as
     * RuntimeException, so a reflective init failure aborts when debug logging is on and is only
     * printed otherwise.
     */
    public static void logAdError(Exception exception, boolean flag) {
        PlayerLog.logError("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " ", exception.getMessage(), "; ", exception.getCause());

        if (flag && DebugLog.enabled) {
            throw new RuntimeException(exception.getMessage(), exception.getCause());
        } else {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public final void onAdDismissed() {
        if (this.playerInterface != null) {
            this.playerInterface.release();
        }

    }

    @Override
    public final void onAdReady(int logicType) {
        PlayerLog.logDebug("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", "onAdReady. adId:", Integer.valueOf(logicType), "");
        AdDataProxyHandler handler = adEventHandler;
        if (handler != null) {
            PlayerLog.logDebug("PLAY_SDK_AD_CORE", "PLAY_SDK_AD_ROLL", "AdDataProxyHandler", "onAdReady. adId: ", logicType,
                    ", mAlready? ", handler.preAdActive);
            // Only the first ready notification is forwarded until the handler is reset.
            if (!handler.preAdActive) {
                // stopAd is the reset point: it sets this flag back to false, so the next ad's
                // ready event goes through.
                handler.preAdActive = true;
                handler.obtainMessage(100, Integer.valueOf(logicType)).sendToTarget();
            }
        }
    }

    @Override
    public final void onSlotReadyJson(String str) {
        if (adEventHandler != null) {
            if (!isDestroyed) {
                // The JSON's template type picks the message. Types in the first group are sent
                // with their own value as the message code, so 17 becomes message 17. The second
                // group collapses into message 13, so 19 becomes message 13. Any other type, for
                // example 11, is dropped.
                int templateType = AdDataProxyHandler.getTemplateType(str);
                switch (templateType) {
                    case 10:
                    case 17:
                    case 21:
                    case 22:
                    case 23:
                    case 25:
                    case 27:
                    case 32:
                    case 33:
                    case 35:
                        break;
                    // These template types are all handled as message 13.
                    case 13:
                    case 15:
                    case 16:
                    case 18:
                    case 19:
                    case 20:
                    case 24:
                        adEventHandler.obtainMessage(13, str).sendToTarget();
                        return;
                    default:
                        return;
                }

                adEventHandler.obtainMessage(templateType, str).sendToTarget();
            }
        }
    }

    /**
     * Builds the portrait controller by reflection from a class name, passing context, adView,
     * host and the tablet flag. It does nothing before AdViewInflater has set adView, or when a
     * controller already exists. Any reflective failure goes through logAdError.
     */
    public final void initMraidAd() {
        if (adView != null && context != null && mraidAdManager == null) {
            PortraitAdController mraidViewManager;
            try {
                mraidViewManager = (PortraitAdController) Class.forName("com.iqiyi.video.adview.mraid.MraidViewManager").getConstructor(new Class[]{Context.class, View.class, AdHost.class, Boolean.TYPE}).newInstance(new Object[]{context, adView, playerInterface, Boolean.valueOf(isTablet)});
                mraidViewManager.initView();
                mraidViewManager.onPortraitPlay();
            } catch (InstantiationException e) {
                logAdError(e, true);
                mraidViewManager = null;
            } catch (InvocationTargetException e) {
                logAdError(e, true);
                mraidViewManager = null;
            } catch (NoSuchMethodException e) {
                logAdError(e, true);
                mraidViewManager = null;
            } catch (IllegalAccessException e) {
                logAdError(e, true);
                mraidViewManager = null;
            } catch (ClassNotFoundException e) {
                logAdError(e, true);
                mraidViewManager = null;
            }
            // Stored even when null, so a later call can try again.
            mraidAdManager = mraidViewManager;
            if (mraidViewManager != null) {
                mraidViewManager.initView();
                if (isStarted) {
                    mraidAdManager.onPortraitStart();
                }
            }
        }
    }

    /**
     * Creates the roll controller only when the config allows roll slots and none exists yet,
     * running its setup steps in order from view to state before it is published in rollAdManager.
     */
    public final void initRollAd() {
        if (adView != null && context != null) {
            if (adConfig != null && adConfig.showSlotRoll() && rollAdManager == null) {
                RollAdController rollAdViewManager;
                try {
                    rollAdViewManager = (RollAdController) Class.forName("com.iqiyi.video.adview.roll.RollAdViewManager").getConstructor(new Class[]{Context.class, View.class, AdHost.class, Boolean.TYPE}).newInstance(new Object[]{context, adView, playerInterface, Boolean.valueOf(isTablet)});

                    rollAdViewManager.initView();
                    rollAdViewManager.initLayout();
                    rollAdViewManager.initChildViews();
                    rollAdViewManager.initListeners();
                    rollAdViewManager.initTimers();
                    rollAdViewManager.initState();
                } catch (InstantiationException e) {
                    logAdError(e, true);
                    rollAdViewManager = null;
                } catch (InvocationTargetException e) {
                    logAdError(e, true);
                    rollAdViewManager = null;
                } catch (NoSuchMethodException e) {
                    logAdError(e, true);
                    rollAdViewManager = null;
                } catch (IllegalAccessException e) {
                    logAdError(e, true);
                    rollAdViewManager = null;
                } catch (ClassNotFoundException e) {
                    logAdError(e, true);
                    rollAdViewManager = null;
                }

                rollAdManager = rollAdViewManager;
                if (this.isStarted) {
                    rollAdViewManager.onStart();
                }

                // The cover view is attached only once the presenter has one.
                if (rollAdManager != null && adCoverView != null) {
                    rollAdManager.attachCoverView();
                }

                // Already received slot data is announced to the new controller, except on a
                // tablet in play mode 1; for example isTablet true with playMode 2 still notifies.
                if (rollAdManager != null && adDataMap != null && !adDataMap.isEmpty() && !(isTablet && playMode == 1)) {
                    SlotAdData rollAdData = adDataMap.get(4);
                    rollAdManager.onAdDataReady();
                }
            }
        }
    }

    /**
     * The field is assigned only after updateLayout and initViews finish, so a reflective failure
     * leaves slotTipManager null and a later call tries again.
     */
    public final void initSlotTip() {
        if (slotTipManager == null && context != null && adConfig != null && adConfig.isShowSlotTip()) {
            try {
                SlotTipAdController retval = (SlotTipAdController) Class.forName("com.iqiyi.video.adview.slottip.SlotTipAdViewManager").getConstructor(Context.class, ViewGroup.class, AdHost.class, AdEventListener.class, TaskScheduler.class).newInstance(this.context, this.adView, this.playerInterface, this, this.uiScheduler);

                retval.updateLayout();
                retval.initViews();

                if (this.overlayAdManager != null) {
                    this.overlayAdManager.onPlaybackLeave();
                }

                this.slotTipManager = retval;
            } catch (InstantiationException e) {
                logAdError(e, true);
                this.slotTipManager = null;
            } catch (InvocationTargetException e) {
                logAdError(e, true);
                this.slotTipManager = null;
            } catch (NoSuchMethodException e) {
                logAdError(e, true);
                this.slotTipManager = null;
            } catch (IllegalAccessException e) {
                logAdError(e, true);
                this.slotTipManager = null;
            } catch (ClassNotFoundException e) {
                logAdError(e, true);
                this.slotTipManager = null;
            }

        }
    }

    @Override
    public final Activity getActivity() {
        // The activity comes first from commonParamFetcher, then from defaultAdListener. Only if
        // both give null, or adEnv is null, does it fall back to the context when that is an
        // Activity, otherwise null.
        if (adEnv != null && (adEnv.commonParamFetcher != null ? adEnv.commonParamFetcher.getActivity() : adEnv.defaultAdListener != null ? adEnv.defaultAdListener.getActivity() : null) != null) {
            return adEnv.commonParamFetcher != null ? adEnv.commonParamFetcher.getActivity() : adEnv.defaultAdListener != null ? adEnv.defaultAdListener.getActivity() : null;
        } else {
            return this.context instanceof Activity ? (Activity) this.context : null;
        }
    }

    /**
     * Stops the refresh loop, then resets the handler so the next onAdReady is forwarded again. It
     * also sends message -1, hides and disables the shared state, and drops the handler's preAd
     * and currentAd.
     */
    public final void stopAd() {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " onStop ");
        stopCountDown();
        if (adEventHandler != null) {
            adEventHandler.preAdActive = false;
            adEventHandler.obtainMessage(-1).sendToTarget();
            if (adEventHandler.adState != null) {
                adEventHandler.adState.visible = false;
                adEventHandler.adState.enabled = false;
            }

            adEventHandler.preAd = null;
        }

        currentAd = null;
        if (overlayAdManager != null) {
            overlayAdManager.onStop();
        }

        if (slotTipManager != null) {
            slotTipManager.onStop();
        }

    }

    public final void onSurfaceSizeChanged(int i, int i2) {
        surfaceWidth = i;
        surfaceHeight = i2;
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", ", onSurfaceChanged. isNeedUpdate:", Boolean.valueOf(needsSurfaceUpdate));

        if (needsSurfaceUpdate) {
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", ", onSurfaceChanged. surfaceWidth:", Integer.valueOf(i), ", surfaceHeight:", Integer.valueOf(i2));

            // For example, a first call with (1,1) leaves the initial size at 0x0, the next with
            // (1080,608) records it, and a later (1920,1080) leaves it at 1080x608.
            if (initialSurfaceWidth == 0 && initialSurfaceHeight == 0 && i > 1 && i2 > 1) {
                initialSurfaceWidth = i;
                initialSurfaceHeight = i2;
            }

            if (rollAdManager != null) {
                rollAdManager.onSurfaceChanged();
            }

            if (pointAdManager != null) {
                pointAdManager.onSurfaceChanged();
            }

            if (overlayAdManager != null) {
                overlayAdManager.onSurfaceChanged();
            }

            if (slotTipManager != null) {
                slotTipManager.onSurfaceChanged();
            }

        }
    }

    /**
     * Reads the value from the host on each call; a negative value or a missing scheduler returns
     * here, which is how the self-rescheduling loop ends. Any pending refresh is cancelled first,
     * so repeated calls never stack. A delay of 0 jumps the queue via postMainAtFront, and any
     * other delay in milliseconds is posted normally.
     */
    public final void startCountDown(long delay) {
        TaskScheduler scheduler = uiScheduler;
        AdHost adHost = playerInterface;
        if (adHost != null) {
            adDuration = adHost.getAdState();
            PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", "startAdCountDownRefresh current adDuration:", adDuration, "");
            if (adDuration < 0 || scheduler == null) {
                return;
            } else {
                scheduler.cancelMain(refreshTask);
            }
            if (delay == 0) {
                scheduler.postMainAtFront(refreshTask);
                return;
            }
            scheduler.postMainDelayed(refreshTask, delay);
        }
    }

    public final void stopCountDown() {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN", "{QYAdPresenter}", " stopAdCountDownRefresh");
        if (uiScheduler != null) {
            uiScheduler.cancelMain(refreshTask);
        }
    }

    @Override
    public final boolean onAdClicked(PlayerCupidAdParams adParams) {
        // The click goes to adEnv.clickedListener, falling back to defaultAdListener. It returns
        // false when neither exists or adEnv is null, and otherwise returns the listener's answer.
        if (adEnv != null) {
            IAdClickedListener clickedListener = adEnv.clickedListener;
            if (clickedListener == null) {
                clickedListener = adEnv.defaultAdListener;
            }
            if (clickedListener != null) {
                return clickedListener.onAdClicked(adParams);
            }
        }
        return false;
    }

    @Override
    public final void onAdSlotReady(long j2) {
        // Forwarded to the handler's listener, which the constructor set to the host, unless the
        // presenter is destroyed.
        if (adEventHandler != null) {
            if (!isDestroyed) {
                if (adEventHandler.listener != null) {
                    adEventHandler.listener.onAdSlotReady(j2);
                }
            }
        }
    }

    /**
     * Each run refreshes the roll countdown and the portrait controller, then calls
     * startCountDown(1000). It repeats about once a second until stopCountDown runs or the host
     * value turns negative.
     */
    final class PresentRefreshTask implements Runnable {
        @Override
        public final void run() {
            if (rollAdManager != null) {
                rollAdManager.refreshCountDown();
            }

            if (mraidAdManager != null) {
                mraidAdManager.onPortraitSeek();
            }

            startCountDown(1000l);
        }
    }
}
