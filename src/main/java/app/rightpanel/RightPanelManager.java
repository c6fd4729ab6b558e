/*
 * Shows and hides overlay panels in a container beside the video. It keeps one current panel, a
 * stack of panels beneath it and a per-type cache of built presenters. getPanel builds or reuses a
 * presenter for a type, showPanel adds its view and animates it in over a gradient background, and
 * the two hide methods animate views out and notify the player's listeners. Animated hides record
 * pendingAction and lastHiddenPanel; RemovePanelAnimationListener later calls removePendingViews,
 * which detaches the views and clears both fields, while hides without animation detach views at
 * once. Views are touched directly, so calls belong on the main thread.
 */
package app.rightpanel;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.panelservice.LinearGradientRelativeLayout;
import com.iqiyi.videoview.panelservice.bitstream.BitstreamPanel;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.IRightPanelListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.rightsetting.RightSettingBaseComponent;

import app.bitrate.BitRatePanel;
import app.bottombox.PiecemealBoxManager;
import app.control.PlayerControlView;
import app.control.RightPanelContract;
import app.piece.PiecemealController;
import app.piece.PiecemealPlayerListener;
import app.player.speed.SpeedPlayPresenter;
import app.player.speed.SpeedPlayView;
import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.tips2.TipsView;
import app.trackpanel.LanguagePanelPresenter;
import audiotimer.AudioTimerPanel;
import audiotimer.AudioTimerView;
import debug.DebugLog;
import masklayer.fixedview.FixedViewMaskLayerFactory;
import player.onlyyou.OnlyYouPresenter;
import player.onlyyou.OnlyYouView;
import player.panel.RightCommonPanelFactory;
import player.rightpanel.PlayerPanelPresenter;
import player.rightpanel.RightPanelView;
import app.display.ScreenUtils2;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 右侧面板
 *
 */
public final class RightPanelManager implements PanelManager {

    static final String TAG = "RightPanelManager";

    /**
     * Marks that no panel is current; both hide methods reset currentType to this value.
     */
    private static final int DEFAULT_PANEL_TYPE = -2;

    /**
     * Values of pendingAction while a slide-out runs; -1 means nothing is pending.
     */
    static final int PENDING_HIDE_CURRENT_PANEL = 1;
    static final int PENDING_HIDE_ALL_PANELS = 2;

    public static final class PanelEntry {
        public final int type;
        public final PanelContract panel;

        public PanelEntry(int type, PanelContract panel) {
            this.type = type;
            this.panel = panel;
        }
    }
    //面板显示、隐藏管理
    public boolean visible = false;
    /**
     * Type of currentPanel, or DEFAULT_PANEL_TYPE when no panel is current.
     */
    public int currentType = DEFAULT_PANEL_TYPE;
    public PanelContract currentPanel;
    /**
     * Built once for type 5 and reused after that; it is never put into panelCache.
     */
    public PlayerPanelPresenter settingPanel;
    /**
     * Panels under the current one. hideCurrentPanel pops from the head to bring back the previous
     * panel, and hideAllPanels hides and clears them all.
     */
    public final LinkedList<PanelEntry> panelStack = new LinkedList<>();
    /**
     * Presenters keyed by type, so getPanel returns the same instance on later requests; showPanel
     * drops an entry whose view is null.
     */
    public final SparseArray<PanelContract> panelCache = new SparseArray<>();

    public final Activity activity;
    public final PlayerExtension playerHost;
    public final VideoPlayerPresenter playerCore;
    public final PanelConfigHolder panelAnimator;
    public VideoViewConfig viewConfig;
    public final PlayerControlView layoutConfig;
    public final ViewGroup container;
    public final LinearGradientRelativeLayout panelRoot;//背景
    public PlayerStatusHolder panelConfig;

    /**
     * Set when a slide-out starts and cleared when it ends; the delayed fallback in
     * RemovePanelAnimationListener removes views only while this is still true.
     */
    public boolean animating;
    public boolean hiding;
    /**
     * Last animation started on panelRoot. applyBackground detaches its listener so that a pending
     * fade-out end cannot hide a background that was just shown again.
     */
    public AnimationSet currentAnimation;
    public IPlayerComponentClickListener clickListener;
    /**
     * Panel whose view stays attached during an animated single-panel hide, until
     * removePendingViews detaches it.
     */
    public PanelContract lastHiddenPanel;
    public int pendingAction = -1;

    public RightPanelManager(Activity activity,
                             PlayerExtension playerInfoHolder, VideoPlayerPresenter playerCore,
                             VideoViewConfig viewConfig,
                             RightPanelContract rightPanelCallback,
                             ViewGroup container,
                             ViewGroup panelRootContainer) {
        this.activity = activity;
        this.playerHost = playerInfoHolder;
        this.playerCore = playerCore;
        this.viewConfig = viewConfig;
        // The callback must be a PlayerControlView and the root a LinearGradientRelativeLayout, or
        // these casts throw.
        this.layoutConfig = (PlayerControlView) rightPanelCallback;
        this.container = container;
        this.panelRoot = (LinearGradientRelativeLayout) panelRootContainer;
        // panelAnimator must exist before applyConfig runs, because applyConfig writes its config.
        this.panelAnimator = new PanelConfigHolder();
        applyConfig(viewConfig);
        this.panelRoot.setOnTouchListener(new PanelTouchListener(this));
    }

    /**
     * Hides the current panel and every stacked panel in one step. Nothing happens when no panel
     * is shown or when the current panel's isSupported(panel) returns true. When the stack is
     * empty, the work goes to hideCurrentPanel. hiding is cleared on every call, even on an early
     * return.
     */
    @Override
    public void hideAllPanels(int panel, boolean withAnim) {
        hiding = false;
        if (currentPanel == null
                || !visible
                || currentPanel.isSupported(panel)) {
            return;
        }
        if (panelStack.isEmpty()) {
            hideCurrentPanel(withAnim);
            return;
        }

        DebugLog.debugFormat(TAG, "Hide all panels, withAnim=", withAnim);

        visible = false;

        // Set before the slide starts, because RemovePanelAnimationListener reads it at animation
        // start to decide that every listener is told.
        pendingAction = PENDING_HIDE_ALL_PANELS;

        currentPanel.hide(withAnim);
        for (PanelEntry entry : panelStack) {
            PanelContract panelPresenter = entry.panel;
            if (panelPresenter != null) {
                panelPresenter.hide(withAnim);
            }
        }

        // With animation the whole container slides out, so all panel views move together. They
        // are detached later in removePendingViews, not here.
        if (withAnim) {
            fadeOutContainer(true);
            ArrayList<Animation.AnimationListener> list = new ArrayList<>();
            if (currentPanel.getAnimationListener() != null) {
                list.add(currentPanel.getAnimationListener());
            }
            for (PanelEntry entry : panelStack) {
                PanelContract panelPresenter = entry.panel;
                if (panelPresenter != null
                        && panelPresenter.getAnimationListener() != null) {
                    list.add(panelPresenter.getAnimationListener());
                }
            }
            slideOutPanel(container, list);
        }

        // Types are reported with the list order reversed and the current type last. For example,
        // a stack list [A, B] under current C gives {B, A, C}. This must run before currentType is
        // reset below.
        int[] types = new int[panelStack.size() + 1];
        for (int i = 0; i < types.length - 1; i++) {
            PanelEntry entry = panelStack.get(panelStack.size() - 1 - i);
            types[i] = entry.type;
        }
        types[types.length - 1] = currentType;

        DefaultUIEventListener uiEventListener = playerCore.uiEventListener;
        if (uiEventListener != null) {
            uiEventListener.onHidingAllRightPanel(types, withAnim);
        }
        PiecemealPlayerListener piecemealListener = playerCore.piecemealListener;
        if (piecemealListener != null) {
            ((PiecemealController) piecemealListener).onRightPanelHide();
        }
        BaseDanmakuPresenter danmakuPresenter = playerCore.danmakuPresenter;
        if (danmakuPresenter != null) {
            danmakuPresenter.onHidingAllRightPanel(types);
        }
        // Without animation nothing will call removePendingViews, so the views are removed and the
        // background is hidden right away.
        if (!withAnim) {
            pendingAction = -1;
            lastHiddenPanel = null;
            container.removeAllViews();
            panelRoot.setVisibility(View.GONE);
            panelRoot.setClickable(false);
        }

        // State is reset even while an animated hide is still running; the animation's listener
        // works from pendingAction and its own listener list, not from currentPanel.
        currentType = DEFAULT_PANEL_TYPE;
        currentPanel = null;
        panelStack.clear();
    }

    /**
     * Hides only the current panel. If the stack holds more panels, the top stacked one becomes
     * current and visible again. It returns early when no panel is shown or when the current
     * panel's isSupported(0) returns true.
     */
    @Override
    public void hideCurrentPanel(boolean withAnim) {
        hiding = false;
        if (currentPanel == null
                || !visible
                || currentPanel.isSupported(0)) {
            return;
        }

        DebugLog.debugFormat(TAG, "Hide current panel, withAnim=", withAnim, ", type=", currentType);

        visible = false;

        pendingAction = PENDING_HIDE_CURRENT_PANEL;

        currentPanel.hide(withAnim);

        if (withAnim) {
            // Passing false lets fadeOutContainer keep the background when a stacked panel will
            // stay on screen.
            fadeOutContainer(false);
            ArrayList<Animation.AnimationListener> list = new ArrayList<>();
            if (currentPanel.getAnimationListener() != null) {
                list.add(currentPanel.getAnimationListener());
            }
            // Only this panel's view slides out, unlike hideAllPanels, which slides the whole
            // container.
            slideOutPanel(currentPanel.getView(), list);
        }

        // Kept so removePendingViews can detach this view once the animation ends; it is cleared
        // below when no animation runs.
        lastHiddenPanel = currentPanel;

        int type = currentType;
        IRightPanelListener rightPanelListener = playerCore.rightPanelListener;
        if (rightPanelListener != null) {
            rightPanelListener.onHidingRightPanel(type);
        }
        DefaultUIEventListener uiEventListener = playerCore.uiEventListener;
        if (uiEventListener != null) {
            uiEventListener.onHidingRightPanel(type, withAnim);
        }
        PiecemealPlayerListener piecemealListener = playerCore.piecemealListener;
        if (piecemealListener != null) {
            ((PiecemealController) piecemealListener).onRightPanelHide();
        }
        BaseDanmakuPresenter danmakuPresenter = playerCore.danmakuPresenter;
        if (danmakuPresenter != null) {
            danmakuPresenter.onHidingRightPanel(type);
        }
        if (!withAnim) {
            pendingAction = -1;
            lastHiddenPanel = null;
            // Read before currentPanel is replaced below, so the view removed here is the hidden
            // panel's view.
            View rootView = currentPanel.getView();
            container.removeView(rootView);
            panelRoot.setVisibility(View.GONE);
            panelRoot.setClickable(false);
        }

        // The popped panel becomes current and visible is set back to true, so a later
        // hideCurrentPanel can hide it too; its release() is called as it comes back.
        if (!panelStack.isEmpty()) {
            visible = true;
            PanelEntry entry = panelStack.pop();
            currentType = entry.type;
            currentPanel = entry.panel;
            currentPanel.release();
        } else {
            currentType = DEFAULT_PANEL_TYPE;
            currentPanel = null;
        }
    }

    /**
     * Makes panel the current one, attaches its view to the container and shows it on a later turn
     * of the message loop, then notifies the player's listeners. panelStack is not touched here.
     */
    @Override
    public void showPanel(int panelType, PanelContract panel, boolean withAnim, Object data) {
        visible = true;

        currentType = panelType;
        currentPanel = panel;

        DebugLog.infoFormat(TAG, "Show panel, type=", currentType + "");

        View panelView = currentPanel.getView();
        // A panel without a view is dropped from the cache and hidden at once. Because visible and
        // currentPanel were just set, hideCurrentPanel goes ahead and sends its hide
        // notifications.
        if (panelView == null) {
            DebugLog.warnFormat(TAG, "Panel root view is null, type=", currentType + "");
            panelCache.remove(panelType);
            hideCurrentPanel(false);
            return;
        }

        // The view is added invisible so it does not appear at its final place before the posted
        // runnable starts the animation.
        panelView.setVisibility(View.INVISIBLE);
        // A view can have only one parent, so it is detached from any earlier parent before
        // addView.
        if (panelView.getParent() != null) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
        }
        container.addView(panelView);

        container.clearAnimation();

        currentPanel.setData(data);
        currentPanel.setOpen(withAnim);
        panelView.post(new Runnable() {
            @Override
            public void run() {
                // If a hide ran before this runnable, visible is false and nothing is shown.
                if (!visible) {
                    return;
                }
                if (withAnim) {
                    panelView.setVisibility(View.VISIBLE);
                    applyBackground(RightPanelManager.this, true);
                    AnimationSet set = new AnimationSet(false);
                    set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
                    // With config videoWidth 1 the panel slides up from one own-height below;
                    // otherwise it slides in from one own-width to the right. Both slides fade in
                    // over 200 ms.
                    set.addAnimation(panelAnimator.config.videoWidth == 1
                            ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F)
                            : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                    set.setDuration(200L);
                    Animator showAnimator = null;
                    if (currentPanel != null) {
                        showAnimator = currentPanel.createShowAnimator();
                        if (showAnimator != null) {
                            // The panel's own show animator is given the same 200 ms as the view
                            // animation set.
                            showAnimator.setDuration(200);
                        }
                    }

                    // This listener has no delegate; it only requests a layout of the container
                    // when the slide-in ends.
                    set.setAnimationListener(new LayoutAnimationListener(RightPanelManager.this, null));
                    panelView.clearAnimation();
                    panelView.startAnimation(set);
                    if (showAnimator != null) {
                        showAnimator.start();
                    }
                    panelView.setVisibility(View.VISIBLE);
                } else {
                    applyBackground(RightPanelManager.this, false);
                    panelView.setVisibility(View.VISIBLE);
                }
            }
        });

        IRightPanelListener rightPanelListener = playerCore.rightPanelListener;
        if (rightPanelListener != null) {
            rightPanelListener.onShowRightPanel(panelType);
        }
        DefaultUIEventListener uiEventListener = playerCore.uiEventListener;
        if (uiEventListener != null) {
            uiEventListener.onShowingRightPanel(panelType);
        }
        // Every piecemeal box manager is told that a panel is showing, and a tips view that is
        // showing is hidden.
        PiecemealPlayerListener piecemealListener = playerCore.piecemealListener;
        if (piecemealListener != null) {
            PiecemealController controller = (PiecemealController) piecemealListener;
            for (PiecemealBoxManager boxManager : controller.boxManagers) {
                boxManager.onRightPanelShow();
            }
            TipsView tipsView = controller.tipsView;
            if (tipsView != null && tipsView.isShowing()) {
                tipsView.hide(false, false);
            }
        }
        BaseDanmakuPresenter danmakuPresenter = playerCore.danmakuPresenter;
        if (danmakuPresenter != null) {
            danmakuPresenter.onShowingRightPanel(panelType);
        }
    }

    /**
     * Returns the cached presenter for a type, or builds a new one. A non-null panelView builds
     * only type 10, wrapping that view. With no view, the switch builds the presenter for each
     * known type. Unknown types, or a missing activity, host, player or container, give null.
     * Cached presenters come back without show(), while newly built ones get show().
     */
    public final PanelContract getPanel(int panelType, View panelView) {
        PanelContract cachedPanel = panelCache.get(panelType);
        if (cachedPanel != null) {
            return cachedPanel;
        }

        PanelPresenter<?> panelPresenter = null;
        if (panelView != null) {
            if (activity != null
                    && container != null
                    && panelType == 10) {
                panelPresenter = new FixedViewMaskLayerFactory(
                        activity,
                        container,
                        panelView,
                        this,
                        panelConfig,
                        panelType
                );
            }
        } else if (activity != null
                && playerHost != null
                && playerCore != null
                && container != null) {

            PlayerControlView layoutConfig = this.layoutConfig;

            switch (panelType) {
                case 8: {
                    BaseDanmakuPresenter danmakuPresenter = playerCore.danmakuPresenter;
                    // If the danmaku presenter is absent, the factory receives a null view.
                    View danmakuRightPanel = danmakuPresenter != null ? danmakuPresenter.getDanmakuRightPanel(8) : null;
                    panelPresenter = new FixedViewMaskLayerFactory(activity,
                            container,
                            danmakuRightPanel,
                            this, panelConfig, panelType);
                    break;
                }

                case 7: {
                    BaseDanmakuPresenter danmakuPresenter = playerCore.danmakuPresenter;
                    View danmakuRightPanel = danmakuPresenter != null ? danmakuPresenter.getDanmakuRightPanel(7) : null;
                    panelPresenter = new FixedViewMaskLayerFactory(activity,
                            container,
                            danmakuRightPanel,
                            this, panelConfig, panelType);
                    break;
                }
                case 1: {
                    // This presenter is wired field by field rather than through the
                    // PanelPresenter constructor; it repeats those steps and adds its own fields.
                    BitstreamPanel bitstreamPresenter = new BitstreamPanel();
                    bitstreamPresenter.activity = activity;
                    bitstreamPresenter.config = panelConfig;
                    bitstreamPresenter.panel = bitstreamPresenter.createPanel(activity, container, panelConfig);
                    ((OverlayPanel) bitstreamPresenter.panel).presenter = bitstreamPresenter;
                    bitstreamPresenter.panelManager = this;
                    bitstreamPresenter.vvId = 0;
                    bitstreamPresenter.playerHost = playerHost;
                    bitstreamPresenter.panelListener = layoutConfig;
                    panelPresenter = bitstreamPresenter;
                    break;
                }
                case 15: {
                    LanguagePanelPresenter languagePresenter = new LanguagePanelPresenter(activity,
                            container,
                            this, panelConfig);
                    languagePresenter.playerHost = playerHost;
                    panelPresenter = languagePresenter;
                    break;
                }
                case 14: {
                    OnlyYouPresenter onlyYouPresenter = new OnlyYouPresenter(activity,
                            container,
                            this, panelConfig);
                    onlyYouPresenter.playerCallback = playerCore;
                    onlyYouPresenter.dataModel = playerHost;
                    ((OnlyYouView) onlyYouPresenter.panel).dataModel = playerHost;
                    panelPresenter = onlyYouPresenter;
                    break;
                }
                case 20: {
                    panelPresenter = new RightCommonPanelFactory(activity,
                            container,
                            this, panelConfig);
                    break;
                }
                case 18: {
                    AudioTimerPanel audioTimerPresenter = new AudioTimerPanel(activity,
                            container,
                            this, panelConfig);
                    audioTimerPresenter.playerHost = playerHost;
                    ((AudioTimerView) audioTimerPresenter.panel).player = playerHost;
                    panelPresenter = audioTimerPresenter;
                    break;
                }
                case 22: {
                    BitRatePanel bitRatePresenter = new BitRatePanel(activity,
                            container,
                            this, panelConfig);
                    bitRatePresenter.playerHost = playerHost;
                    bitRatePresenter.controller = layoutConfig;
                    panelPresenter = bitRatePresenter;
                    break;
                }
                case 5: {
                    // The setting panel is built only once. Later requests reuse it, and it still
                    // gets show() below.
                    if (settingPanel == null) {
                        PlayerPanelPresenter playerPanelPresenter = new PlayerPanelPresenter(activity,
                                container,
                                this, panelConfig);
                        playerPanelPresenter.playerController = playerCore;
                        playerPanelPresenter.playerHost = playerHost;
                        playerPanelPresenter.rightPanelCallback = layoutConfig;
                        settingPanel = playerPanelPresenter;
                        settingPanel.viewConfig = viewConfig;
                        IPlayerComponentClickListener listener = clickListener;
                        RightPanelView rightPanelView = (RightPanelView) playerPanelPresenter.panel;
                        // The click listener is copied at build time, so setting clickListener
                        // later does not reach a setting panel that already exists.
                        rightPanelView.clickListener = listener;
                        RightSettingBaseComponent settingComponent = rightPanelView.settingComponent;
                        if (settingComponent != null) {
                            settingComponent.setPlayerComponentClickListener(listener);
                        }
                    }
                    panelPresenter = settingPanel;

                    break;
                }
                case 11: {
                    SpeedPlayPresenter speedPlayPresenter = new SpeedPlayPresenter(activity,
                            container,
                            this, panelConfig);
                    speedPlayPresenter.playerHost = playerHost;
                    SpeedPlayView panel = (SpeedPlayView) speedPlayPresenter.panel;
                    panel.playerView = playerCore;
                    panel.playerInfoHolder = playerHost;
                    // playerHost must be a VideoPlayerModel here, or this cast throws.
                    panel.pageType = ((VideoPlayerModel) playerHost).videoViewStatus.getPlayViewportMode();
                    panelPresenter = speedPlayPresenter;
                    break;
                }
                default:
                    break;
            }
        }

        // the settings panel is kept in its own field instead of the cache
        if (panelPresenter != null && panelType == 5) {
            panelPresenter.show();
            return panelPresenter;
        }
        // Type -1 is never cached.
        if (panelPresenter != null && panelType != -1) {
            panelPresenter.show();
            panelCache.put(panelType, panelPresenter);
        }
        return panelPresenter;
    }

    /**
     * Passes a component event to the listeners held by the player model. Unlike the show and hide
     * notifications, these listeners come from playerHost, which must be a VideoPlayerModel, not
     * from playerCore.
     */
    @Override
    public void notifyComponentEvent(int topic, int event, Object data) {
        if (playerHost != null) {
            VideoPlayerModel playerModel = (VideoPlayerModel) playerHost;
            IRightPanelListener rightPanelListener = playerModel.rightPanelListener;
            if (rightPanelListener != null) {
                rightPanelListener.onRightPanelComponentClicked(topic, data);
            }
            DefaultUIEventListener uiEventListener = playerModel.uiEventListener;
            if (uiEventListener != null) {
                uiEventListener.onRightPanelComponentEvent(topic, event, data);
            }
        }
    }

    /**
     * Takes the float panel config from viewConfig, shares it with panelAnimator and sizes the
     * container. videoWidth 1 spans the width and aligns to the bottom, 0 spans the height, and
     * any other value leaves the sizes as they were. A null viewConfig changes nothing; a null
     * float panel config would throw when videoWidth is read.
     */
    @Override
    public void applyConfig(VideoViewConfig viewConfig) {
        if (viewConfig != null) {
            panelConfig = viewConfig.getFloatPanelConfig();
            panelAnimator.config = panelConfig;
            ViewGroup.LayoutParams params = container.getLayoutParams();
            if (panelConfig.videoWidth == 1) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            } else if (panelConfig.videoWidth == 0) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            container.setLayoutParams(params);
        }
    }

    /**
     * Shows panelRoot. Only when a single panel is up, with an empty stack, does it also set the
     * gradient for that panel. A panel whose background color is 0 gets a gradient sized to the
     * panel; any other color clears the gradient. With animate, the background fades in and slides
     * by a fifth of its own size over 200 ms.
     */
    public static void applyBackground(RightPanelManager manager, boolean animate) {
        LinearGradientRelativeLayout backgroundView = manager.panelRoot;
        backgroundView.setVisibility(View.VISIBLE);
        if (manager.currentPanel != null
                && manager.panelStack.isEmpty()) {
            if (manager.currentPanel.getBackgroundColor() == 0) {
                PanelContract panel = manager.currentPanel;
                boolean vertical = manager.panelAnimator.config.videoWidth == 1;
                int panelSize = -1;
                int length;
                if (vertical) {
                    if (panel != null) {
                        panelSize = panel.getHeight();
                    }
                    // If the background has not been laid out yet, the screen size gives the
                    // gradient length.
                    length = backgroundView.getHeight() > 0
                            ? backgroundView.getHeight()
                            : ScreenUtils2.getScreenHeight(manager.activity);
                } else {
                    if (panel != null) {
                        panelSize = panel.getWidth();
                    }
                    length = backgroundView.getWidth() > 0
                            ? backgroundView.getWidth()
                            : ScreenUtils2.getScreenWidth(manager.activity);
                }
                // For example, a panel 300 wide on a background 1200 wide gives ratio 0.25 and
                // stops {0, 0.75, 1]: the first color blends into the second over the first three
                // quarters, and the last quarter, under the panel, keeps one color. A panel at
                // least as large as the background, or a panel of unknown size, gives one even
                // color.
                float ratio = panelSize > 0 ? panelSize * 1.0F / length : 1.0F;
                // transparent outside the panel, dimmed behind it
                int[] colors;
                float[] positions;
                if (ratio < 1.0F) {
                    colors = new int[]{0x00050505, 0xE6050505, 0xE6050505};
                    positions = new float[]{0.0F, 1.0F - ratio, 1.0F};
                } else {
                    colors = new int[]{0xE6050505, 0xE6050505};
                    positions = new float[]{0.0F, 1.0F};
                }
                LinearGradient linearGradient = vertical
                        ? new LinearGradient(0.0F, 0.0F, 0.0F, length, colors, positions, Shader.TileMode.CLAMP)
                        : new LinearGradient(0.0F, 0.0F, length, 0.0F, colors, positions, Shader.TileMode.CLAMP);
                backgroundView.setGradient(linearGradient);
                if (animate) {
                    backgroundView.clearAnimation();
                    // A fade-out from fadeOutContainer may still be pending; removing its listener
                    // stops its end callback from setting panelRoot to GONE after this show.
                    if (manager.currentAnimation != null) {
                        manager.currentAnimation.setAnimationListener(null);
                    }
                    AnimationSet set = new AnimationSet(false);
                    set.addAnimation(new AlphaAnimation(0.0F, 1.0F));
                    set.addAnimation(manager.panelAnimator.config.videoWidth == 1
                            ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.2F, Animation.RELATIVE_TO_SELF, 0.0F)
                            : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.2F, Animation.RELATIVE_TO_SELF, 0.0F,
                            Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
                    set.setDuration(200L);
                    backgroundView.startAnimation(set);
                    manager.currentAnimation = set;
                }
            } else {
                backgroundView.setGradient(null);
            }
        }
    }


    /**
     * Fades panelRoot out over 300 ms while moving it by a fifth of its size, then sets it GONE
     * and unclickable. It skips all of this when withAnim is false and panels remain stacked,
     * which is the hideCurrentPanel case where a stacked panel comes back into view.
     */
    public final void fadeOutContainer(boolean withAnim) {
        if (!withAnim
                && !this.panelStack.isEmpty()) {
            return;
        }

        View container = this.panelRoot;
        container.clearAnimation();
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
        set.addAnimation(panelAnimator.config.videoWidth == 1
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.2F)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.2F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
        set.setDuration(300L);
        // fillAfter holds the faded state until the end callback hides the view.
        set.setFillAfter(true);
        // Stored so applyBackground can detach the end callback if a panel is shown before it
        // fires.
        currentAnimation = set;
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelRoot.setVisibility(View.GONE);
                panelRoot.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        container.startAnimation(currentAnimation);
    }

    /**
     * 隐藏面板
     *
     * @param views 面板布局
     */
    public final void slideOutPanel(View views, ArrayList<Animation.AnimationListener> listeners) {
        // A null view skips the animation, so its removal listener never runs.
        if (views == null) {
            return;
        }

        // The view slides one own-height down (videoWidth 1) or one own-width right over 300 ms.
        // The current panel's hide animator, if any, runs for the same time, so currentPanel must
        // still be the panel being hidden; both hide methods call this before they replace it.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
        set.addAnimation(panelAnimator.config.videoWidth == 1
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F));
        set.setDuration(300L);
        Animator hideAnimator = null;
        if (currentPanel != null) {
            hideAnimator = currentPanel.createHideAnimator();
            if (hideAnimator != null) {
                hideAnimator.setDuration(300);
            }
        }
        // The listener gets this set so it can read its duration for the fallback removal.
        set.setAnimationListener(new RemovePanelAnimationListener(this, set, listeners));
        views.clearAnimation();
        if (hideAnimator != null) {
            hideAnimator.start();
        }
        views.startAnimation(set);
    }

    /**
     * Runs after a slide-out ends, or from the fallback. It passes onAnimationEnd to the same
     * listeners that got the start, detaches the hidden views, and clears pendingAction and
     * lastHiddenPanel. With pendingAction at -1 it only resets those fields, so a repeated call
     * removes nothing.
     */
    public final void removePendingViews(ArrayList<Animation.AnimationListener> list, Animation animation) {
        final int action = pendingAction;
        if (action == PENDING_HIDE_CURRENT_PANEL) {
            if (list.size() > 0) {
                Animation.AnimationListener animationListener = list.get(0);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
            PanelContract hiddenPanel = lastHiddenPanel;
            if (hiddenPanel != null) {
                // Only the view of the panel recorded by hideCurrentPanel is removed.
                container.removeView(hiddenPanel.getView());
            }
        } else if (action == PENDING_HIDE_ALL_PANELS) {
            for (int i = 0; i < list.size(); i++) {
                Animation.AnimationListener animationListener = list.get(i);
                if (animationListener != null) {
                    animationListener.onAnimationEnd(animation);
                }
            }
            // For a hide-all, every panel view sits in container, so all of them are removed at
            // once.
            container.removeAllViews();
        }
        pendingAction = -1;
        lastHiddenPanel = null;
    }
}
