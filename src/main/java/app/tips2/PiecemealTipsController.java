/*
 * Shows one bottom tip at a time over the player. setStatus, also reached through bindData, gets a
 * tip piece for a BottomTipsPresenter from acquirePiece and adds its view to tipsContainer. It
 * then records the tip in currentKind, currentTipsInfo and currentView, and may schedule a timed
 * removal on DelayedHideHandler. show() is the teardown path: it cancels that timer, resets
 * margins, empties the container, runs a one-time rate box check and clears the three fields, and
 * hide(), refresh(), onActivityDestroy and the timer all go through it. The lock, touch,
 * picture-in-picture and viewport callbacks adjust the visibility, margins or holders of the tip
 * already shown.
 */
package app.tips2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;
import app.core.CallbackAdapter;

import player.base.BaseBoxProvider;
import player.base.CommonBox;

import app.bottombox.PiecemealBoxManager;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

import config.PlayerConfig;

import app.cupid.model.CupidCreative;
import debug.DebugLog;

import player.api.DolbyTipPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import lite.editinfo.ActionClickListener;

import org.teldetix.video.mode.PlayerRate;

import app.dolby.DolbyStatusRepo;

import video.piecemeal.PieceType;
import video.piecemeal.PieceView;
import video.piecemeal.PiecemealAdapter;
import video.piecemeal.PiecemealItem;

import app.piece.PiecemealController;
import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import player.base.sync.BottomTipsPresenter;
import player.base.sync.TipsType;

import app.tip.BarrageStatusTip;
import app.tip.BarrageStatusView;
import app.tip.BaseTip;
import app.tip.PlainTipView;
import app.tip.RateChangeTip;
import app.tip.SpeedTip;
import app.tip.StyledTipView;
import app.tip.SubtitleTip;
import app.tip.SubtitleTipView;
import app.tip.ZoomAiSpan;

import app.display.DensityUtils;

/**
 * 统一处理底部提示文案
 */
public final class PiecemealTipsController extends PiecemealAdapter implements TipsView {

    /**
     * Handed to acquirePiece as the slot for every tip; it declares no members of its own.
     */
    public final Callback2 callback = new Callback2();

    /**
     * 隐藏提示的定时器
     */
    public final DelayedHideHandler handler;
    /**
     * 文案根布局
     */
    public final View rootView;
    /**
     * 底部渐变阴影
     */
    public final View gradientBg;
    /**
     * 文案容器
     */
    public final ViewGroup tipsContainer;
    /**
     * 父布局容器
     */
    @NonNull
    public final ViewGroup parentView;
    /**
     * 当前显示的文案类型
     */
    public TipsType currentKind;
    /**
     * 文案对应的数据
     */
    public BottomTipsPresenter currentTipsInfo;
    /**
     * 当前显示的文案视图
     */
    public View currentView;
    /**
     * Last value given to onLockStateChanged; while it is false and an ad is showing, a new tip gets
     * a 35dp bottom margin.
     */
    public boolean controlShowing;
    /**
     * 控制层是否暂停，对应 {@link #hide()} 和 {@link #reset()}
     */
    public boolean paused;
    /**
     * Set by onActivityDestroy; a destroyed controller shows and updates no more tips.
     */
    public boolean destroyed;

    /**
     * rootView must contain tips_gradient_bg and tips_container_without_bg, and the second must be
     * a ViewGroup for the cast to succeed. Both lookups happen once, and later code uses the
     * results without null checks.
     */
    public PiecemealTipsController(@NonNull Activity activity, @NonNull PlayerStateAccessor playerState,
                        @NonNull TipsCallback tipsCallback,
                        @NonNull View rootView, @NonNull ViewGroup parentView) {
        super(activity, playerState, tipsCallback);

        this.rootView = rootView;
        gradientBg = rootView.findViewById(R.id.tips_gradient_bg);
        tipsContainer = (ViewGroup) rootView.findViewById(R.id.tips_container_without_bg);
        this.parentView = parentView;

        // 初始化任务处理器
        handler = new DelayedHideHandler(this);
    }

    @Override
    public final void onLockStateChanged(boolean showing) {
        // currentKind is the marker for a tip on screen: setStatus sets it and show() clears it,
        // so with no tip there is no margin to move.
        if (destroyed || currentKind == null) {
            return;
        }

        // 仅调整文案位置
        controlShowing = showing;
        // The tag holds the presenter's level as stored by bindView, and the unboxing assumes the
        // current view went through bindView.
        int position = (Integer) currentView.getTag(R.id.tag_key_player_prompt_position);
        // Showing controls lifts the tip container by 35dp, and hidden controls put it back to 0.
        // restoreTipsPosition then zeroes the margin on the tip view itself, so only the container
        // carries the offset.
        int bottomMarginInPx = showing ? DensityUtils.dpToPxWithContext(activity, 35f) : 0;
        applyMargin(tipsContainer, position, bottomMarginInPx);
        restoreTipsPosition();
    }

    @Override
    public final void lock() {
        // Only makes the root visible; a tip cleared by show() is not brought back.
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTouchEnabledChanged(boolean enabled) {
        if (currentKind == null || destroyed) {
            return;
        }
        DebugLog.verboseArgs("Piecemeal-Tips", "Control visibility changed, showing=", enabled);

        // Only animatable tips give way to the control layer. For a non-animatable tip, enabled
        // true still leaves the root VISIBLE.
        if (enabled && currentTipsInfo.animatable) {
            // 控制层显示且文案带有该标志时隐藏文案
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setStatus(BottomTipsPresenter presenter, boolean animated) {
        // Null presenters and a destroyed controller are ignored before any control-layer change
        // happens.
        if (destroyed || presenter == null) {
            return;
        }

        // 显示控制层时，如果文案类型有标记，先隐藏控制层
        if (context.isControllerShowing() && !paused && presenter.animatable) {
            DebugLog.debugFormat("Piecemeal-Tips", "Control is showing=", Boolean.TRUE);
            context.videoPlayer.showOrHideControl(false);
        }

        final PieceType kind = presenter.type;
        // 竖屏全屏时调整文案位置
        if (PlayTools.isVerticalFull(context.getViewportMode())) {
            // This changes the caller's presenter, so the margin call below uses level 1 in
            // vertical full screen.
            presenter.level = 1;
        }

        BaseTip tip = (BaseTip) acquirePiece(presenter, rootView, tipsContainer, false, callback);
        // Without a piece nothing changes, and any tip already shown stays in place.
        if (tip == null) {
            return;
        }

        View view = tip.anchor;
        // Clear the previous tip
        show();
        // dirty marks the holder as used; onPlayViewportChanged forwards screen-mode changes only
        // to holders with this set.
        tip.dirty = true;
        // Example: with controls hidden (controlShowing false) while an ad shows, the new view
        // gets a 35dp margin at its level. Otherwise no margin is applied here.
        if (!controlShowing && context.isAdShowing2()) {
            applyMargin(view, presenter.level, DensityUtils.dpToPxWithContext(activity, 35f));
        }

        // Record the latest tip
        currentKind = (TipsType) kind;
        currentTipsInfo = presenter;
        currentView = view;
        rootView.setVisibility(View.VISIBLE);

        // show() removed the previous tip's view just before, when there was one.
        tipsContainer.addView(currentView);

        // controller is cast to TipsCallback to reach the owning PiecemealController. Its box is
        // moved to make room, and its anchor host is told a tip is up; show() reverses both.
        PiecemealController parent = ((TipsCallback) controller).controller;
        PiecemealBoxManager boxManager = parent.boxController;
        if (boxManager != null && boxManager.isBoxShowing()) {
            parent.boxController.adjustBoxPosition(false,
                    parent.playerInfoAccessor.videoPlayer.isLockScreenViewShowing());
        }
        if (parent.anchorHost != null) {
            parent.anchorHost.onTipsShow();
        }
        // Animated requests fade in the gradient and the container; otherwise both simply become
        // VISIBLE.
        if (animated) {
            fadeIn(gradientBg);
            fadeIn(tipsContainer);
        } else {
            gradientBg.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
        }

        // Example: keepAlive false and limit 3000 queue message 9 for 3000 ms later, and
        // DelayedHideHandler then calls show() to clear the tip. With keepAlive set or a limit of
        // 0 or less, the tip stays until another call clears it.
        if (!presenter.keepAlive && presenter.limit > 0) {
            handler.sendEmptyMessageDelayed(9, presenter.limit);
            DebugLog.infoFormat("Piecemeal-Tips", "Tips type=", kind + " ", ", duration=", presenter.limit);
        }
    }

    @Override
    public final boolean canShow() {
        // The answer comes from Atmos support in the player host's audio track info, and the cast
        // assumes playerHost is a VideoPlayerModel.
        return AudioTrackUtils.isSupportAtmos(((VideoPlayerModel) context.playerHost).getAudioTrackInfo());
    }

    @Override
    public final void refresh() {
        // refresh only clears the current tip through show(); it does not redraw one.
        if (destroyed) {
            return;
        }

        show();
    }

    /**
     * 清除并隐藏tips
     */
    @Override
    public final void show() {
        // With no tip, the timer removal, margin reset and box adjustment below are all skipped.
        if (currentKind == null) {
            return;
        }

        // Remove all tasks
        handler.removeCallbacksAndMessages(null);
        // Restore tips position
        restoreTipsPosition();

        // Hide background and content
        gradientBg.setVisibility(View.GONE);
        // Removes every child of the container, not only currentView.
        tipsContainer.removeAllViews();
        tipsContainer.setVisibility(View.GONE);

        // Recycle view
        if (currentKind != null) {
            // The cached view for this type is found by its type value. Its tag, when it is a
            // PieceView, gets its pending work cleared.
            View cachedView = viewCache.get(currentKind.type);
            if (cachedView != null && cachedView.getTag() instanceof PieceView) {
                ((PieceView) cachedView.getTag()).clearPending(false);
            }
        }

        BottomTipsPresenter tipsInfo = currentTipsInfo;
        if (tipsInfo != null) {
            VideoPlayerPresenter.RateHideCallback rateCallback = tipsInfo.hideCallback;
            if (rateCallback != null) {
                VideoPlayerPresenter presenter = rateCallback.presenter;
                PlayerRate rate = rateCallback.rate;
                // 本地画质开启失败的提示只显示一次
                if (rate != null && rate.getZqyhFromType() == 2
                        && !SharedPrefsHelper.getBoolean(presenter.context, "show_degrade_local_zqyh_box", false)) {
                    CommonBox box = new CommonBox();
                    box.title = presenter.context.getString(R.string.player_open_local_zqyh_rate_fail_tip);
                    box.subtitle = presenter.context.getString(R.string.player_open_local_zqyh_rate_fail_button);
                    box.clickListener = new ActionClickListener(rateCallback, 2);
                    box.singleLine = true;
                    box.limit = 4000;
                    presenter.bottomTipsView.showBottomBox(box);
                    SharedPrefsHelper.putBoolean(presenter.context, "show_degrade_local_zqyh_box", true, true);
                }
            }
        }

        // From here on, currentKind null means no tip is shown. onLockStateChanged,
        // onTouchEnabledChanged, onPipModeChanged and onPlayViewportChanged all check it.
        currentKind = null;
        currentTipsInfo = null;
        currentView = null;

        PiecemealController parent = ((TipsCallback) controller).controller;
        PiecemealBoxManager boxManager = parent.boxController;
        // With the tip gone, the box is repositioned for the current control and lock-screen
        // state.
        if (boxManager != null && boxManager.isBoxShowing()) {
            parent.boxController.adjustBoxPosition(parent.playerInfoAccessor.isControllerShowing(),
                    parent.playerInfoAccessor.videoPlayer.isLockScreenViewShowing());
        }
        if (parent.anchorHost != null) {
            parent.anchorHost.onTipsHide();
        }
    }

    @Override
    public final void hide() {
        // paused stays true until reset(). When a tip is current it is cleared and the whole root
        // hidden; with no tip, only paused changes.
        paused = true;

        // Hide tips without animation
        if (currentKind != null) {
            show();
            // Hide the entire layout
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindView(@NonNull PiecemealItem item, @NonNull View convertView,
                                  @NonNull PieceView holder) {
        super.bindView(item, convertView, holder);

        // The presenter's level becomes an Integer tag that onLockStateChanged and
        // restoreTipsPosition read back. The holder gets rootView as its content view and this
        // controller.
        final BottomTipsPresenter presenter = (BottomTipsPresenter) item;
        // record prompt position
        convertView.setTag(R.id.tag_key_player_prompt_position, presenter.level);
        holder.contentView = rootView;
        ((BaseTip) holder).setController(this);
    }

    public final int getPlayViewportMode() {
        return context.getViewportMode();
    }

    @Override
    public final PieceView createPiece(@NonNull PieceType type) {
        PieceView holder = null;
        // Maps the type value to a layout and a holder class, with some types sharing a layout but
        // using different holders. Any value outside 1 to 9 returns null.
        switch (type.getType()) {
            case 1: {
                View view = inflateView(R.layout.player_piecemeal_normal_bottom_tips, tipsContainer);
                holder = new PlainTipView(activity, rootView, view);
                break;
            }
            case 2: {
                View view = inflateView(R.layout.player_piecemeal_normal_bottom_tips, tipsContainer);
                holder = new StyledTipView(activity, rootView, view);
                break;
            }
            case 3: {
                View view = inflateView(R.layout.player_piecemeal_rate_bottom_tips, tipsContainer);
                RateChangeTip rateChangeBottomTips = new RateChangeTip(activity, rootView, view);
                // The span is built around the rate tip and not stored here.
                new ZoomAiSpan(rateChangeBottomTips);
                holder = rateChangeBottomTips;
                break;
            }
            case 4: {
                View view = inflateView(R.layout.player_piecemeal_dolby_bottom_tips, tipsContainer);
                holder = new DolbyTipPresenter(activity, rootView, view);
                break;
            }
            case 5: {
                View view = inflateView(R.layout.player_piecemeal_normal_bottom_tips, tipsContainer);
                holder = new SpeedTip(activity, rootView, view);
                break;
            }
            case 6: {
                View view = inflateView(R.layout.player_piecemeal_subtitle_bottom_tips, tipsContainer);
                holder = new SubtitleTip(activity, rootView, view);
                break;
            }
            case 7: {
                View view = inflateView(R.layout.player_piecemeal_subtitle_bottom_tips, tipsContainer);
                holder = new SubtitleTipView(activity, rootView, view);
                break;
            }
            case 8: {
                View view = inflateView(R.layout.qylt_player_barrage_status_bottom_tips, tipsContainer);
                holder = new BarrageStatusView(activity, rootView, view);
                break;
            }
            case 9: {
                View view = inflateView(R.layout.qylt_player_barrage_status_bottom_tips, tipsContainer);
                holder = new BarrageStatusTip(activity, rootView, view);
                break;
            }
        }

        return holder;
    }

    /**
     * 获取广告返回的内容，如果显示广告
     *
     * @param isTitle 是否取广告创意标题，否则取副标题
     * @return 广告创意文案
     */
    public final String getCupidCreativeText(boolean isTitle) {
        // Follows playerHost, its callback and the callback's data map. A missing link, an entry
        // under key 23 that is not a CupidAD, or a null creative all give an empty string.
        // Otherwise isTitle true returns switchingTip and false returns switchedTip.
        PlayerExtension playerModel = context.playerHost;
        if (playerModel != null) {
            // The cast assumes playerHost is a VideoPlayerModel.
            final CallbackAdapter callback = ((VideoPlayerModel) playerModel).callback;
            if (callback != null) {
                HashMap dataMap = (HashMap) callback.dataMap;
                Object ad;
                if (dataMap != null && dataMap.containsKey(23)) {
                    ad = dataMap.get(23);
                } else {
                    ad = null;
                }
                if (ad instanceof CupidAD) {
                    CupidCreative creative = (CupidCreative) ((CupidAD) ad).getCreativeObject();
                    if (creative != null) {
                        return isTitle ? creative.switchingTip : creative.switchedTip;
                    }
                }
            }
        }
        return "";
    }

    public final boolean isWindowModeAllowed() {
        // The result comes entirely from PlayerConfig.isEnabled().
        return PlayerConfig.isEnabled();
    }

    @Override
    public final void onActivityDestroy() {
        // destroyed is set before show(), so setStatus, refresh, the callbacks and any queued
        // delayed message stop acting even when no tip is current.
        destroyed = true;
        show();
    }

    @Override
    public final void onPipModeChanged(boolean inPictureMode) {
        // Picture-in-picture hides the root, and leaving it shows the root again, but only while a
        // tip is current.
        if (!destroyed && currentKind != null) {
            rootView.setVisibility(inPictureMode ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onPlayViewportChanged(ViewportChangeInfo info) {
        PlayTools.isLandscape(activity);
        // fullScreen is updated before the destroyed check, so it keeps tracking the viewport
        // after destroy.
        fullScreen = PlayTools.isFullScreen(info);
        if (destroyed || viewCache == null) {
            return;
        }

        // Every cached holder gets ready set to the new full-screen state. Only holders marked
        // dirty by setStatus whose handleViewportChange accepts the change get
        // onScreenModeChanged.
        for (int i = 0; i < viewCache.size(); i++) {
            View view = viewCache.valueAt(i);
            // Assumes every cached view carries its PieceView as its tag.
            PieceView holder = (PieceView) view.getTag();
            holder.ready = PlayTools.isFullScreen(info);
            if (holder.dirty && holder.handleViewportChange(info)) {
                holder.onScreenModeChanged(holder.ready);
            }
        }

        // After a viewport change, an animatable tip is hidden while the control layer shows, the
        // same rule onTouchEnabledChanged applies.
        if (currentKind != null && currentTipsInfo.animatable &&
                context.isControllerShowing()) {
            DebugLog.debug("Piecemeal-Tips", "Screen orientation changed, hide tips");
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindData(BottomTipsPresenter presenter) {
        // Tips arriving through bindData always fade in.
        setStatus(presenter, true);
    }

    @Override
    public final void showBottomBox(BaseBoxProvider box) {
        // Boxes go to the owning PiecemealController's box manager; without one, the box is
        // dropped.
        PiecemealBoxManager boxManager = ((TipsCallback) controller).controller.boxController;
        if (boxManager != null) {
            boxManager.showCommonBox(box);
        }
    }

    @Override
    public final void reset() {
        // Only clears paused; a tip or root view that hide() removed does not come back.
        paused = false;

    }

    /**
     * 处理延时隐藏文案任务
     */
    public static final class DelayedHideHandler extends Handler {

        /**
         * Queued messages reference this handler, which holds the controller only weakly, so a
         * pending delay does not keep the controller reachable.
         */
        public final WeakReference<PiecemealTipsController> tipsRef;

        /**
         * The implicit no-argument Handler constructor binds this handler to the looper of the
         * thread building the controller.
         */
        public DelayedHideHandler(final PiecemealTipsController tips) {
            tipsRef = new WeakReference<>(tips);
        }

        @Override
        public final void handleMessage(final Message msg) {
            PiecemealTipsController tips = tipsRef.get();
            // Messages are dropped once the controller is collected or destroyed.
            if (tips == null || tips.destroyed) {
                return;
            }

            // Only message 9, the one setStatus queues, triggers show(); other codes are ignored.
            if (msg.what == 9) {
                DebugLog.info("Piecemeal-Tips", "Execute delayed hide tips task");
                tips.show();
            }
        }
    }

    /**
     * 恢复文案之前的位置
     */
    public final void restoreTipsPosition() {
        // Zeroes the current view's margin at its stored level, and a view without an Integer tag
        // is left as it is.
        if (currentView != null && currentView.getTag(R.id.tag_key_player_prompt_position) instanceof Integer) {
            applyMargin(currentView, (Integer) currentView.getTag(R.id.tag_key_player_prompt_position), 0);
        }
    }

    public final void setOverlayVisible(boolean isStopShowOverlay) {
        // Both overlay setters do nothing when the context has no eventDispatcher. This one calls
        // setEnabled, while setOverlayFlag writes dolbyFlag directly.
        DolbyStatusRepo model = context.eventDispatcher;
        if (null != model) {
            model.setEnabled(isStopShowOverlay);
        }
    }

    public final void setOverlayFlag(boolean isStopShowOverlay) {
        DolbyStatusRepo model = context.eventDispatcher;
        if (null != model) {
            model.dolbyFlag = isStopShowOverlay;
        }
    }
}
