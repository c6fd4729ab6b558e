/*
 * Decides which bottom prompt box is on screen and moves box views in and out of one shared
 * container. showCommonBox and showPermanentBox write each box's priority and position into view
 * tags, then ask postponeShowBox whether to show the box now, replace the current box, or queue a
 * PostponedTask. A box that is shown slides in through showBoxAnim, a posted ShowBoxRunnable and
 * animateBoxSlide, and a common box is also hidden later by a delayed BoxHandler message. Every
 * hide ends in realHideCommonBox or realHidePermanentBox, which clear the current-box fields,
 * report to the anchor host and may poll the queue for the next box.
 */
package app.bottombox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.display.DensityUtils;
import app.piece.PlayerStateAccessor;
import app.piece.TipsCallback;
import app.player3.VideoPlayerModel;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

import java.lang.ref.WeakReference;
import java.util.PriorityQueue;

import player.api.DolbyVipTipPresenter;
import player.base.BaseBoxProvider;
import player.base.BoxHolder;
import player.base.BoxType;
import player.box.AbstractBox;
import player.box.NormalBox;
import player.box.TextBox;
import player.box.VipBox;

import video.piecemeal.PiecemealAdapter;
import video.piecemeal.PiecemealItem;
import video.piecemeal.PieceType;
import video.piecemeal.PieceView;

/**
 * This class is responsible for managing the prompt boxes shown at the bottom of the player.
 *
 * <p>
 * There are two kinds of boxes: a common box, of which only one is shown at a time, and a
 * permanent box, which stays until it is hidden.
 * <p>
 * When a box is requested while another box is showing or animating, the new box replaces it
 * if its priority is not lower; otherwise the task is added to the {@link #pendingTasks} queue
 * and the queued box with the highest priority is shown after the current box is hidden.
 */
public final class PiecemealBoxManager extends PiecemealAdapter {

    static final String PIECEMEAL_BOX_TAG = "Piecemeal-Box";

    /**
     * Delivers the timed hide of the common box. The manager is held weakly so a queued message
     * does not keep it reachable, and a message that arrives after destroy is dropped.
     */
    public static final class BoxHandler extends Handler {

        private static final int MSG_HIDE_BOX = 9;

        public final WeakReference<PiecemealBoxManager> boxRef;

        public BoxHandler(PiecemealBoxManager manager) {
            boxRef = new WeakReference<>(manager);
        }

        @Override
        public final void handleMessage(Message msg) {
            PiecemealBoxManager manager = boxRef.get();
            if (manager != null && !manager.destroyed) {
                switch (msg.what) {
                    case MSG_HIDE_BOX:
                        BaseBoxProvider data = (BaseBoxProvider) msg.obj;
                        if (data != null) {
                            // Hide the common box once its duration has expired
                            DebugLog.debugFormat(PIECEMEAL_BOX_TAG,
                                    "Execute delayed hide box task, box type=", data.type, "-", data.serial);
                            // hideCommonBox removes any MSG_HIDE_BOX still queued, so this
                            // normally fires only for the box that scheduled it. The hide slides
                            // the box out and then runs the next queued task.
                            manager.hideCommonBox(true, true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This class abstracts box displaying task whose attribute is waiting to be shown.
     */
    public static final class PostponedTask implements Comparable {

        /**
         * Holds the enqueue time from uptimeMillis and is used only to break priority ties.
         */
        public final long timestamp;
        public final int priority;

        /**
         * Type 99 carries a BaseBoxProvider for a common box and type 100 carries the View of a
         * permanent box. runPostponedTask logs and drops any other value.
         */
        public int type;
        public Object data;

        public PostponedTask(int priority) {
            this.timestamp = SystemClock.uptimeMillis();
            this.priority = priority;
        }

        /**
         * PriorityQueue polls the smallest element, so returning other minus this puts the higher
         * priority first. For example, comparing a priority-5 task with a priority-8 task gives 8
         * - 5 = 3, so the 8 is polled first. With equal priorities, the later timestamp gives a
         * negative result, so the newest task of that priority is polled first.
         */
        @Override
        public final int compareTo(@NonNull Object obj) {
            PostponedTask other = (PostponedTask) obj;
            // First check priority
            if (other.priority != priority) {
                return other.priority - priority;
            }
            // If the priority is same, check timestamp
            return (int) (other.timestamp - timestamp);
        }
    }

    /**
     * Parent of every box view. Its translationY and alpha move whichever box is showing.
     */
    public final ViewGroup container;
    public final CommonBoxCallback boxCallback;
    /**
     * Raw queue of PostponedTask, kept in the order defined by PostponedTask.compareTo.
     */
    public final PriorityQueue pendingTasks;
    public final BoxHandler handler;

    /**
     * Set together with commonBoxView and commonBoxData in showCommonBox and cleared with them in
     * realHideCommonBox. isBoxShowing and hideCommonBox test this field rather than the view.
     */
    public BoxType commonBoxType;
    public View commonBoxView;
    public View permanentBoxView;
    /**
     * Holds the last permanent view that realHidePermanentBox removed. ShowBoxRunnable matches
     * against it and then clears it, so it can skip sliding in a box that is already hidden.
     */
    public View lastPermanentBoxView;

    /**
     * Current common box provider.
     */
    public BaseBoxProvider<?, ?> commonBoxData;
    /**
     * Holder of the current permanent box; computeTranslationY reads its calculator and margin.
     */
    public BoxHolder permanentBoxData;

    /**
     * Prompt animation playback animator of the box
     */
    public ObjectAnimator boxAnimator;

    /**
     * Last state passed to {@link #onLockStateChanged(boolean)}.
     */
    public boolean shifted;

    /**
     * Set by {@link #onActivityDestroy()}; queued messages and show runnables then do nothing.
     */
    public boolean destroyed;

    /**
     * Constructor
     *
     * @param activity      host activity object.
     * @param playerState   player state accessor.
     * @param tipsCallback  tips executor
     * @param boxContainer  the container of boxes
     */
    public PiecemealBoxManager(@NonNull Activity activity, @NonNull PlayerStateAccessor playerState,
                               @NonNull TipsCallback tipsCallback, @NonNull ViewGroup boxContainer) {
        super(activity, playerState, tipsCallback);

        this.boxCallback = new CommonBoxCallback();
        this.activity = activity;
        this.container = boxContainer;
        this.pendingTasks = new PriorityQueue();
        // BoxHandler's implicit super() binds it to the looper of the thread that runs this
        // constructor, so delayed hides are delivered on that thread.
        this.handler = new BoxHandler(this);
    }

    /**
     * Move the current prompt box back into the view
     *
     * @param boxView the box view.
     */
    public final void showBoxAnim(View boxView) {
        if (boxView == null) {
            return;
        }
        // Nothing to do if the box is already visible and laid out.
        if ((boxView.getVisibility() == View.VISIBLE) && (boxView.getWidth() != 0)) {
            return;
        }
        DebugLog.verbose(PIECEMEAL_BOX_TAG, "Execute box show anim");
        // INVISIBLE keeps the view in layout while it cannot be seen. The slide itself starts in a
        // posted ShowBoxRunnable after this call returns, because animateBoxSlide takes getRight()
        // as the slide's end value.
        boxView.setVisibility(View.INVISIBLE);
        boxView.requestLayout();
        handler.post(new ShowBoxRunnable(this, boxView));
    }

    /**
     * Run the pending task with the highest priority and remove it from the queue.
     *
     * <p>
     * Invoked after a box has been hidden.
     */
    public final void runPostponedTask() {
        // Only the single highest task is taken. If showing it is postponed again, postponeShowBox
        // queues it again as a new task with a fresh timestamp.
        PostponedTask task = (PostponedTask) pendingTasks.poll();
        if (task != null) {
            switch (task.type) {
                case 99:
                    BaseBoxProvider box = (BaseBoxProvider) task.data;
                    if (box != null) {
                        DebugLog.debugFormat(PIECEMEAL_BOX_TAG,
                                "Execute postponed show box task, box type=", box.type, "-", box.serial);
                        showCommonBox(box);
                    }
                    break;
                case 100:
                    View boxView = (View) task.data;
                    if (boxView != null) {
                        DebugLog.debugFormat(PIECEMEAL_BOX_TAG, "Execute postponed show permanent box task, id=",
                                String.valueOf(boxView.hashCode()));
                        // showPermanentBox stored this holder on the view before the view was
                        // queued.
                        BoxHolder holder = (BoxHolder) boxView.getTag(R.id.tag_key_player_permanent_box);
                        // showPermanentBox keeps the position of type 102, so it is recomputed
                        // here for the current viewport: 2 in vertical full screen, otherwise 3.
                        if (holder.type == 102) {
                            if (PlayTools.isVerticalFull(context.getViewportMode())) {
                                holder.margin = 2;
                            } else {
                                holder.margin = 3;
                            }
                        }
                        showPermanentBox(holder);
                    }
                    break;
                default:
                    DebugLog.infoFormat(PIECEMEAL_BOX_TAG, "Unknown event, id=",
                            String.valueOf(task.type));
                    break;
            }
        }
    }

    /**
     * Returns a nonzero value only in common full-screen mode when the panel must adapt to the
     * video size in landscape. The value is the full-screen margin plus 20 dp converted to pixels.
     */
    public final int getBottomMargin() {
        PlayerStateAccessor state = context;
        state.videoPlayer.isInScreamNightMode();
        if (PlayTools.isCommonFull(((VideoPlayerModel) state.playerHost).videoViewStatus.getPlayViewportMode())
                && ((VideoPlayerModel) state.playerHost).videoViewStatus.isPanelNeedAdaptVideoSizeIfLand()) {
            return PlayTools.computeMarginForFullScreen(state.activity, true)
                    + DensityUtils.dpToPxWithContext(state.activity, 20.0F);
        }
        return 0;
    }

    public final void hideAllBoxes(boolean withAnim, boolean clearQueue) {
        DebugLog.infoFormat(PIECEMEAL_BOX_TAG, "Hide all bottom box, withAnim=", withAnim,
                "clearPendingBoxes=", clearQueue);
        // Removes every pending message and runnable, including the timed hide and any
        // ShowBoxRunnable still waiting to slide a box in.
        handler.removeCallbacksAndMessages(null);
        if (clearQueue) {
            pendingTasks.clear();
        }
        // Both hides ask to run the queue, so unless the queue was cleared, the highest queued box
        // can appear right after. The permanent box is not put back in the queue. When both boxes
        // slide, the second slide cancels the first, and the cancel completes the common box's
        // real hide at that moment.
        hideCommonBox(withAnim, true);
        hidePermanentBox(withAnim, false, true);
    }

    public final void hideCommonBox(boolean withAnim, boolean runPostponed) {
        if (commonBoxType == null) {
            DebugLog.debug(PIECEMEAL_BOX_TAG, "Hide common box, no common box showing");
            return;
        }

        DebugLog.debug(PIECEMEAL_BOX_TAG, "hideCommonBox withAnim =" + withAnim);

        // Drops the timed hide so it cannot fire for a box that is already going away.
        handler.removeMessages(BoxHandler.MSG_HIDE_BOX);

        final View boxView = commonBoxView;
        Object id = boxView.getTag(R.id.tag_key_player_prompt_item_id);
        DebugLog.infoFormat(PIECEMEAL_BOX_TAG, "Hide common box, type=", commonBoxType, "-", id);
        // While the slide runs, the common-box fields stay set. isBoxShowing therefore stays true,
        // and postponeShowBox still sees the box until the listener calls realHideCommonBox.
        if (withAnim) {
            HideCommonBoxListener listener = new HideCommonBoxListener(boxView, this, runPostponed);
            DebugLog.verbose(PIECEMEAL_BOX_TAG, "Execute box hide anim");
            animateBoxSlide(boxView, false, listener);
        } else {
            realHideCommonBox(boxView, runPostponed);
        }
    }

    /**
     * With enqueue true, the removed view goes back into the queue at its stored priority; with
     * runPostponed true, the queue is then polled.
     */
    public final void hidePermanentBox(boolean withAnim, final boolean enqueue, final boolean runPostponed) {
        DebugLog.debugFormat(PIECEMEAL_BOX_TAG, "hidePermanentBox withAnim= ", withAnim,
                " enqueue= ", enqueue);
        if (withAnim) {
            View boxView = permanentBoxView;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    realHidePermanentBox(enqueue, runPostponed);
                }
            };
            // When animation is requested but there is no permanent box, nothing is hidden and the
            // queue is not run. The non-animated path leaves the null check to
            // realHidePermanentBox.
            if (boxView == null) {
                return;
            }
            DebugLog.verbose(PIECEMEAL_BOX_TAG, "Execute box hide anim");
            animateBoxSlide(boxView, false, listener);
        } else {
            realHidePermanentBox(enqueue, runPostponed);
        }
    }

    public final boolean isBoxShowing() {
        return (commonBoxType != null) || (permanentBoxView != null);
    }

    @Override
    public final void onLockStateChanged(boolean isLocked) {
        if (commonBoxView == null && permanentBoxView == null) {
            return;
        }
        // Stored so that showCommonBox and showPermanentBox skip their ad margin while the screen
        // is locked.
        shifted = isLocked;
        if (isLocked) {
            // Locking removes any panel offset that adjustBoxPosition had set on the container.
            container.setTranslationY(0);
        }
        View box;
        // The common box takes precedence. Its stored position decides where the container gets a
        // 50 dp margin when locked, or none when unlocked. The box's own margin at that position
        // is then reset to zero.
        if (commonBoxView != null) {
            box = commonBoxView;
            Integer value = (Integer) box.getTag(R.id.tag_key_player_prompt_position);
            applyMargin(container, value, isLocked ? DensityUtils.dpToPxWithContext(activity, 50.0F) : 0);
            applyPromptPosition(commonBoxView);
        } else {
            box = permanentBoxView;
            Integer value = (Integer) box.getTag(R.id.tag_key_player_prompt_position);
            applyMargin(container, value, isLocked ? DensityUtils.dpToPxWithContext(activity, 50.0F) : 0);
            applyPromptPosition(permanentBoxView);
        }
    }

    /**
     * Adjust the box position and notify the listener that a box is shown.
     */
    public final void notifyBoxShown() {
        // The position follows the control panel and the lock view only when no ad is showing, but
        // the anchor host is told about the box either way.
        if (!context.isAdShowing2()) {
            adjustBoxPosition(context.isControllerShowing(), context.videoPlayer.isLockScreenViewShowing());
        }
        VideoPlayerPresenter listener = ((TipsCallback) controller).controller.anchorHost;
        if (listener != null) {
            listener.onBoxShow();
        }
    }

    /**
     * Should we postpone show a box based on priority.
     *
     * @param newSeq            the priority of a new box.
     * @param taskType          the type of a new task.
     * @param postponedBoxTag   the tag of a task which will be postponed.
     * @param newBoxData        the data of a new box whose priority is about to be checked.
     * @return whether the task was postponed.
     */
    public final boolean postponeShowBox(int newSeq, int taskType, String postponedBoxTag, Object newBoxData) {
        // Returns false when the caller should show its box now. The tests use >=, so ties go to
        // the new box: a showing box of priority 3 is replaced by a new box of priority 3 or 5,
        // while a new box of priority 2 is queued. A common box that loses is dropped. A permanent
        // box that loses is hidden with enqueue true, so it comes back later from the queue.
        if (boxAnimator != null) {
            DebugLog.debugFormat(PIECEMEAL_BOX_TAG, "Box anim is executing, postpone show box task, priority=",
                    String.valueOf(newSeq), ", postponed type=", postponedBoxTag);
            // While boxAnimator is set, the common box is compared first when its view carries an
            // Integer priority.
            if (commonBoxView != null) {
                if (commonBoxView.getTag(R.id.tag_key_player_prompt_priority) instanceof Integer) {
                    if (newSeq >= (int) commonBoxView.getTag(R.id.tag_key_player_prompt_priority)) {
                        // Cancelling calls onAnimationEnd on the animator's listeners, so a hide
                        // listener still attached finishes its own real hide here.
                        if (boxAnimator.isRunning()) {
                            boxAnimator.cancel();
                            boxAnimator = null;
                        }
                        // runPostponed is false, so the queue is left untouched and the caller's
                        // box goes next.
                        hideCommonBox(false, false);
                        DebugLog.debug(PIECEMEAL_BOX_TAG, "postponeShowBox hideCommonBox because of priority  mBoxAnimator is not null and mCurrentCommonBoxView is not null");
                        return false;
                    }
                    enqueueTask(newSeq, taskType, newBoxData);
                    return true;
                }
            }
            // Reached when there is no common view or when its priority tag is not an Integer.
            if (permanentBoxView != null) {
                Object objTag = permanentBoxView.getTag(R.id.tag_key_player_prompt_priority);
                if (objTag instanceof Integer && (newSeq >= (int) objTag)) {
                    DebugLog.debug(PIECEMEAL_BOX_TAG, "postponeShowBox hidePermanentBox because of priority  mBoxAnimator is not null and hidePermanentBox is not null");
                    hidePermanentBox(false, true, false);
                    return false;
                }
            }
            // In any other case while the animator is set, the task waits in the queue until a
            // hide runs it.
            enqueueTask(newSeq, taskType, newBoxData);
            return true;
        } else if (commonBoxType != null) {
            DebugLog.debugFormat(PIECEMEAL_BOX_TAG, "Type=", commonBoxType,
                    " box is showing, postpone show box task",
                    ", priority=", String.valueOf(newSeq),
                    ", postponed box type=", postponedBoxTag);
            if (commonBoxView != null && commonBoxView.getTag(R.id.tag_key_player_prompt_priority) instanceof Integer) {
                if (newSeq >= ((int) commonBoxView.getTag(R.id.tag_key_player_prompt_priority))) {
                    hideCommonBox(false, false);
                    DebugLog.debug(PIECEMEAL_BOX_TAG, "postponeShowBox hideCommonBox because of priority  mCurrentCommonBoxType is not null");
                    return false;
                }
            }
            // A new task that does not outrank the common box is queued, and so is any task when
            // the common view has no Integer priority.
            enqueueTask(newSeq, taskType, newBoxData);
            return true;
        } else if (permanentBoxView != null) {
            DebugLog.debugFormat(PIECEMEAL_BOX_TAG,
                    "Permanent box(e.g try see box) is showing, id=",
                    String.valueOf(permanentBoxView.hashCode()), ", postpone show box task",
                    ", priority=", newSeq, ", tag=", postponedBoxTag);
            Object objTag = permanentBoxView.getTag(R.id.tag_key_player_prompt_priority);
            if (objTag instanceof Integer && (newSeq >= (int) objTag)) {
                DebugLog.debug(PIECEMEAL_BOX_TAG, "postponeShowBox hidePermanentBox because of priority  mCurrentPermanentBoxView is not null");
                // Any running slide is cancelled first. The instant hide that follows puts the
                // permanent box back in the queue.
                if (boxAnimator != null && boxAnimator.isRunning()) {
                    boxAnimator.cancel();
                    boxAnimator = null;
                }
                hidePermanentBox(false, true, false);
                return false;
            }
            enqueueTask(newSeq, taskType, newBoxData);
            return true;
        }
        // With no animator, no common box and no permanent box, the box is shown at once.
        return false;
    }

    @Override
    public final void onTouchEnabledChanged(boolean enabled) {
        if (isBoxShowing()) {
            // The touch-enabled flag is passed as the panel-showing argument, and the lock view is
            // treated as hidden.
            adjustBoxPosition(enabled, false);
        }
    }

    /**
     * Remove the common box view from the container.
     *
     * @param boxView       the showing box view.
     * @param runPostponed  whether run postponed task if pending-task queue isn't empty
     */
    public final void realHideCommonBox(View boxView, boolean runPostponed) {
        DebugLog.debug(PIECEMEAL_BOX_TAG, "realHideCommonBox boxView= " + boxView);
        // The tag without a key holds the box's PieceView, whose pending work is cleared before
        // the view is detached.
        PieceView piece = (PieceView) boxView.getTag();
        if (piece != null) {
            piece.clearPending(false);
        }
        boxView.setVisibility(View.GONE);
        applyPromptPosition(commonBoxView);
        container.removeView(boxView);
        commonBoxType = null;
        commonBoxData = null;
        commonBoxView = null;
        // Read after the fields are cleared and before the queue runs, so the anchor host learns
        // whether another box is waiting.
        boolean hasPending = !pendingTasks.isEmpty();
        // The container offset belonged to the hidden box. The next box sets its own offset
        // through notifyBoxShown.
        container.setTranslationY(0);

        VideoPlayerPresenter maskLayerListener = ((TipsCallback) controller).controller.anchorHost;
        if (maskLayerListener != null) {
            maskLayerListener.onBoxHide(hasPending);
        }
        if (runPostponed) {
            runPostponedTask();
        }
    }

    /**
     * Hide permanent box from the video view.
     *
     * @param enqueue       put the hided permanent view into pending-tasks queue
     * @param runPostponed  run the pending-tasks if the queue isn't empty.
     */
    public final void realHidePermanentBox(final boolean enqueue, boolean runPostponed) {
        View boxView = permanentBoxView;
        if (boxView != null) {
            DebugLog.debugFormat(PIECEMEAL_BOX_TAG, "Hide permanent box, view=",
                    String.valueOf(boxView.hashCode()), ", enqueue current=", enqueue);
            PieceView piece = (PieceView) permanentBoxView.getTag();
            if (piece != null) {
                piece.clearPending(false);
            }
            permanentBoxView.clearAnimation();
            permanentBoxView.setVisibility(View.GONE);
            // Marks the view as hidden so a ShowBoxRunnable still queued for it skips the
            // slide-in. showPermanentBox sets the mark back to false.
            permanentBoxView.setTag(R.id.qylt_video_tag_hide_permanent_box, true);
            applyPromptPosition(permanentBoxView);
            container.removeView(permanentBoxView);
            // Put the hidden permanent box back into the pending queue.
            if (enqueue) {
                // The priority comes from the tag set in showPermanentBox. A view without an
                // Integer priority is dropped instead of queued.
                Object objTag = permanentBoxView.getTag(R.id.tag_key_player_prompt_priority);
                if (objTag instanceof Integer) {
                    enqueueTask((int) objTag, 100, permanentBoxView);
                }
            }
            // Kept so that ShowBoxRunnable can match against it.
            lastPermanentBoxView = permanentBoxView;
            permanentBoxData = null;
            permanentBoxView = null;
            boolean hasPending = !pendingTasks.isEmpty();
            container.setTranslationY(0);

            VideoPlayerPresenter maskLayerListener = ((TipsCallback) controller).controller.anchorHost;
            if (maskLayerListener != null) {
                maskLayerListener.onBoxHide(hasPending);
            }
            if (runPostponed) {
                runPostponedTask();
            }
        }
    }

    /**
     * Reset the margin of the box view at its prompt position.
     *
     * @param boxView box's root view.
     */
    public final void applyPromptPosition(View boxView) {
        // Uses the position stored in the view's tag with a zero extra margin. A view without an
        // Integer position is left alone.
        if (boxView != null &&
                boxView.getTag(R.id.tag_key_player_prompt_position) instanceof Integer) {
            applyMargin(boxView, (Integer) boxView.getTag(R.id.tag_key_player_prompt_position), 0);
        }
    }

    /**
     * Display common prompt box.
     *
     * @param newBoxData data provider instance.
     */
    public final void showCommonBox(@NonNull BaseBoxProvider newBoxData) {
        // This class compares durationMs as the priority, while limit, read further down, sets how
        // long the box stays shown.
        int priority = newBoxData.durationMs;
        int id = newBoxData.serial;
        PieceType type = newBoxData.type;
        DebugLog.debug(PIECEMEAL_BOX_TAG, "showCommonBox mPriority = " + priority);
        int position = newBoxData.level;
        // In vertical full screen, a type without vertical support is moved to position 1. The
        // value is written back so that later reads of level agree.
        if (PlayTools.isVerticalFull(context.getViewportMode()) && !type.isVerticalSupported()) {
            position = 1;
        }
        newBoxData.level = position;

        // True when a box of the same type is already current. The flag is passed to acquirePiece
        // together with the slot callback.
        final boolean showing = (commonBoxType != null && commonBoxType.equals(type));
        final PieceView piece = (AbstractBox) acquirePiece(newBoxData, container, container, showing, boxCallback);
        // Without a piece, nothing is shown and no state changes.
        if (piece == null) {
            return;
        }
        final View boxView = piece.anchor;

        // A pending provider goes down the permanent path instead, at the position just computed.
        if (newBoxData.pending) {
            BoxHolder holder2 = new BoxHolder(newBoxData.durationMs, boxView);
            holder2.margin = position;
            showPermanentBox(holder2);
            return;
        }

        // When the box is queued, the provider itself is the task data, so runPostponedTask can
        // later call this method again with it.
        if (postponeShowBox(newBoxData.durationMs, 99, type.toString() + "-" + id, newBoxData)) {
            return;
        }

        // While an ad shows and the screen is not locked, the box gets a 50 dp margin at its
        // position, because adjustBoxPosition moves nothing during ads.
        if (!shifted && context.isAdShowing2()) {
            applyMargin(boxView, newBoxData.level, DensityUtils.dpToPxWithContext(activity, 50.0F));
        }

        // Marks the piece for updateBoxForViewport, which reacts to viewport changes only on dirty
        // pieces.
        piece.dirty = true;
        commonBoxType = (BoxType) type;
        commonBoxData = newBoxData;
        commonBoxView = boxView;
        // A reused view may already be attached, and adding a view that already has a parent makes
        // addView throw.
        if (boxView.getParent() == null) {
            container.addView(boxView);
        }
        showBoxAnim(boxView);
        notifyBoxShown();
        // Schedule hiding the box once its duration is over.
        int delay = newBoxData.limit;
        DebugLog.infoFormat(PIECEMEAL_BOX_TAG, "Show box, type=",
                newBoxData.type, "-", id, ", duration=", delay);
        // A limit of zero or less schedules no hide, so the box stays until it is hidden
        // explicitly.
        if (delay > 0) {
            // For example, a limit of 5000 sends MSG_HIDE_BOX after five seconds; the handler then
            // slides the box out and runs the next queued task.
            Message msg = handler.obtainMessage();
            msg.what = BoxHandler.MSG_HIDE_BOX;
            msg.obj = newBoxData;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Set object's right value, to make it with translation animation
     *
     * @param target    the box view.
     * @param show      {@code true} if show and {@code false} hide.
     * @param listener  animation adapter
     */
    public final void animateBoxSlide(View target, boolean show, AnimatorListenerAdapter listener) {
        if (target == null) {
            return;
        }
        // Android's Animator.cancel calls onAnimationEnd on the old listeners, so a box that was
        // sliding out completes its real hide here, before the new slide starts.
        if (boxAnimator != null && boxAnimator.isRunning()) {
            boxAnimator.cancel();
        }
        if (show) {
            // The view's right edge is animated through setRight. Showing grows it from 0 to the
            // laid-out right, and hiding shrinks it to 0.
            boxAnimator = ObjectAnimator.ofInt(target, "right", 0, target.getRight());
        } else {
            boxAnimator = ObjectAnimator.ofInt(target, "right", target.getRight(), 0);
        }
        boxAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Full screen takes 500 ms in landscape and 400 ms otherwise; every other mode takes 300
        // ms.
        boxAnimator.setDuration(fullScreen ? (PlayTools.isLandscape(activity) ? 500 : 400) : 300);
        boxAnimator.addListener(new BoxAnimationListener(target, this, show));
        // keep listener
        if (!show && listener != null) {
            // Only hides attach the caller's listener; a listener passed with show true is not
            // used.
            boxAnimator.addListener(listener);
        }
        boxAnimator.start();
    }

    public final void showPermanentBox(BoxHolder holder) {
        View boxView = holder.anchorView;
        int newSeq = holder.type;
        // Showing the same view twice does nothing, which also makes the enqueue test further down
        // true whenever it is reached.
        if (permanentBoxView == boxView) {
            DebugLog.info(PIECEMEAL_BOX_TAG, "This permanent box view is already showing");
            return;
        }
        DebugLog.debug(PIECEMEAL_BOX_TAG, "showPermanentBox mPriority = " + newSeq);
        int position = holder.margin;
        // Outside type 102, vertical full screen forces position 1. Type 102 keeps the margin that
        // runPostponedTask chose.
        if ((newSeq != 102)
                && PlayTools.isVerticalFull(context.getViewportMode())) {
            position = 1;
        }
        holder.margin = position;
        // The tags are written before the postpone check, so a queued view already carries the
        // priority, position and holder that runPostponedTask and realHidePermanentBox read.
        boxView.setTag(R.id.tag_key_player_prompt_priority, newSeq);
        boxView.setTag(R.id.tag_key_player_prompt_position, holder.margin);
        boxView.setTag(R.id.tag_key_player_permanent_box, holder);
        if (postponeShowBox(newSeq, 100, "PERMANENT, id=" + boxView.hashCode(), boxView)) {
            return;
        }
        DebugLog.infoFormat(PIECEMEAL_BOX_TAG, "Show permanent box(e.g try see box), id=",
                String.valueOf(boxView.hashCode()));

        // While an ad shows and the screen is not locked, the view gets a 50 dp margin at its
        // position, as in showCommonBox.
        if (context.isAdShowing2() && !shifted) {
            applyMargin(boxView, holder.margin, DensityUtils.dpToPxWithContext(activity, 50.0F));
        }

        // The tag without a key holds the box's piece; marking it dirty lets updateBoxForViewport
        // act on it.
        final AbstractBox old = (AbstractBox) boxView.getTag();
        if (old != null) {
            old.dirty = true;
        }

        {
            // Any permanent box still present is put back in the queue. Because runPostponed is
            // true, the highest queued task runs before this box becomes current.
            boolean enqueue = (permanentBoxView != boxView);
            realHidePermanentBox(enqueue, true);
        }

        permanentBoxData = holder;
        permanentBoxView = boxView;
        if (permanentBoxView.getParent() == null) {
            container.addView(permanentBoxView);
        }
        if (old == null) {
            // A box view without a piece needs its layout rule set here
            updateBoxLayoutRule(position);
        }
        // Clears a hidden mark that an earlier hide may have left on this view, so the posted
        // ShowBoxRunnable slides the view in.
        permanentBoxView.setTag(R.id.qylt_video_tag_hide_permanent_box, false);
        showBoxAnim(boxView);
        notifyBoxShown();
    }

    @Override
    public final void refresh() {
        // Refreshing drops every box and the whole queue without animation.
        hideAllBoxes(false, true);
    }


    @Override
    public final void bindView(@NonNull PiecemealItem data, @NonNull View newView,
                               @NonNull PieceView piece) {
        super.bindView(data, newView, piece);
        BaseBoxProvider newBoxData = (BaseBoxProvider) data;
        // Stores the priority and position in tags, which postponeShowBox, applyPromptPosition and
        // onLockStateChanged read back.
        newView.setTag(R.id.tag_key_player_prompt_priority, newBoxData.durationMs);
        newView.setTag(R.id.tag_key_player_prompt_position, newBoxData.level);
        ((AbstractBox) piece).setPresenter(this);
    }

    @Override
    public final PieceView createPiece(@NonNull PieceType type) {
        // Ids 1 and 3 share the normal layout but build NormalBox and VipBox. Id 2 uses the
        // spannable layout and id 4 the Dolby layout. Any other id returns null.
        int typeId = type.getType();
        int layoutId;
        final PieceView box;
        switch (typeId) {
            case 2:
                layoutId = R.layout.player_piecemeal_normal_spannable_bottom_box;
                View spannableView = inflateView(layoutId, container);
                box = new TextBox(activity, container, spannableView);
                break;
            case 1:
                layoutId = R.layout.player_piecemeal_normal_bottom_box;
                View normalView = inflateView(layoutId, container);
                box = new NormalBox(activity, container, normalView);
                break;
            case 3:
                layoutId = R.layout.player_piecemeal_normal_bottom_box;
                View vipView = inflateView(layoutId, container);
                box = new VipBox(activity, container, vipView);
                break;
            case 4:
                layoutId = R.layout.player_piecemeal_dolby_bottom_box;
                View dolbyView = inflateView(layoutId, container);
                box = new DolbyVipTipPresenter(activity, container, dolbyView);
                break;
            default:
                return null;
        }
        return box;
    }

    /**
     * Adjust video prompt box position.
     *
     * @param controller  panel state.
     * @param lock        lock screen view state.
     */
    public final void adjustBoxPosition(boolean controller, boolean lock) {
        // The container is left in place during ads, where the show methods add a 50 dp margin
        // instead.
        if (!isBoxShowing() || context.isAdShowing2()) {
            return;
        }
        DebugLog.verboseArgs(PIECEMEAL_BOX_TAG, "Adjust box position, move up=", controller);
        int newY = computeTranslationY(controller, lock);
        ViewPropertyAnimator animator = container.animate();
        // One 400 ms translation of the container moves whichever box is showing.
        animator.translationY(newY).setDuration(400L).start();
    }

    /**
     * Set the layout rule of the box container.
     *
     * @param position the bottom box's position.
     */
    public final void updateBoxLayoutRule(int position) {
        // New RelativeLayout params are built from the container's current params and then aligned
        // to the corner for the position. An unknown position adds no rule.
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) container.getLayoutParams());
        switch (position) {
            case 4:
                // right_bottom
                lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case 3:
                // left_bottom
                lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                break;
            case 2:
                // right_top
                lps.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lps.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lps.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            case 1:
                // left_top
                lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lps.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                break;
            default:
                break;
        }
        container.setLayoutParams(lps);
    }

    /**
     * Clear tasks and reset params.
     */
    @Override
    public final void onActivityDestroy() {
        // Set before the hide so that any handler message or posted runnable that still arrives
        // does nothing.
        destroyed = true;
        hideAllBoxes(false, true);
    }

    @Override
    public final void onPipModeChanged(boolean isInPip) {
        // In picture-in-picture the whole box layer is hidden, while the boxes and the queue stay
        // as they are.
        container.setVisibility(isInPip ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onPlayViewportChanged(ViewportChangeInfo info) {
        PlayTools.isLandscape(activity);
        // fullScreen also sets the slide duration used by animateBoxSlide.
        this.fullScreen = PlayTools.isFullScreen(info);
        // Every cached view and the permanent view get their position and screen mode updated,
        // whether or not they are showing.
        if (viewCache != null) {
            for (int i = 0; i < viewCache.size(); i++) {
                View view = viewCache.valueAt(i);
                updateBoxForViewport(view, info);
            }
        }
        if (permanentBoxView != null) {
            updateBoxForViewport(permanentBoxView, info);
        }

        final boolean controllerShowing = context.isControllerShowing();
        final boolean lockShowing = context.videoPlayer.isLockScreenViewShowing();
        if (isBoxShowing() && !context.isAdShowing2()) {
            int y = computeTranslationY(controllerShowing, lockShowing);
            // The container jumps to the new offset and fades in from transparent over 400 ms. The
            // ViewPropertyAnimator starts on its own on the next frame.
            container.setTranslationY(y);
            container.setAlpha(0);
            ViewPropertyAnimator animator = container.animate();
            animator.alpha(1).setDuration(400L);
        }
    }

    /**
     * Compute the Y translation of {@link #container} from the dimension calculator of the
     * current common box, or else of the current permanent box.
     *
     * @param controllerShowing panel status.
     * @param lockPanelShowing  lock panel status.
     * @return The post {@link #container} Y translation.
     */
    public final int computeTranslationY(boolean controllerShowing, boolean lockPanelShowing) {
        TipsCallback provider = (TipsCallback) controller;
        context.getViewportMode();

        int newY;
        // The common box wins when both boxes exist: its provider's config is the calculator and
        // its level is the position. A permanent box uses its holder's calculator and margin. With
        // neither box, the offset is 0.
        if (commonBoxData != null) {
            BaseBoxProvider<?, ?> data = commonBoxData;
            BaseBoxProvider.BoxDimensionCalculator calculator =
                    (BaseBoxProvider.BoxDimensionCalculator) data.config;
            Activity a = activity;
            boolean miniShowing = provider.isTipsReady();
            int position = commonBoxData.level;
            int viewportMode = context.getViewportMode();
            newY = calculator.getVerticalOffset(position, viewportMode, a, controllerShowing, lockPanelShowing, miniShowing);
        } else if (permanentBoxData != null) {
            BoxHolder holder = permanentBoxData;
            BaseBoxProvider.BoxDimensionCalculator calculator = holder.calculator;
            Activity a = activity;
            boolean miniShowing = provider.isTipsReady();
            int position = permanentBoxData.margin;
            int viewportMode = context.getViewportMode();
            newY = calculator.getVerticalOffset(position, viewportMode, a, controllerShowing, lockPanelShowing, miniShowing);
        } else {
            newY = 0;
        }
        return newY;
    }

    /**
     * Update prompt box's landscape status based on input params.
     *
     * @param boxView     prompt view.
     * @param changedInfo play_view changed info.
     */
    public final void updateBoxForViewport(View boxView, ViewportChangeInfo changedInfo) {
        PieceView piece = (PieceView) boxView.getTag();
        // Only views that have a piece, during a viewport change that needs a new video layout,
        // are touched.
        if (piece != null && changedInfo.needChangeVideoLayout) {
            // The position becomes 1 in vertical full screen and 3 otherwise, in both the tag and
            // the piece.
            if (PlayTools.isVerticalFull(context.getViewportMode())) {
                boxView.setTag(R.id.tag_key_player_prompt_position, 1);
                piece.level = 1;
                piece.onLevelChanged(1);
            } else {
                boxView.setTag(R.id.tag_key_player_prompt_position, 3);
                piece.level = 3;
                piece.onLevelChanged(3);
            }
            piece.ready = PlayTools.isFullScreen(changedInfo);
            // Only a piece marked dirty by a show, and whose handleViewportChange returns true, is
            // told the new full-screen state.
            if (piece.dirty
                    && piece.handleViewportChange(changedInfo)) {
                piece.onScreenModeChanged(piece.ready);
            }
        }
    }

    /**
     * Enqueue task which will be executed in future time.
     *
     * @param priority the priority in which the event will be run compared to other events.
     * @param taskType the task's type.
     * @param data     the task's data.
     *
     * @see PostponedTask
     */
    public final void enqueueTask(int priority, int taskType, Object data) {
        // The timestamp is taken here, so tasks of equal priority come out by enqueue time, newest
        // first.
        PostponedTask task = new PostponedTask(priority);
        task.type = taskType;
        task.data = data;
        pendingTasks.offer(task);
    }
}
