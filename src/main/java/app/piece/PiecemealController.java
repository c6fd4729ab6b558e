/*
 * Coordinates the player's piecemeal overlay parts and passes player and UI events out to each of
 * them. The parts are the tips views, the bottom box manager, the try-see presenter, the panel and
 * RenlaVan tip controllers, and extra components such as the loading view. initPiecemealViews
 * builds them lazily into the top and bottom anchors from the video presenter, and several entry
 * points call it while toastTipsContainer is null. The show methods pass each request through the
 * interceptors first, bindPlayerInfo spreads one accessor to every part, and release destroys the
 * parts and empties both anchors.
 */
package app.piece;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.math.VerticalMarginProvider;
import app.bottombox.PiecemealBoxManager;
import app.player.state.PlayerState;
import app.tips2.RenlaVanController;
import app.tips2.PanelTipsController;
import app.tips2.PiecemealTipsController;
import app.tips2.TipsView;
import app.vip.TrySeePresenter;
import app.vip.TrySeePrompt;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import debug.DebugLog;

import extralayer.OverlayInfoView;
import extralayer.PlayerComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import renlavan.RenlaVanBase;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import panel.tips.AbstractPanelTips;

import passport3.PassportHelper;

import player.base.BoxHolder;
import player.base.sync.BottomTipsPresenter;
import player.dolby.DolbyTrialState;
import player.overlay.SpeedMonitorHandler;
import player.tips.BaseTipsView;

import valnotia.TrialListeningTip;

import tips.BaseTipsHolder;

import video.piecemeal.PieceType;
import video.piecemeal.PieceView;
import video.piecemeal.PiecemealAdapter;
import video.piecemeal.PiecemealInterceptor;
import video.piecemeal.PiecemealPresenter;

public final class PiecemealController
implements PiecemealPlayerListener {
    /**
     * Extra components that receive lock, touch, PiP, lifecycle and reset calls.
     * initPiecemealViews adds the loading view and release clears the list. It is iterated without
     * a null check, so it must be assigned before any event method runs.
     */
    public ArrayList<PlayerComponent> extraControllers;
    /**
     * Every show method asks these interceptors in list order. The first one whose intercept
     * returns true ends the request, and null entries are skipped.
     */
    public ArrayList<PiecemealInterceptor> filters;
    /**
     * Supplies the top and bottom anchor layers. While it is null, initPiecemealViews builds
     * nothing.
     */
    public VideoPlayerPresenter anchorHost;
    public ViewGroup bottomContainer;
    /**
     * Tips views that receive every fan-out event. The bottom-layer init appends defaultTips and
     * release empties the list. Like extraControllers, it must be assigned before use.
     */
    public ArrayList<TipsView> tipViewList;
    public ViewGroup topContainer;
    public PiecemealTipsController defaultTips;
    public View defaultTipsLayout;
    /**
     * Set from the inflated top layer and used as the marker that views are built. Entry points
     * run initPiecemealViews while it is null. A missing top anchor leaves it null, so the init is
     * tried again on the next such call.
     */
    public RelativeLayout toastTipsContainer;
    public LinearLayout bottomTipsRoot;
    public VerticalMarginProvider sourceInfo;

    public PiecemealBoxManager boxController;
    public ViewGroup boxContainer;

    public TrySeePresenter operationController;
    public LinearLayout extraRoot;
    public View defaultExtraLayout;
    public OverlayInfoView loadingController;

    public TrialListeningTip trailBoxController;

    public PanelTipsController panelTipController;
    public ViewGroup panelTipsContainer;

    public RenlaVanController keyboardTipController;
    public ViewGroup renlaVanContainer;

    public PlayerStateAccessor playerInfoAccessor;
    public PlayerState statusHolder;

    public TipsCallback tipsCallback;
    public Activity activity;

    /** The Dolby free-trial state that the Dolby tip and the Dolby VIP box presenters share. */
    public final DolbyTrialState dolbyTrialState = new DolbyTrialState();

    /**
     * Must be assigned before release, which removes all of its pending callbacks and messages.
     */
    public TrailMessageHandler uiHandler;

    /**
     * Holds its controller through a WeakReference, so queued messages do not keep the controller
     * reachable. It acts only on message what 10, and only while a trial-listening tip is set.
     */
    public static final class TrailMessageHandler extends Handler {
        /**
         * Must be set before the first message arrives. Once the controller is collected, get
         * returns null and the message is ignored.
         */
        public WeakReference<app.piece.PiecemealController> owner;

        @Override
        public final void handleMessage(Message message) {
            PiecemealController controller = this.owner.get();
            if (controller != null && message.what == 10) {
                TrialListeningTip tip = controller.trailBoxController;
                if (tip != null) {
                    DebugLog.info("TrailListeningBoxController", "showOperationUI()");

                    // initView runs before rootView is checked. A root that is still null
                    // afterwards means nothing is shown or sent.
                    tip.initView();
                    if (tip.rootView != null) {
                        // Login and VIP state are read when the message arrives. VIP users get the
                        // operation text hidden and logged-out users get the login text shown. For
                        // example, a logged-in non-VIP user sees the operation text but not the
                        // login text.
                        boolean isVip = PassportHelper.isVip();
                        // The text's current content is saved as operationLabel before its
                        // visibility changes and before updateOperationText runs.
                        tip.operationLabel = tip.operationText.getText();
                        tip.operationText.setVisibility(isVip ? View.GONE : View.VISIBLE);
                        if (!PassportHelper.isLogin()) {
                            tip.loginText.setVisibility(View.VISIBLE);
                        } else {
                            tip.loginText.setVisibility(View.GONE);
                        }

                        tip.updateOperationText();

                        // The operation layout is wrapped in a BoxHolder with id 105 and sent
                        // through the tip's event listener, cast to TipsCallback. Its
                        // sendBoxMessage shows the holder as a permanent box, or drops it when the
                        // box manager is null.
                        BoxHolder holder = new BoxHolder(105, tip.operationLayout);
                        ((TipsCallback) tip.eventListener).sendBoxMessage(holder);
                    }
                }
            }
        }
    }

    /**
     * Changes visibility of the extra components only; tips views, the box and the tip controllers
     * keep their state.
     */
    public final void setExtraVisible(boolean visible) {
        Iterator<PlayerComponent> it = this.extraControllers.iterator();
        while (it.hasNext()) {
            PlayerComponent controller = (PlayerComponent) it.next();
            controller.setExtraVisible(visible);
        }
    }

    /**
     * Lock-state change. It builds the views first if needed, then tells the tips views, the box
     * manager and the extra components, in that order. The panel, RenlaVan and try-see parts are
     * not told.
     */
    public final void setLayersVisible(boolean visible) {
        if (this.toastTipsContainer == null) {
            initPiecemealViews();
        }

        for (TipsView v : this.tipViewList) {
            v.onLockStateChanged(visible);
        }

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.onLockStateChanged(visible);
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onLockStateChanged(visible);
        }
    }

    /**
     * Returns without building anything when anchorHost or playerInfoAccessor is null. The top
     * layer is handled first because defaultTips takes the toastTipsContainer found there; without
     * a top anchor that argument is null. Each part is built only when its anchor exists.
     */
    public final void initPiecemealViews() {
        Activity ctx = this.activity;
        TipsCallback cb = this.tipsCallback;

        VideoPlayerPresenter presenter = this.anchorHost;
        if (presenter == null || this.playerInfoAccessor == null) {
            return;
        }

        // Anchors are requested from the presenter only while the cached field is null; after that
        // the cached value is reused.
        if (this.topContainer == null) {
            this.topContainer = presenter.getAnchorPiecemealTopLayer();
        }
        ViewGroup topLayer = this.topContainer;
        if (topLayer != null) {
            // View.inflate with a root attaches the layout to the anchor, so the lookups below can
            // search topContainer itself.
            View.inflate(ctx, R.layout.player_piecemeal_top_layer_layout, topLayer);

            this.toastTipsContainer = topContainer.findViewById(R.id.piecemeal_toast_tips_container);
            this.panelTipsContainer = topContainer.findViewById(R.id.piecemeal_panel_tips_container);
            this.panelTipController  = new PanelTipsController(ctx, this.playerInfoAccessor, cb, panelTipsContainer);

            this.renlaVanContainer = topContainer.findViewById(R.id.piecemeal_keyboard_tips_container);
            this.keyboardTipController = new RenlaVanController(ctx, this.playerInfoAccessor, cb, renlaVanContainer);
        }

        if (this.bottomContainer == null) {
            this.bottomContainer = presenter.getAnchorPiecemealBottomLayer();
        }
        ViewGroup bottomLayer = this.bottomContainer;
        if (bottomLayer != null) {
            View.inflate(ctx, R.layout.player_piecemeal_bottom_layer_layout, bottomLayer);

            this.bottomTipsRoot = bottomContainer.findViewById(R.id.piecemeal_tips_root_container);
            this.defaultTipsLayout = bottomContainer.findViewById(R.id.piecemeal_default_tips_layout);
            this.defaultTips = new PiecemealTipsController(this.activity, this.playerInfoAccessor ,cb, this.defaultTipsLayout, this.toastTipsContainer);
            // The new default tips joins tipViewList and so receives all later fan-out events.
            this.tipViewList.add(this.defaultTips);

            this.boxContainer = bottomContainer.findViewById(R.id.box_container);
            this.boxController = new PiecemealBoxManager(ctx, this.playerInfoAccessor, cb, boxContainer);

            PlayerStateAccessor accessor = this.playerInfoAccessor;
            // The try-see presenter receives activity, accessor and callback through its
            // constructor and again as fields. It also gets a TrySeeHandler that refers back to it
            // through a WeakReference.
            TrySeePresenter operationPresenter = new TrySeePresenter(ctx, accessor, cb);
            operationPresenter.activity = ctx;
            operationPresenter.context = accessor;
            operationPresenter.controller = cb;
            TrySeePresenter.TrySeeHandler weakHandler = new TrySeePresenter.TrySeeHandler();
            weakHandler.owner = new WeakReference<>(operationPresenter);
            operationPresenter.handler = weakHandler;
            this.operationController = operationPresenter;

            // sourceInfo is optional. When set, it becomes the try-see tip listener, and also the
            // prompt view's config if that view already exists at this point.
            VerticalMarginProvider provider = this.sourceInfo;
            if (provider != null) {
                operationPresenter.tipListener = provider;

                TrySeePrompt trialTryVipPlayTip = operationPresenter.tipPromptView;
                if (trialTryVipPlayTip != null) {
                    trialTryVipPlayTip.config = provider;
                }
            }

            this.extraRoot = bottomContainer.findViewById(R.id.piecemeal_extra_root_container);
            this.defaultExtraLayout = bottomContainer.findViewById(R.id.piecemeal_default_extra_layout);
            View extraLayout = this.defaultExtraLayout;
            OverlayInfoView loading = new OverlayInfoView(ctx, this.playerInfoAccessor, cb);
            // The handler runs on the main looper, so its messages are handled on the UI thread
            // whatever thread runs this init.
            loading.handler = new SpeedMonitorHandler(Looper.getMainLooper(), loading);
            loading.rootView = extraLayout;
            PAGView loadingView = extraLayout.findViewById(R.id.circle_loading_buffer);
            loading.loadingView = loadingView;
            loading.speedText = (TextView) extraLayout.findViewById(R.id.speed);
            loading.loadingTipText = (TextView) extraLayout.findViewById(R.id.loading_tip);
            if (loadingView != null) {
                // Hide the loading animation when its PAG asset cannot be loaded.
                try {
                    PAGFile file = PAGFile.Load(loading.activity.getAssets(), "pg_loading.pag");
                    if (file != null) {
                        loadingView.setComposition(file);
                        loadingView.setRepeatCount(0);
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    loadingView.setVisibility(View.GONE);
                }
            }
            this.loadingController = loading;

            // Only the loading view is registered as an extra component here.
            this.extraControllers.add(this.loadingController);
            this.statusHolder = new PlayerState();
        }
    }

    /**
     * Refreshes the tips views, box, extra components, try-see, panel and RenlaVan parts, in that
     * order. It does not build views first, so parts not yet created are skipped by the null
     * checks and empty lists.
     */
    public final void reset() {
        for (TipsView tipView : this.tipViewList) {
            tipView.refresh();
        }

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.refresh();
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.reset();
        }

        TrySeePresenter operationPresenter = this.operationController;
        if (operationPresenter != null) {
            operationPresenter.refresh();
        }

        PanelTipsController panelTipPresenter = this.panelTipController;
        if (panelTipPresenter != null) {
            panelTipPresenter.refresh();
        }

        RenlaVanController keyboardTipPresenter = this.keyboardTipController;
        if (keyboardTipPresenter != null) {
            keyboardTipPresenter.refresh();
        }
    }

    /**
     * Touch-enabled changes reach the tips views, the box manager and the extra components only.
     */
    public final void setDisplayEnabled(boolean enabled) {
        Iterator<TipsView> it = this.tipViewList.iterator();
        while (it.hasNext()) {
            TipsView view = it.next();
            view.onTouchEnabledChanged(enabled);
        }

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.onTouchEnabledChanged(enabled);
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onTouchEnabledChanged(enabled);
        }
    }

    /**
     * Resets every tips view. The box position is re-adjusted with arguments true and false only
     * when the manager reports a box showing; a hidden or absent box is left alone.
     */
    public final void resetTipsState() {
        for (TipsView tipView : this.tipViewList) {
            tipView.reset();
        }

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null && piecemealBoxManager.isBoxShowing()) {
            piecemealBoxManager.adjustBoxPosition(true, false);
        }
    }

    /**
     * The accessor is stored first, so parts built later by initPiecemealViews receive it, and is
     * then pushed into every existing part. The box, panel and RenlaVan controllers take it
     * through the PiecemealPresenter context field; the trial-listening tip takes it through its
     * player field.
     */
    public final void bindPlayerInfo(@NonNull PlayerStateAccessor context) {
        this.playerInfoAccessor = context;

        for (TipsView view : this.tipViewList) {
            view.setContext(context);
        }

        PiecemealPresenter boxPresenter = this.boxController;
        if (boxPresenter != null) {
            boxPresenter.context = context;
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.setContext(context);
        }

        TrySeePresenter operationPresenter = this.operationController;
        if (operationPresenter != null) {
            operationPresenter.setContext(context);
        }

        TrialListeningTip trialBoxPresenter = this.trailBoxController;
        if (trialBoxPresenter != null) {
            trialBoxPresenter.player = context;
        }

        PiecemealPresenter panelTipPresenter = this.panelTipController;
        if (panelTipPresenter != null) {
            panelTipPresenter.context = context;
        }

        PiecemealPresenter keyboardTipPresenter = this.keyboardTipController;
        if (keyboardTipPresenter != null) {
            keyboardTipPresenter.context = context;
        }
    }

    /**
     * Interceptors run before the lazy init, so an intercepted tip never causes views to be built.
     * The tip is shown only when the RenlaVan controller exists and its enabled flag is false.
     */
    public final void showRenlaVan(RenlaVanBase tipsBase) {
        ArrayList<PiecemealInterceptor> interceptors = this.filters;
        for (int i = 0; i < interceptors.size(); i++) {
            PiecemealInterceptor filter = (PiecemealInterceptor) interceptors.get(i);
            if (filter != null && filter.intercept(tipsBase)) {
                return;
            }
        }

        if (this.toastTipsContainer == null) {
            initPiecemealViews();
        }

        RenlaVanController controller = this.keyboardTipController;
        if (controller != null && !controller.enabled) {
            PieceType tipType = tipsBase.type;

            ViewGroup container = controller.container;
            // A null holder from acquirePiece leaves the current tip in place. Otherwise the shown
            // tip is hidden, clearPending(true) is called on the holder, and the type is recorded
            // as currentTips.
            BaseTipsHolder bth = (BaseTipsHolder) controller.acquirePiece(tipsBase, container, container, false, controller.callback);
            if (bth != null) {
                controller.hideTips();
                bth.clearPending(true);

                controller.currentTips = tipType;
                // Unless the tip is keepAlive, message 99 is queued on the controller's handler
                // after limit milliseconds. For example, limit 3000 queues it 3000 ms later, while
                // a limit of 0 or below queues nothing.
                if (!tipsBase.keepAlive && tipsBase.limit > 0) {
                    controller.handler.sendEmptyMessageDelayed(99, tipsBase.limit);
                    DebugLog.infoFormat("Piecemeal-Keyboard Tips", "Tips type=", tipType + " ", ", duration=", tipsBase.limit);
                }
            }
        }
    }

    /**
     * Follows the same filter, lazy-init and enabled-flag rules as showRenlaVan. The difference is
     * that this method itself adds the piece's anchor view to the container and fades the
     * container in.
     */
    public final void showPanelTips(AbstractPanelTips<?> tipsBase) {
        ArrayList<PiecemealInterceptor> interceptors = this.filters;
        for (int i = 0; i < interceptors.size(); i++) {
            PiecemealInterceptor filter = (PiecemealInterceptor) interceptors.get(i);
            if (filter != null && filter.intercept(tipsBase)) {
                return;
            }
        }

        if (this.toastTipsContainer == null) {
            initPiecemealViews();
        }

        PanelTipsController controller = this.panelTipController;
        if (controller != null && !controller.enabled) {
            PieceType tipType = tipsBase.type;

            ViewGroup container = controller.container;
            PieceView btv = (BaseTipsView) controller.acquirePiece(tipsBase, container, container, false, controller.callback);
            if (btv != null) {
                controller.hideTips();
                btv.dirty = true;

                controller.currentTips = tipType;
                container.addView(btv.anchor);
                PiecemealAdapter.fadeIn(container);

                // Timing matches showRenlaVan: message 99 after limit ms, unless keepAlive is set
                // or limit is not positive.
                if (!tipsBase.keepAlive && tipsBase.limit > 0) {
                    controller.handler.sendEmptyMessageDelayed(99, tipsBase.limit);
                    DebugLog.infoFormat("Piecemeal-Panel Tips", "Tips type=", tipType + " ", ", duration=", tipsBase.limit);
                }
            }
        }
    }

    /**
     * After filtering and lazy init, the data is bound to every tips view. With an empty list, the
     * data goes nowhere.
     */
    public final void showExtraTips(BottomTipsPresenter tips) {
        ArrayList<PiecemealInterceptor> interceptors = this.filters;
        for (int i = 0; i < interceptors.size(); i++) {
            PiecemealInterceptor filter = (PiecemealInterceptor) interceptors.get(i);
            if (filter != null && filter.intercept(tips)) {
                return;
            }
        }

        if (this.toastTipsContainer == null) {
            initPiecemealViews();
        }

        for (TipsView view : this.tipViewList) {
            view.bindData(tips);
        }
    }

    @Override
    public final void onActivityResume() {
        for (TipsView tipView : this.tipViewList) {
            tipView.onActivityResume();
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onActivityResume();
        }

        TrySeePresenter operationPresenter = this.operationController;
        if (operationPresenter != null) {
            operationPresenter.onActivityResume();
        }
    }

    @Override
    public final void onMovieStart() {
        if (this.toastTipsContainer == null) {
            initPiecemealViews();
        }

        for (TipsView tipView : this.tipViewList) {
            tipView.onMovieStart();
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onMovieStart();
        }

        TrySeePresenter operationPresenter = this.operationController;
        if (operationPresenter != null) {
            operationPresenter.onMovieStart();
        }
    }

    /**
     * PiP changes go to every part except the try-see presenter and the trial-listening tip.
     */
    public final void onPipModeChanged(boolean pipModeEnabled) {
        for (TipsView tipView : this.tipViewList) {
            tipView.onPipModeChanged(pipModeEnabled);
        }

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.onPipModeChanged(pipModeEnabled);
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onPipModeChanged(pipModeEnabled);
        }

        PanelTipsController panelTipPresenter = this.panelTipController;
        if (panelTipPresenter != null) {
            panelTipPresenter.onPipModeChanged(pipModeEnabled);
        }

        RenlaVanController keyboardTipPresenter = this.keyboardTipController;
        if (keyboardTipPresenter != null) {
            keyboardTipPresenter.onPipModeChanged(pipModeEnabled);
        }
    }

    /**
     * Both prepare-movie callbacks are accepted and ignored.
     */
    @Override
    public final void onPrepareMovie(long time) {

    }

    @Override
    public final void onPrepareMovieSync(long time, String info) {

    }

    /**
     * Prepared reaches only the tips views and the extra components.
     */
    @Override
    public final void onPrepared() {
        for (TipsView tipView : this.tipViewList) {
            tipView.onPrepared();
        }

        for (PlayerComponent controller : this.extraControllers) {
            controller.onPrepared();
        }
    }

    /**
     * Destroys the parts in order, then empties both anchors and the UI handler. Lists are cleared
     * and controller fields set to null, so later events reach nothing. toastTipsContainer keeps
     * its value, so the lazy init does not run again afterwards.
     */
    public final void release() {
        ArrayList<PlayerComponent> extraControllers = this.extraControllers;
        ArrayList<TipsView> tipViewList = this.tipViewList;

        for (TipsView view : tipViewList) {
            view.onActivityDestroy();
        }
        tipViewList.clear();

        PiecemealBoxManager piecemealBoxManager = this.boxController;
        if (piecemealBoxManager != null) {
            piecemealBoxManager.onActivityDestroy();
        }
        this.boxController = null;

        for (PlayerComponent controller : extraControllers) {
            controller.onActivityDestroy();
        }
        extraControllers.clear();

        TrySeePresenter presenter = this.operationController;
        if (presenter != null) {
            presenter.onActivityDestroy();
        }
        this.operationController = null;

        PiecemealPresenter panelTipPresenter = this.panelTipController;
        if (panelTipPresenter != null) {
            panelTipPresenter.enabled = true;
        }
        this.panelTipController = null;

        RenlaVanController keyboardTipController = this.keyboardTipController;
        if (keyboardTipController != null) {
            keyboardTipController.onActivityDestroy();
        }
        this.keyboardTipController = null;

        // Removing all children drops the inflated layouts the parts were built on; the anchors
        // themselves stay cached.
        ViewGroup topLayer = this.topContainer;
        if (topLayer != null) {
            topLayer.removeAllViews();
        }

        ViewGroup bottomLayer = this.bottomContainer;
        if (bottomLayer != null) {
            bottomLayer.removeAllViews();
        }

        this.uiHandler.removeCallbacksAndMessages(null);
    }
}
