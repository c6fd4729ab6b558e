/*
 * Keeps the mask layers drawn over a video player. Presenters are cached by integer layer type in
 * the presenters SparseArray on a MaskLayerController, and mLayerShowList records the shown types
 * with the most recent at its head. showPelraVoLayer is the main path: it reuses a cached
 * presenter or builds a view and presenter for the type, attaches matching custom views to new
 * views, hides the current head layer when a different type is shown, and then pushes or removes
 * the type and calls show, hide or their picture-in-picture variants. mMaskLayerPresenter holds
 * whichever presenter the latest show or add call resolved, and the PiP, animation and
 * split-screen callbacks forward only to it. release empties the list, releases and drops the
 * cached presenters, clears the last container and forgets registered custom views, so later shows
 * build fresh layers.
 */
package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import castsupport.CastSupport;
import debug.DebugLog;
import errorlayer.ErrorActionTypeView;
import errorlayer.ErrorShowTypeView;
import layer2.Layer20View;
import layer2.Layer2Presenter;
import layer2.Layer2View;
import app.dramelio.DelegatingDrameLioLayer;
import app.dramelio.NoOpDrameLioLayer;
import app.dramelio.TipMaskLayer;
import layer28.Layer28Presenter;
import layer28.Layer28View;
import layer28.Layer29View;
import masklayer.netlayer.AudioNetworkTipLayer;
import masklayer.netlayer.NetworkTipLayer;
import app.zaldaza.SharedPrefsHelper;
import app.brirario.MiniModeMaskLayerPresenter;
import app.brirario.MiniModeMaskLayerView;
import app.errorlayer.ErrorFeedbackPresenter;
import app.errorlayer.ErrorMaskLayer;
import app.masklayer.AudioDrameLioLayer;
import app.masklayer2.DefaultMaskLayerPresenter;
import app.masklayer2.QimoAdMaskLayerView;
import app.masklayer3.ForbiddenMaskLayerView;
import app.pribetec.BuyInfoLayer;
import app.pribetec.BuyInfoMaskLayer;
import app.pelravo.PanelMsgLayerImplConcurrentInfo;
import evrafen.EvraFenMaskLayer;
import masklayer.SimpleTipMaskLayer;
import masklayer.TipPresenter;
import masklayer.netlayer.NetLayerMaskLayer;
import masklayer.netlayer.PlayerNetworkTipBaseLayer;
import masklayer.unableplay.UnablePlayMaskLayerPresenter;
import masklayer.unableplay.UnablePlayMaskLayerView;
import masklayer.unableplay.ErrorCommandCallback;
import masklayer2.CountdownMask;
import masklayer2.CountdownMaskView;
import maskview.MaskLayerView;
import player.audiovip.AudioVipUpgradeLayer;
import player.bigcore.ui.BigCoreDownloadLayer;
import player.bigcore.ui.BigCoreMaskLayer;
import player.bigcore.ui.ErrorHandler;
import player.livereserve.LiveTipMaskLayer;
import player.livereserve.ReservePresenter;
import player.masklayer.SportBuyInfoMaskLayer;
import player.masklayer.SportBuyInfoPresenter;
import player.masklayer.tkcloud.PribeTecLayerPresenter;
import player.masklayer.tkcloud.TkCloudBuyLayer;
import player.masklayer2.OfflineReplayMaskLayer;
import player.masklayer2.OnlineReplayMaskLayer;
import player.overlay.PlayerLoadingLayer;
import player.overlay.SpeedMonitorHandler;
import player.overlay.SpeedTipLayer;
import player.ugctip.PlayerErrorListener;
import player.ugctip.UgcVideoTipLayer;
import player.ugctip.UgcVideoTipPresenter;
import player.unlock.BuyInfoRenderer;
import player.unlock.PribeTecLayer;
import player.unlock.UnlockLayer;
import masklayer.netlayer.NetworkTipView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipInfoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipInfoProxyLayerAlt;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.DrameLioLayerDelegate;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle1Layer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle1Presenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle2Layer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle2Presenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle3Layer;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipStyle3Presenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.VipDianboMaskLayer;

import java.util.HashMap;
import java.util.LinkedList;

import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.data.PlayerErrorV2;
import org.velreren.context.QyContext;

/**
 * Implements IMaskLayerManager on top of one MaskLayerController created per instance. Presenter,
 * container and custom-view state live on that controller, while the show order, the last-used
 * presenter and the PiP flag live here. Nothing in this class synchronizes access to the list or
 * the maps.
 */
public class PelraVoLayerManager implements IMaskLayerManager {

    /**
     * Tag passed to DebugLog for the show and hide traces below.
     */
    private static final String TAG = "PelraVoLayerManager";
    /**
     * The presenter resolved by the latest showPelraVoLayer or addCustomMaskLayerOnPlayer call. It
     * is overwritten with null when that call finds or builds nothing, which is why the forwarding
     * methods check it first.
     */
    private IMaskLayerPresenter mMaskLayerPresenter;
    private Context mContext;
    private QYVideoView mQYVideoView;
    /**
     * Created in the constructors and never reassigned. It holds the presenter cache keyed by
     * layer type, the custom views keyed by their layer mask, the current container, the video
     * view and the cast-enabled flag.
     */
    private MaskLayerController mMaskLayerPresenterFactory;
    /**
     * Null until configureMaskLayer is called. The layers built below accept null, and a null
     * config makes the hot-page and cast-icon checks take their default branch.
     */
    private QYPelraVoLayerConfig mQYPelraVoLayerConfig;
    /**
     * Types in show order, newest first, so getFirst gives the current layer. A type can appear
     * more than once because showLayer and addCustomMaskLayerOnPlayer push without checking, and
     * each hide removes only one occurrence.
     */
    private LinkedList<Integer> mLayerShowList;
    /**
     * Set by onPipModeChanged. It chooses between the PiP calls (onInPipShow, renderPip, hidePip)
     * and the normal calls (show, onAttached, hide).
     */
    private boolean isPipMode;

    /**
     * Binds the controller to the video view and starts with an empty show list; the config stays
     * null until configureMaskLayer.
     */
    public PelraVoLayerManager(Context mContext, QYVideoView mQYVideoView) {
        this.mContext = mContext;
        this.mQYVideoView = mQYVideoView;
        mMaskLayerPresenterFactory = new MaskLayerController(mQYVideoView);
        mLayerShowList = new LinkedList<>();
    }

    /**
     * Builds the same state as the two-argument constructor.
     */
    public PelraVoLayerManager(Context mContext, QYVideoView mQYVideoView, MaskLayerExtra extra) {
        this.mContext = mContext;
        this.mQYVideoView = mQYVideoView;
        mMaskLayerPresenterFactory = new MaskLayerController(mQYVideoView);
        mLayerShowList = new LinkedList<>();
    }

    /**
     * Registers a view that showPelraVoLayer adds, at the given priority, to each newly built
     * layer whose type bits are all set in layerType. A null view is ignored, and a second call
     * with the same layerType replaces the first. Layers already built do not receive the view,
     * because attachment happens only when a presenter is created.
     */
    @Override
    public void addCustomViewOnMaskLayerSet(int layerType, int priority, View view, RelativeLayout.LayoutParams layoutParams) {
        if (mMaskLayerPresenterFactory != null) {
            if (view == null) {
                return;
            }
            mMaskLayerPresenterFactory.maskLayers.put(layerType, new CustomViewInfo(layerType, priority, view, layoutParams));
        }
    }

    /**
     * Stores the view under key 1 with layer mask 1 and passes layerType through as the priority,
     * so each call replaces the view from the previous one. With mask 1, the bit test in
     * showPelraVoLayer passes only for type values 0 and 1; for type 3, 1 & 3 = 1, not 3.
     */
    @Override
    public void addCustomViewOnMaskLayer(int layerType, View view, RelativeLayout.LayoutParams layoutParams) {
        if (mMaskLayerPresenterFactory != null) {
            mMaskLayerPresenterFactory.maskLayers.put(1, new CustomViewInfo(1, layerType, view, layoutParams));
        }
    }

    /**
     * The config is read on the next showPelraVoLayer or addCustomMaskLayerOnPlayer call. Views
     * already built were constructed with the config that was current at that time.
     */
    @Override
    public void configureMaskLayer(QYPelraVoLayerConfig config) {
        mQYPelraVoLayerConfig = config;
    }

    /**
     * Returns the head of the show list, or 0 when nothing is recorded. Callers treat 0 as meaning
     * there is no current layer.
     */
    @Override
    public int getCurrentMaskLayerType() {
        if(mLayerShowList != null && mLayerShowList.size() > 0){
            return mLayerShowList.getFirst();
        }else {
            return 0;
        }
    }

    /**
     * Only the head is hidden. hideMaskLayer(int) removes it from the list, so the type below it
     * becomes current.
     */
    @Override
    public void hideCurrentMaskLayer() {
        int type = getCurrentMaskLayerType();
        if(type != 0){
            hideMaskLayer(type);
        }
    }

    /**
     * Hides each cached presenter except keys 22, 28, 29 and 31, always through hide even in PiP
     * mode. The show list is left untouched, so getCurrentMaskLayerType can still report a type
     * that is now hidden.
     */
    @Override
    public void hideMaskLayer() {
        if(mMaskLayerPresenterFactory!=null){
            SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;
            for (int i = 0; i < presenterMap.size(); i++) {
                // these layers are left as they are
                if(presenterMap.keyAt(i) == 22
                    || presenterMap.keyAt(i) == 28
                    || presenterMap.keyAt(i) == 29
                    || presenterMap.keyAt(i) == 31){
                    continue;
                }
                // This local shadows the field; mMaskLayerPresenter itself is not changed here.
                IMaskLayerPresenter mMaskLayerPresenter = presenterMap.valueAt(i);
                if (mMaskLayerPresenter != null) {
                    mMaskLayerPresenter.hide();
                }
            }
        }

    }

    /**
     * Removes one occurrence of the type from the show list before hiding, so the list changes
     * even when no presenter is cached for the type. It calls hide, not hidePip, whatever
     * isPipMode is, and it does not touch mMaskLayerPresenter.
     */
    @Override
    public void hideMaskLayer(int type) {
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, " hideMaskLayer layerType = ", type, this);
        }
        mLayerShowList.removeFirstOccurrence(type);
        SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;
        IMaskLayerPresenter presenter;
        if (presenterMap != null) {
            presenter = presenterMap.get(type);
        } else {
            presenter = null;
        }
        if (presenter != null) {
            presenter.hide();
        }
    }

    /**
     * Reflects only the last-used presenter, so another cached layer may be showing while this
     * returns false.
     */
    @Override
    public boolean isMakerLayerShow() {
        return mMaskLayerPresenter != null && mMaskLayerPresenter.isShowing();
    }

    /**
     * Entering PiP only sets the flag, and the next show or hide picks the PiP calls. Leaving PiP
     * also asks the last-used presenter to redraw through onOutPipShow.
     */
    @Override
    public void onPipModeChanged(boolean isPIP) {
        if (isPIP) {
            isPipMode = true;
        } else {
            isPipMode = false;
            if (mMaskLayerPresenter != null) {
                mMaskLayerPresenter.onOutPipShow();
            }
        }
    }

    /**
     * Forwards to the last-used presenter only, unlike onScreenChanged.
     */
    public void onAnimationUpdate(boolean isFullScreen, int screenWidth, int screenHeight) {
        if (mMaskLayerPresenter != null) {
            mMaskLayerPresenter.onAnimationUpdate(isFullScreen, screenWidth, screenHeight);
        }
    }

    /**
     * Notifies each cached presenter, shown or hidden, so layers built earlier already have the
     * new size when they are shown again.
     */
    @Override
    public void onScreenChanged(boolean isFullScreen, int screenWidth, int screenHeight) {
        SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;

        for (int i = 0; i < presenterMap.size(); i++) {
            IMaskLayerPresenter mMaskLayerPresenter = presenterMap.valueAt(i);
            mMaskLayerPresenter.onScreenSizeChanged(isFullScreen, screenWidth, screenHeight);
        }
    }

    /**
     * Forwards to the last-used presenter only; a presenter that is cached but was not the latest
     * resolved gets no call.
     */
    public void onSplitScreenAnimationStart(boolean splitScreenMode) {
        if (mMaskLayerPresenter != null) {
            mMaskLayerPresenter.onSplitScreenAnimationStart(splitScreenMode);
        }
    }

    public void onSplitScreenModeCloseAnimationEnd() {
        if (mMaskLayerPresenter != null) {
            mMaskLayerPresenter.onSplitScreenClose();
        }
    }

    /**
     * Presenters are released before the map is cleared so that each one gets its release call;
     * then views are removed from the container last passed to showPelraVoLayer.
     * mMaskLayerPresenter keeps its reference until the next show or add call. The first show
     * after this builds a new presenter, with no custom views unless they are registered again.
     */
    @Override
    public void release() {
        mLayerShowList.clear();
        SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;
        for (int i = 0; i < presenterMap.size(); i++) {
            IMaskLayerPresenter presenter = presenterMap.valueAt(i);
            if (presenter != null) {
                presenter.release();
            }
        }
        presenterMap.clear();
        ViewGroup parentView = mMaskLayerPresenterFactory.viewContainer;
        if (parentView != null) {
            parentView.removeAllViews();
        }
        mMaskLayerPresenterFactory.maskLayers.clear();
    }

    public void onActivityPause() {

    }

    public void onActivityResume() {

    }

    /**
     * Sets the controller's VIP layer visibility straight from ready. It skips the enabled-flag
     * and config check that types 8 and 27 apply in showPelraVoLayer.
     */
    public void updateCastIconInMask(boolean ready) {
        mMaskLayerPresenterFactory.setVipLayerVisible(ready);
    }

    /**
     * Acts only when 22 is the current layer. It calls onAttached on the last-used presenter,
     * which is the type-22 presenter only if no other show or add call ran after the type-22 show.
     */
    @Override
    public void updatePelraVoLayer(int type) {
        if (type == 22 && mLayerShowList.size() > 0 && mLayerShowList.getFirst() == 22) {
            mMaskLayerPresenter.onAttached();
        }
    }

    /**
     * Defaults isPortrait to true.
     */
    public void showPelraVoLayer(int type, ViewGroup viewGroup, boolean isShow, IMaskLayerEventClickListener listener, IVideoViewStatus videoViewStatus) {
        showPelraVoLayer(type, viewGroup, isShow, listener, videoViewStatus, true);
    }

    /**
     * Resolves the presenter for type, hides a different current layer when showing, records the
     * presenter as last-used, and then shows or hides it. A type with no case below and nothing
     * cached resolves to null and returns after the hide step.
     */
    @Override
    public void showPelraVoLayer(int type, @NonNull ViewGroup viewGroup, boolean isShow, IMaskLayerEventClickListener listener, IVideoViewStatus videoViewStatus, boolean isPortrait) {
        // Type 21 returns before any state changes, so the list, the last-used presenter and the
        // container stay as they were.
        if(type==21) return;
        QYPelraVoLayerConfig config = mQYPelraVoLayerConfig;
        QYVideoView videoView = mMaskLayerPresenterFactory.videoView;
        SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;
        IMaskLayerPresenter presenter = null;
        AbsPelraVoLayer maskLayerView = null;
        // When viewGroup is null, presenter stays null. The current layer may still be hidden
        // below, and the method then returns with mMaskLayerPresenter set to null.
        if (viewGroup != null) {
            // Refreshed on each call that has a container, from CastSupport keyed by the video
            // view's hash code. Cases 8 and 27 read it for the cast icon.
            mMaskLayerPresenterFactory.enabled = CastSupport.isCastAvailable(videoView.hashCode());
            // The container is replaced on every call, and release clears only the one stored
            // last.
            mMaskLayerPresenterFactory.viewContainer = viewGroup;
            presenter = presenterMap.get(type);
            if (presenter != null) {
                // A cached presenter is re-parented into the new container with no video layer.
                // maskLayerView stays null on this path, so the view keeps its earlier video
                // status and custom views are not attached again.
                presenter.updateParentView(mMaskLayerPresenterFactory.viewContainer, null);
            } else {
                // Each case builds a view and a presenter, links them and caches the presenter
                // under the type, except case 8, which uses its category key. This switch runs
                // only when nothing is cached under type.
                switch (type) {
                    case 2:
                        if (presenterMap.get(2) == null) {
                            maskLayerView = new Layer2View(viewGroup, null);
                            presenter = new Layer2Presenter(maskLayerView, videoView);
                            presenterMap.put(2, presenter);
                        }
                        break;
                    case 3:
                        if (presenterMap.get(3) == null) {
                            // The view gets its video status before initView runs, and only then
                            // is the presenter linked to it in both directions.
                            TkCloudBuyLayer layer3View = new TkCloudBuyLayer(viewGroup, config);
                            maskLayerView = layer3View;
                            layer3View.setVideoViewStatus(videoViewStatus);
                            layer3View.initView();
                            PribeTecLayerPresenter layer3Presenter = new PribeTecLayerPresenter();
                            presenter = layer3Presenter;
                            layer3Presenter.maskLayer = layer3View;
                            layer3Presenter.videoView = videoView;
                            layer3View.setPresenter(layer3Presenter);
                            presenterMap.put(3, presenter);
                        }
                        break;
                    case 5:
                        if (presenterMap.get(5) == null) {
                            maskLayerView = new UgcVideoTipLayer(viewGroup, null);
                            UgcVideoTipPresenter layer5Presenter = new UgcVideoTipPresenter();
                            presenter = layer5Presenter;
                            layer5Presenter.maskLayer = maskLayerView;
                            layer5Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer5Presenter);
                            // errorListener is set only when the object from getIView implements
                            // PlayerErrorListener; otherwise it stays unset.
                            if (layer5Presenter.maskLayer.getIView() instanceof PlayerErrorListener) {
                                layer5Presenter.errorListener = (PlayerErrorListener) layer5Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(5, presenter);
                        }
                        break;
                    case 7:
                        if (presenterMap.get(7) == null) {
                            LiveTipMaskLayer layer7View = new LiveTipMaskLayer(viewGroup, null);
                            maskLayerView = layer7View;
                            presenter = new ReservePresenter(layer7View, videoView);
                            presenterMap.put(7, presenter);
                        }
                        break;
                    case 8:
                        // Type 8 is never cached under 8, so every type-8 call reaches this case.
                        // The controller's category type picks the layer, and the presenter is
                        // cached under that category key, which it shares with types 2 and 3. For
                        // example, with category 2 and a Layer2Presenter already under key 2, type
                        // 8 reuses that presenter. A reused presenter is not re-parented, and a
                        // category other than 1, 2, 3, 4 or 6 leaves presenter null.
                        if (mMaskLayerPresenterFactory.getCategoryType() == 2) {
                            if (presenterMap.get(2) == null) {
                                VipStyle2Layer vipStyle2Layer = new VipStyle2Layer(viewGroup, videoViewStatus, null);
                                presenter = new VipStyle2Presenter(vipStyle2Layer, videoView);
                                presenterMap.put(2, presenter);
                                maskLayerView = vipStyle2Layer;
                            } else {
                                presenter = presenterMap.get(2);
                            }
                            // Categories 2 and 4 make the VIP layer visible only when casting is
                            // enabled and the config allows the cast icon. For example, enabled
                            // true with isEnableCastIcon false gives false, and with no config the
                            // enabled flag decides alone. Categories 6, 3 and 1 leave the
                            // visibility as it was.
                            if (config != null) {
                                mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled
                                        && config.isEnableCastIcon());
                                break;
                            }
                            mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled);
                            break;
                        }
                        if (mMaskLayerPresenterFactory.getCategoryType() == 6) {
                            if (presenterMap.get(6) == null) {
                                VipInfoLayer vipInfoLayer = new VipInfoLayer(viewGroup, videoViewStatus, null);
                                maskLayerView = vipInfoLayer;
                                presenter = new DrameLioLayerDelegate(vipInfoLayer, videoView);
                                presenterMap.put(6, presenter);
                                break;
                            }
                            presenter = presenterMap.get(6);
                            break;
                        }
                        if (mMaskLayerPresenterFactory.getCategoryType() == 4) {
                            if (presenterMap.get(4) == null) {
                                VipDianboMaskLayer vipStyle4Layer = new VipDianboMaskLayer(viewGroup, videoViewStatus, null);
                                presenter = new VipInfoProxyLayerAlt(vipStyle4Layer, videoView);
                                presenterMap.put(4, presenter);
                                maskLayerView = vipStyle4Layer;
                            } else {
                                presenter = presenterMap.get(4);
                            }
                            if (config != null) {
                                mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled
                                        && config.isEnableCastIcon());
                                break;
                            }
                            mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled);
                            break;
                        }
                        if (mMaskLayerPresenterFactory.getCategoryType() == 3) {
                            if (presenterMap.get(3) == null) {
                                VipStyle3Layer vipStyle3Layer = new VipStyle3Layer(viewGroup, videoViewStatus, null);
                                maskLayerView = vipStyle3Layer;
                                presenter = new VipStyle3Presenter(vipStyle3Layer, videoView);
                                presenterMap.put(3, presenter);
                                break;
                            }
                            presenter = presenterMap.get(3);
                            break;
                        }
                        if (mMaskLayerPresenterFactory.getCategoryType() == 1) {
                            if (presenterMap.get(1) == null) {
                                VipStyle1Layer vipStyle1Layer = new VipStyle1Layer(viewGroup, videoViewStatus, null);
                                maskLayerView = vipStyle1Layer;
                                presenter = new VipStyle1Presenter(vipStyle1Layer, videoView);
                                presenterMap.put(1, presenter);
                                break;
                            }
                            presenter = presenterMap.get(1);
                        }
                        break;
                    case 9:
                        if (presenterMap.get(9) == null) {
                            PanelMsgLayerImplConcurrentInfo layer9View = new PanelMsgLayerImplConcurrentInfo(viewGroup, config);
                            maskLayerView = layer9View;
                            layer9View.mainText = "";
                            layer9View.subText = "";
                            layer9View.extraText = "";
                            layer9View.extraVisible = false;
                            app.pelravo.PelraVoLayer layer9Presenter = new app.pelravo.PelraVoLayer();
                            presenter = layer9Presenter;
                            layer9Presenter.maskLayer = layer9View;
                            layer9Presenter.videoView = videoView;
                            layer9View.setPresenter(layer9Presenter);
                            if (layer9Presenter.maskLayer.getIView() instanceof app.pelravo.PlayerErrorListener) {
                                layer9Presenter.errorListener = (app.pelravo.PlayerErrorListener) layer9Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(9, presenter);
                        }
                        break;
                    case 10:
                        if (presenterMap.get(10) == null) {
                            maskLayerView = new CountdownMaskView(viewGroup);
                            // countdown is set only when getIView returns a CountdownMask, after
                            // setPresenter has linked the view.
                            masklayer2.MaskLayerPresenter layer10Presenter = new masklayer2.MaskLayerPresenter();
                            presenter = layer10Presenter;
                            layer10Presenter.maskLayer = maskLayerView;
                            layer10Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer10Presenter);
                            if (layer10Presenter.maskLayer.getIView() instanceof CountdownMask) {
                                layer10Presenter.countdown = (CountdownMask) layer10Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(10, presenter);
                        }
                        break;
                    case 11:
                        if (presenterMap.get(11) == null) {
                            // A hot-page config selects OnlineReplayMaskLayer, which the declared
                            // type shows is an OfflineReplayMaskLayer. A null config or a page
                            // that is not hot selects the offline view. Type 30 below always
                            // builds the online view.
                            OfflineReplayMaskLayer layer11View = config != null && config.isHotPage()
                                    ? new OnlineReplayMaskLayer(viewGroup, config)
                                    : new OfflineReplayMaskLayer(viewGroup, config);
                            maskLayerView = layer11View;
                            presenter = new player.masklayer2.MaskLayerPresenter(layer11View, videoView);
                            presenterMap.put(11, presenter);
                        }
                        break;
                    case 12:
                        if (presenterMap.get(12) == null) {
                            maskLayerView = new BigCoreDownloadLayer(viewGroup, config);
                            BigCoreMaskLayer layer12Presenter = new BigCoreMaskLayer();
                            presenter = layer12Presenter;
                            layer12Presenter.maskLayer = maskLayerView;
                            layer12Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer12Presenter);
                            // errorHandler is set only when getIView returns an ErrorHandler.
                            if (layer12Presenter.maskLayer.getIView() instanceof ErrorHandler) {
                                layer12Presenter.errorHandler = (ErrorHandler) layer12Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(12, presenter);
                        }
                        break;
                    case 14:
                        if (presenterMap.get(14) == null) {
                            maskLayerView = new ui.masklayer.TennisBuyInfoMaskLayer(viewGroup, null);
                            ui.masklayer.MaskLayerPresenter layer14Presenter = new ui.masklayer.MaskLayerPresenter();
                            presenter = layer14Presenter;
                            layer14Presenter.maskLayer = maskLayerView;
                            // Only the view and the presenter are linked here; this case assigns
                            // no video view to the presenter.
                            maskLayerView.setPresenter(layer14Presenter);
                            presenterMap.put(14, presenter);
                        }
                        break;
                    case 15:
                        if (presenterMap.get(15) == null) {
                            maskLayerView = new BuyInfoLayer(viewGroup, null);
                            BuyInfoMaskLayer layer15Presenter = new BuyInfoMaskLayer();
                            presenter = layer15Presenter;
                            layer15Presenter.maskLayer = maskLayerView;
                            layer15Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer15Presenter);
                            if (layer15Presenter.maskLayer.getIView() instanceof app.pribetec.BuyInfoRenderer) {
                                layer15Presenter.renderer = (app.pribetec.BuyInfoRenderer) layer15Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(15, presenter);
                        }
                        break;
                    case 16:
                        if (presenterMap.get(16) == null) {
                            maskLayerView = new SportBuyInfoMaskLayer(viewGroup, null);
                            presenter = new SportBuyInfoPresenter(maskLayerView, videoView);
                            presenterMap.put(16, presenter);
                        }
                        break;
                    case 17:
                        if (presenterMap.get(17) == null) {
                            maskLayerView = new QimoAdMaskLayerView(viewGroup, null);
                            DefaultMaskLayerPresenter layer17Presenter = new DefaultMaskLayerPresenter();
                            presenter = layer17Presenter;
                            layer17Presenter.maskLayer = maskLayerView;
                            maskLayerView.setPresenter(layer17Presenter);
                            if (layer17Presenter.maskLayer.getIView() instanceof app.masklayer2.MaskLayerView) {
                                layer17Presenter.maskView = (app.masklayer2.MaskLayerView) layer17Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(17, presenter);
                        }
                        break;
                    case 18:
                        if (presenterMap.get(18) == null) {
                            UnlockLayer layer18View = new UnlockLayer(viewGroup, null);
                            maskLayerView = layer18View;
                            // The click listener is built around the view before the presenter
                            // exists, and it is stored on the view.
                            layer18View.clickListener = new UnlockLayer.UnlockClickListener(layer18View);
                            PribeTecLayer layer18Presenter = new PribeTecLayer();
                            presenter = layer18Presenter;
                            layer18Presenter.maskLayer = maskLayerView;
                            layer18Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer18Presenter);
                            if (layer18Presenter.maskLayer.getIView() instanceof BuyInfoRenderer) {
                                layer18Presenter.renderer = (BuyInfoRenderer) layer18Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(18, presenter);
                        }
                        break;
                    case 20:
                        if (presenterMap.get(20) == null) {
                            maskLayerView = new Layer20View(viewGroup, null);
                            // Type 20 uses the same presenter class as type 2, with a Layer20View.
                            presenter = new Layer2Presenter(maskLayerView, videoView);
                            presenterMap.put(20, presenter);
                        }
                        break;
                    case 21:
                        if (presenterMap.get(21) == null) {
                            PlayerLoadingLayer layer21View = new PlayerLoadingLayer(viewGroup, config);
                            maskLayerView = layer21View;
                            SpeedTipLayer layer21Presenter = new SpeedTipLayer();
                            presenter = layer21Presenter;
                            layer21Presenter.maskLayer = layer21View;
                            layer21View.presenter = layer21Presenter;
                            // The handler is bound to the main looper, so the speed monitor's
                            // messages are handled on the main thread.
                            layer21Presenter.speedMonitor = new SpeedMonitorHandler(Looper.getMainLooper(), layer21Presenter);
                            presenterMap.put(21, presenter);
                        }
                        break;
                    case 22:
                        if (presenterMap.get(22) == null) {
                            // The network layer style is read once from SharedPreferences into a
                            // static cache, with 4 as the value when the key is absent. While the
                            // cache holds 0, it is read again on each build.
                            if (NetworkLayerTypeCache.layerType == 0) {
                                NetworkLayerTypeCache.layerType = SharedPrefsHelper.getInt(QyContext.getAppContext(),
                                        "PLAYER_SDK_NET_WORK_LAYER_TYPE", 4, "qy_media_player_sp");
                            }
                            PlayerNetworkTipBaseLayer networkTipBaseView;
                            // A cached style other than 4 selects the audio network tip view
                            // unless the page is hot. For example, style 4 gives NetworkTipLayer,
                            // and style 2 with a null config gives AudioNetworkTipLayer.
                            if (NetworkLayerTypeCache.layerType != 4
                                    && (config == null || !config.isHotPage())) {
                                AudioNetworkTipLayer networkTipView = new AudioNetworkTipLayer(viewGroup, config);
                                networkTipBaseView = networkTipView;
                                networkTipView.buyNetContent = "";
                            } else {
                                networkTipBaseView = new NetworkTipLayer(viewGroup, config);
                            }
                            maskLayerView = networkTipBaseView;
                            NetLayerMaskLayer networkTipPresenter = new NetLayerMaskLayer();
                            presenter = networkTipPresenter;
                            networkTipPresenter.maskLayer = maskLayerView;
                            networkTipPresenter.videoView = videoView;
                            maskLayerView.setPresenter(networkTipPresenter);
                            // audioSupportController is set only when getIView returns a
                            // NetworkTipView.
                            if (networkTipPresenter.maskLayer.getIView() instanceof NetworkTipView) {
                                networkTipPresenter.audioSupportController = (NetworkTipView) networkTipPresenter.maskLayer.getIView();
                            }
                            presenterMap.put(22, presenter);
                        }
                        break;
                    case 23:
                        if (presenterMap.get(23) == null) {
                            // The error view is chosen from the error data present when type 23 is
                            // first built. Later errors reuse the cached presenter and its view.
                            PlayerErrorV2 playerErrorV2Data = videoView.getMaskLayerDataSource().getPlayerErrorV2Data();
                            ErrorMaskLayer errorMaskLayerView;
                            if (playerErrorV2Data == null) {
                                // When there is no error data, the plain ErrorMaskLayer is chosen
                                // without consulting the message table.
                                errorMaskLayerView = new ErrorMaskLayer(viewGroup, config);
                            } else {
                                String virtualErrorCode;
                                // The lookup key is the virtual error code when details are
                                // non-empty. Otherwise it is business and type joined by a dash,
                                // so business 1 with type 2 gives "1-2".
                                if (!TextUtils.isEmpty(playerErrorV2Data.getDetails())) {
                                    virtualErrorCode = playerErrorV2Data.getVirtualErrorCode();
                                } else {
                                    virtualErrorCode = playerErrorV2Data.getBusiness() + "-"
                                            + playerErrorV2Data.getType();
                                }
                                PlayErrorMessageMgr.getInstance();
                                // loadMessages runs before the static messagesMap is read, and
                                // that same map object supplies both lookups below.
                                PlayErrorMessageMgr.loadMessages();
                                HashMap errorInfoMap = PlayErrorMessageMgr.messagesMap;
                                PlayErrorMessageMgr.ErrorMessage showTypeInfo;
                                int showType;
                                // A code missing from the map, or mapped to null, yields showType
                                // 0; the actionType lookup below does the same.
                                if (errorInfoMap.containsKey(virtualErrorCode)
                                        && (showTypeInfo = (PlayErrorMessageMgr.ErrorMessage) errorInfoMap.get(virtualErrorCode)) != null) {
                                    showType = showTypeInfo.showType;
                                } else {
                                    showType = 0;
                                }
                                PlayErrorMessageMgr.getInstance();
                                PlayErrorMessageMgr.loadMessages();
                                PlayErrorMessageMgr.ErrorMessage actionTypeInfo;
                                int actionType;
                                if (errorInfoMap.containsKey(virtualErrorCode)
                                        && (actionTypeInfo = (PlayErrorMessageMgr.ErrorMessage) errorInfoMap.get(virtualErrorCode)) != null) {
                                    actionType = actionTypeInfo.actionType;
                                } else {
                                    actionType = 0;
                                }
                                // showType 1 takes precedence and yields ErrorShowTypeView
                                // whatever actionType is. Otherwise actionType 1 yields
                                // ErrorActionTypeView, and any other pair, such as 0 and 2, yields
                                // ErrorMaskLayer.
                                if (showType == 1 && actionType == 1) {
                                    errorMaskLayerView = new ErrorShowTypeView(viewGroup, config);
                                } else if (showType == 1) {
                                    errorMaskLayerView = new ErrorShowTypeView(viewGroup, config);
                                } else if (actionType == 1) {
                                    errorMaskLayerView = new ErrorActionTypeView(viewGroup, config);
                                } else {
                                    errorMaskLayerView = new ErrorMaskLayer(viewGroup, config);
                                }
                            }
                            maskLayerView = errorMaskLayerView;
                            presenter = new ErrorFeedbackPresenter(errorMaskLayerView, videoView);
                            presenterMap.put(23, presenter);
                        }
                        break;
                    case 24:
                        if (presenterMap.get(24) == null) {
                            maskLayerView = new SimpleTipMaskLayer(viewGroup, null);
                            TipPresenter layer24Presenter = new TipPresenter();
                            presenter = layer24Presenter;
                            layer24Presenter.maskLayer = maskLayerView;
                            layer24Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer24Presenter);
                            presenterMap.put(24, presenter);
                        }
                        break;
                    case 25:
                        if (presenterMap.get(25) == null) {
                            maskLayerView = new AudioDrameLioLayer(viewGroup, null);
                            app.masklayer.PelraVoLayer layer25Presenter = new app.masklayer.PelraVoLayer();
                            presenter = layer25Presenter;
                            layer25Presenter.maskLayer = maskLayerView;
                            layer25Presenter.videoView = videoView;
                            maskLayerView.setPresenter(layer25Presenter);
                            presenterMap.put(25, presenter);
                        }
                        break;
                    case 26:
                        if (presenterMap.get(26) == null) {
                            maskLayerView = new AudioVipUpgradeLayer(viewGroup, null);
                            player.audiovip.MaskLayerPresenter layer26Presenter = new player.audiovip.MaskLayerPresenter();
                            presenter = layer26Presenter;
                            layer26Presenter.maskLayer = maskLayerView;
                            maskLayerView.setPresenter(layer26Presenter);
                            presenterMap.put(26, presenter);
                        }
                        break;
                    case 27:
                        if (presenterMap.get(27) == null) {
                            NoOpDrameLioLayer layer27View = new NoOpDrameLioLayer(viewGroup, videoViewStatus, config);
                            maskLayerView = layer27View;
                            presenter = new DelegatingDrameLioLayer(layer27View, videoView);
                            presenterMap.put(27, presenter);
                        }
                        // Because the presenter is cached under 27, later type-27 calls take the
                        // cached branch above and skip this visibility update, so it runs only
                        // when the layer is built. With no config, the enabled flag decides alone.
                        if (config != null) {
                            mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled
                                    && config.isEnableCastIcon());
                            break;
                        }
                        mMaskLayerPresenterFactory.setVipLayerVisible(mMaskLayerPresenterFactory.enabled);
                        break;
                    case 28:
                        if (presenterMap.get(28) == null) {
                            maskLayerView = new Layer28View(viewGroup, null);
                            presenter = new Layer28Presenter(maskLayerView, videoView);
                            presenterMap.put(28, presenter);
                        }
                        break;
                    case 29:
                        if (presenterMap.get(29) == null) {
                            maskLayerView = new Layer29View(viewGroup, null);
                            // Type 29 shares the Layer28Presenter class with type 28, using a
                            // Layer29View.
                            presenter = new Layer28Presenter(maskLayerView, videoView);
                            presenterMap.put(29, presenter);
                        }
                        break;
                    case 30:
                        if (presenterMap.get(30) == null) {
                            // Unlike type 11, type 30 builds the online replay view whatever the
                            // config says.
                            OnlineReplayMaskLayer layer11HotPageView = new OnlineReplayMaskLayer(viewGroup, config);
                            maskLayerView = layer11HotPageView;
                            presenter = new player.masklayer2.MaskLayerPresenter(layer11HotPageView, videoView);
                            presenterMap.put(30, presenter);
                        }
                        break;
                    case 31:
                        if (presenterMap.get(31) == null) {
                            maskLayerView = new ForbiddenMaskLayerView(viewGroup, null);
                            app.masklayer3.MaskLayerPresenter layer31Presenter = new app.masklayer3.MaskLayerPresenter();
                            presenter = layer31Presenter;
                            layer31Presenter.maskLayer = maskLayerView;
                            maskLayerView.setPresenter(layer31Presenter);
                            presenterMap.put(31, presenter);
                        }
                        break;
                    case 32:
                        if (presenterMap.get(32) == null) {
                            TipMaskLayer layer32View = new TipMaskLayer(viewGroup, config);
                            maskLayerView = layer32View;
                            // The presenter receives the view and the video view through its
                            // constructor and again through the videoView2 and tipLayer fields.
                            app.dramelio.BuyInfoMaskLayer layer32Presenter = new app.dramelio.BuyInfoMaskLayer(layer32View, videoView);
                            presenter = layer32Presenter;
                            layer32Presenter.videoView2 = videoView;
                            layer32Presenter.tipLayer = layer32View;
                            presenterMap.put(32, presenter);
                        }
                        break;
                    case 33:
                        if (presenterMap.get(33) == null) {
                            MiniModeMaskLayerView layer33View = new MiniModeMaskLayerView(viewGroup, config);
                            maskLayerView = layer33View;
                            MiniModeMaskLayerPresenter layer33Presenter = new MiniModeMaskLayerPresenter();
                            presenter = layer33Presenter;
                            layer33Presenter.maskLayer = layer33View;
                            // Presenter and view reference each other through fields here rather
                            // than through setPresenter.
                            layer33View.presenter = layer33Presenter;
                            presenterMap.put(33, presenter);
                        }
                        break;
                    case 38:
                        if (presenterMap.get(38) == null) {
                            UnablePlayMaskLayerView layer38View = new UnablePlayMaskLayerView(viewGroup, config);
                            maskLayerView = layer38View;
                            UnablePlayMaskLayerPresenter layer38Presenter = new UnablePlayMaskLayerPresenter();
                            presenter = layer38Presenter;
                            layer38Presenter.maskLayer = layer38View;
                            layer38Presenter.videoView = videoView;
                            layer38View.presenter = layer38Presenter;
                            if (layer38View instanceof ErrorCommandCallback) {
                                layer38Presenter.errorCommandCallback = (ErrorCommandCallback) layer38Presenter.maskLayer.getIView();
                            }
                            presenterMap.put(38, presenter);
                        }
                        break;
                    case 39:
                        if (presenterMap.get(39) == null) {
                            maskLayerView = new EvraFenMaskLayer(viewGroup, config);
                            // Only the presenter is linked to the view. The view is not given the
                            // presenter, and no video view is assigned.
                            evrafen.MaskLayerController layer39Presenter = new evrafen.MaskLayerController();
                            presenter = layer39Presenter;
                            layer39Presenter.maskLayer = maskLayerView;
                            presenterMap.put(39, presenter);
                        }
                        break;
                    // Types with no case here, such as 13, 19 or 34 to 37, leave presenter null.
                    default:
                        break;
                }
                if (maskLayerView != null) {
                    // Only newly built views get the status; cached views keep the status they
                    // were built with.
                    maskLayerView.setVideoViewStatus(videoViewStatus);
                }
                // attach registered custom views whose layer set contains this type
                HashMap<Integer, CustomViewInfo> customViews = mMaskLayerPresenterFactory.maskLayers;
                // The loop visits each registered mask, so one new layer can receive several
                // custom views, each at its own priority.
                if (customViews.size() > 0 && maskLayerView != null) {
                    for (Integer key : customViews.keySet()) {
                        CustomViewInfo customViewInfo = customViews.get(key);
                        // A custom view matches when every bit of type is set in its layerType.
                        // For example, layerType 14 (binary 1110) matches type 6 because 14 & 6 =
                        // 6, but not type 5 because 14 & 5 = 4.
                        if (customViewInfo != null && (customViewInfo.layerType & type) == type) {
                            maskLayerView.addCustomView(customViewInfo.priority, customViewInfo.view, customViewInfo.layoutParams);
                        }
                    }
                }
            }
        }
        // The presenter is recorded before the hide step; hideMaskLayer below does its own lookup
        // and does not replace the presenter just chosen.
        mMaskLayerPresenter = presenter;
        if (isShow) {
            //蒙层显示逻辑：关闭上个蒙层，打开新蒙层
            int currentLayerType = getCurrentMaskLayerType();
            // A different current type is hidden first, but the same type is not, so showLayer
            // then pushes it again. For example, with list [5], showing 7 hides 5 and leaves [7],
            // and showing 7 again gives [7, 7]. Hiding runs before the null check below, so a show
            // that resolves no presenter still hides the current layer.
            if(currentLayerType != 0 && currentLayerType != type){
                hideMaskLayer(currentLayerType);
                DebugLog.debug(TAG," showPelraVoLayer hideMaskLayer currentMaskLayerType = "+currentLayerType);
            }
        }
        if (mMaskLayerPresenter == null) {
            DebugLog.debug(TAG, " showPelraVoLayer mMaskLayerPresenter = null");
            return;
        }
        if (DebugLog.enabled) {
            DebugLog.debugFormat(TAG, " showPelraVoLayer layerType = ", type, ", isPipMode = ", isPipMode, ", isShow = ", isShow, this);
        }
        // The listener is replaced on every call that reaches here, even when it is null.
        mMaskLayerPresenter.setEventClickListener(listener);
        // For type 22, a show while 22 is already at the head of the list only re-renders and
        // pushes nothing. This avoids a duplicate entry. A first show calls onInPipShow or show
        // but not onAttached; updatePelraVoLayer supplies that call later.
        if (type == 22) {
            if (isShow) {
                if(mLayerShowList.size() > 0 && mLayerShowList.getFirst() == 22){
                    if(isPipMode){
                        mMaskLayerPresenter.renderPip();
                    }
                    else{
                        mMaskLayerPresenter.show();
                    }
                }
                else {
                    mLayerShowList.addFirst(type);
                    if (isPipMode) {
                        mMaskLayerPresenter.onInPipShow();
                    } else {
                        mMaskLayerPresenter.show();
                    }
                }
            } else {
                hideLayer(type);
            }
        } else {
            // For types other than 22, a show always pushes, even when the type is already at the
            // head.
            if (isShow) {
                showLayer(type);
            } else {
                hideLayer(type);
            }
        }
    }

    /**
     * Acts on mMaskLayerPresenter, which the caller has just set to the presenter for type. It
     * removes one occurrence from the list, then hides with hidePip in PiP mode or hide otherwise.
     */
    private void hideLayer(int type) {
        mLayerShowList.removeFirstOccurrence(type);
        if (isPipMode) {
            mMaskLayerPresenter.hidePip();
        } else {
            mMaskLayerPresenter.hide();
        }
    }

    /**
     * Pushes before showing, so getCurrentMaskLayerType already reports this type while the
     * presenter shows. In PiP, onInPipShow comes before renderPip; otherwise show comes before
     * onAttached.
     */
    private void showLayer(int type) {
        mLayerShowList.addFirst(type);
        if (isPipMode) {
            mMaskLayerPresenter.onInPipShow();
            mMaskLayerPresenter.renderPip();
        } else {
            mMaskLayerPresenter.show();
            mMaskLayerPresenter.onAttached();
        }
    }

    /**
     * Requires both viewContainer and videoLayer; if either is null, the last-used presenter
     * becomes null and nothing else changes. A cached presenter is re-parented with the video
     * layer, and a new one wraps a MaskLayerView over both containers in a SportBuyInfoPresenter.
     * Unlike showPelraVoLayer, this method does not hide the current layer, set a listener or
     * attach custom views.
     */
    @Override
    public void addCustomMaskLayerOnPlayer(int containerType, boolean isShow, ViewGroup viewContainer, RelativeLayout videoLayer) {
        QYPelraVoLayerConfig config = mQYPelraVoLayerConfig;
        SparseArray<IMaskLayerPresenter> presenterMap = mMaskLayerPresenterFactory.presenters;
        IMaskLayerPresenter presenter;
        if (viewContainer != null && videoLayer != null) {
            presenter = presenterMap.get(containerType);
            if (presenter != null) {
                presenter.updateParentView(viewContainer, videoLayer);
            } else {
                MaskLayerView customMaskLayerView = new MaskLayerView(config, viewContainer, videoLayer);
                presenter = new SportBuyInfoPresenter(customMaskLayerView, mMaskLayerPresenterFactory.videoView);
                presenterMap.put(containerType, presenter);
            }
        } else {
            presenter = null;
        }
        mMaskLayerPresenter = presenter;
        if(mMaskLayerPresenter==null) return;
        // Every show pushes containerType, so repeated shows leave duplicate entries that each
        // need their own hide.
        if (isShow) {
            mLayerShowList.addFirst(containerType);
            if (isPipMode) {
                mMaskLayerPresenter.onInPipShow();
                mMaskLayerPresenter.renderPip();
            } else {
                mMaskLayerPresenter.show();
                mMaskLayerPresenter.onAttached();
            }
        }else{
            mLayerShowList.removeFirstOccurrence(containerType);
            if (isPipMode) {
                mMaskLayerPresenter.hidePip();
            } else {
                mMaskLayerPresenter.hide();
            }
        }
    }

    /**
     * Clears only the list, and presenters keep their shown or hidden state. With the list empty,
     * the next show hides nothing first.
     */
    @Override
    public void resetLayerTypeList() {
        if(mLayerShowList!=null) {
            mLayerShowList.clear();
        }
    }

    /**
     * The first presenter registered under a key wins, and later calls with the same key are
     * ignored. showPelraVoLayer then reuses it through updateParentView instead of building its
     * own.
     */
    public void addCustomMask(int layerType,IMaskLayerPresenter mMaskLayerPresenter){
        SparseArray<IMaskLayerPresenter> presenterMap =   mMaskLayerPresenterFactory.presenters;
        if (presenterMap.get(layerType) == null) {
            // The presenter is only cached here, not shown or added to the list. release later
            // calls release on it and drops it, as it does for built presenters.
            presenterMap.put(layerType, mMaskLayerPresenter);
        }
    }
}
