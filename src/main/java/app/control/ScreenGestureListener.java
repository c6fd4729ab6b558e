/*
 * Turns touch gestures on the player surface into player actions: single and double taps, long
 * presses, and single-finger drags that change volume, brightness, seek position, the VR view
 * angle or the bullet-time camera angle. GestureDetector drives it through onDown, onScroll,
 * onLongPress, onDoubleTap and onSingleTapConfirmed. onDown clears the per-gesture counters, and
 * each onScroll sorts the drag into a numeric gestureType and sends running values to
 * gestureCallback. handleScrollStop then reads the gestureType and the last values stored by
 * onScroll to send the matching stop callback. reset clears the press flags and ends any
 * fast-forward that is still on.
 */
package app.control;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.iqiyi.evvolio.publish.dialogue.MultiCallback;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.playerpresenter.IPanelGestureOperator;
import com.iqiyi.videoview.playerpresenter.gesture.CustomGesturePolicy;
import com.iqiyi.videoview.viewcomponent.ICustomGestureListener;

import app.bullettime.BulletTimePresenter;
import app.bullettime.BulletTimeState;
import app.bullettime.BulletTimeView;
import app.bullettime.AnimationLoadListener;
import app.bullettime.ArrowAnimationListener;
import app.bullettime.GuideCompositionLoader;
import app.bullettime.RulerAnimationListener;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.player.pingback.PingbackSender;
import player.params.PlayerParams;

import debug.DebugLog;
import app.display.ScreenUtils2;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.teldetix.video.mode.PlayerGlobalStatus;

/**
 * Extends SimpleOnGestureListener, so each override ends by returning the base result. Every
 * override except onSingleTapConfirmed does nothing while gestureEnabled is false.
 */
public final class ScreenGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Its size is read in onDown and by the edge check in onScroll; if it is null, that check
     * falls back to the screen size.
     */
    public final View gestureView;
    /**
     * Receives almost every result of this class. Each call is null-checked, so gestures are still
     * tracked, without effect, when no callback is set.
     */
    public IPanelGestureOperator gestureCallback;
    /**
     * When this is non-null and does not keep the vertical or horizontal axis, drags on that axis
     * go to customGestureListener instead of the built-in volume, brightness, seek or bullet-time
     * handling. When it is null, the built-in handling always runs.
     */
    public CustomGesturePolicy gesturePolicy;
    public ICustomGestureListener<CustomGesturePolicy> customGestureListener;
    /**
     * Its getTarget() result is cast to PlayerControlView in onDown and onScroll, so the target
     * must be that type.
     */
    public final MultiCallback playerAdapter;
    public final int touchSlop;
    /**
     * Captured in onDown. Used to split the screen into halves for volume and brightness, and to
     * scale the seek step.
     */
    public int viewWidth;
    /**
     * One hundredth of the view height, using integer division; a 1080 px view gives 10 px. A
     * vertical move smaller than this since lastY is ignored.
     */
    public int verticalStep;
    /**
     * Numeric code of the current drag: 0 none, 1/2 volume, 11/12 brightness, 21/22 seek, 33/34
     * custom horizontal/vertical, 35 long press, 36/37 two-finger cases read by handleScrollStop.
     * The built-in branches accept only 0 or their own codes, so the first kind chosen in a drag
     * locks out the others.
     */
    public int gestureType;
    public float touchStartX;
    public float touchStartY;
    /**
     * Sent to onDoubleFinger by handleScrollStop only when it is nonzero.
     */
    public double pinchDistance;
    public MotionEvent downEvent;
    public boolean touchIntercepted;
    public boolean scrolled;
    /**
     * Set to 1 by onDown and to 0 after the first seek update. It is passed to isPortraitSliding,
     * so the callback can tell the first seek update of a press from later ones.
     */
    public int gestureState = 0;
    public Double accumulator = 0.0D;
    /**
     * Counts onScroll calls that qualify. The first two are treated as warm-up, so small jitter at
     * the start of a drag does not start a volume, brightness or seek change.
     */
    public int scrollCount;
    /**
     * lastX and lastTime mark the previous seek sample and are used to derive seek speed. lastY
     * marks the previous vertical update and is used for the verticalStep threshold.
     */
    public float lastX;
    public float lastY;
    public float lastTime;
    /**
     * 0 means not yet decided, 1 horizontal, 2 vertical. It is fixed from the larger axis of the
     * first move.
     */
    public int scrollDirection;
    /**
     * The last seek step computed by onScroll. handleScrollStop passes it to onStopSeekScroll.
     */
    public int seekStep;
    /**
     * Vertical distance from the press point at the last volume or brightness update, taken as
     * start Y minus current Y, so it is positive above the start. Comparing a new value against it
     * gives the direction code.
     */
    public float lastVerticalDelta;
    /**
     * Master switch checked at the start of most gesture callbacks.
     */
    public boolean gestureEnabled = true;
    // PlayerControlView's main handler, set right after construction.
    public Handler handler;
    /**
     * Edge margins in pixels for the optional edge check in onScroll.
     */
    public final int restrictStepX = 50;
    public final int restrictStepY = 50;

    /**
     * All press flags start false. The touch slop comes from ViewConfiguration, so it is already
     * scaled for screen density.
     */
    public ScreenGestureListener(Context context, View view, MultiCallback adapter)
    {
        longPressed = false;
        fastForwardForward = false;
        seekBackward = false;
        fastForwardBack = false;
        singleTapPending = false;
        bulletTimeEnabled = false;
        PlayerParams.getOriginalContext(context);
        gestureView = view;
        playerAdapter = adapter;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean longPressed;
    /**
     * When one of these is true, reset turns it off and calls fastForward with 1 for forward or 0
     * for back, plus a second argument of 1.
     */
    public boolean fastForwardForward;
    /**
     * Set during a seek. It is true only when the latest step moves right and the finger is right
     * of the press point.
     */
    public boolean seekBackward;
    public boolean fastForwardBack;
    /**
     * onSingleTapConfirmed forwards a tap only while this is true and then clears it, so each time
     * it is set at most one tap gets through.
     */
    public boolean singleTapPending;
    /**
     * When true, horizontal drags drive the bullet-time camera angle, long presses are ignored,
     * and handleScrollStop also ends the bullet-time drag.
     */
    public boolean bulletTimeEnabled;

    /**
     * Does nothing when no callback is set. Both arguments go through unchanged.
     */
    public final void fastForward(int i, int j)
    {
        if (gestureCallback != null)
            gestureCallback.onAIFastForward(i, j);
    }

    /**
     * Ends the drag that onScroll recorded in gestureType by sending the matching stop callback,
     * using the last lastVerticalDelta or seekStep. Volume and brightness overlays are hidden for
     * custom horizontal drags and for drags that fit no branch. Seek stops also stop any
     * brightness or volume overlay that is still showing. The custom vertical video offset is
     * always reset to zero.
     */
    public final void handleScrollStop()
    {
        if (gestureCallback != null)
        {
            if (gestureType == 33)
            {
                if (customGestureListener != null)
                    customGestureListener.onHorizontalStop();
                if (gestureCallback.showingBrightnessControlView())
                    gestureCallback.hideBrightnessControlView();
                if (gestureCallback.showingPlayerVolumeView())
                    gestureCallback.hidePlayerVolumeView();
            } else
            if (gestureType == 34)
            {
                if (customGestureListener != null)
                    customGestureListener.onVeritcalStop();
            } else
            if (gestureType == 11 || gestureType == 12)
                gestureCallback.onStopBrightnessScroll(gestureType, lastVerticalDelta);
            else
            if (gestureType == 1 || gestureType == 2)
                gestureCallback.onStopVolumeScroll(gestureType, lastVerticalDelta);
            else
            if (gestureType == 21 || gestureType == 22)
            {
                gestureCallback.onStopSeekScroll(gestureType, seekStep);
                if (gestureCallback.showingBrightnessControlView())
                    gestureCallback.onStopBrightnessScroll(gestureType, lastVerticalDelta);
                if (gestureCallback.showingPlayerVolumeView())
                    gestureCallback.onStopVolumeScroll(gestureType, lastVerticalDelta);
            } else
            if (gestureType == 36 && playerAdapter != null && playerAdapter.isGestureComponentEnabled())
            {
                if (pinchDistance != 0.0D)
                {
                    DebugLog.debugFormat("{ScreenGestureDetectorListener}", "onDoubleFinger diff= ", pinchDistance);
                    if (gestureCallback != null)
                        gestureCallback.onDoubleFinger(pinchDistance);
                }
            } else
            if (gestureType == 37 && playerAdapter != null && playerAdapter.isGestureComponentEnabled())
            {
                DebugLog.debug("{ScreenGestureDetectorListener}", "onDoubleSlidUp ");
                if (gestureCallback != null)
                    gestureCallback.onDoubleSlidUp();
            } else
            {
                if (gestureCallback.showingBrightnessControlView())
                    gestureCallback.hideBrightnessControlView();
                if (gestureCallback.showingPlayerVolumeView())
                    gestureCallback.hidePlayerVolumeView();
            }
            // Pairs with the offsets sent with true during vertical drags; zero with false marks
            // the end of that drag.
            if (gestureCallback != null)
                gestureCallback.onGestureVerticalCustomVideoScroll(0.0F, false);
            // Ends a bullet-time drag. It reports the move count and whether playback was paused,
            // resumes playback only if the scroll paused it, hides the bounce animations and
            // schedules the guide overlay to hide.
            if (bulletTimeEnabled && bulletTimeState != null)
            {
                // Bullet time drag ended: report it, resume playback and hide the overlay
                DebugLog.info("{BulletTimePresenter}", "onScrollCancel");
                BulletTimePresenter presenter = bulletTimeState.presenter;
                PlayerExtension playerController = presenter.eventSender;
                // Paused is read from the player's current state, cast to BaseState. It counts as
                // false when there is no player controller.
                boolean playerPaused = playerController != null
                        ? ((BaseState) ((VideoPlayerModel) playerController).getCurrentState()).isOnPaused()
                        : false;
                // Either pause source selects the paused event name over the playing one for the
                // click pingback.
                boolean paused = presenter.pausedByScroll || playerPaused;
                HashMap<String, String> params = new HashMap<>();
                params.put("cnt", "" + presenter.moveCount);
                PlayerControlView controlPresenter = presenter.bulletTimeBridge;
                PingbackSender.sendClickPingback("full_bt_ply", "bokong_bt", paused ? "bt_xz_zt" : "bt_xz_bf",
                        controlPresenter != null ? PlayerInfoUtils.getTvId(controlPresenter.getPlayerInfo()) : "", params);
                VideoPlayerPresenter videoPlayerPresenter = presenter.playerPresenter;
                // Defaults to true when there is no presenter or UI listener, the same default
                // onScroll uses when it decides whether to pause.
                boolean pauseToRotate = true;
                if (videoPlayerPresenter != null)
                {
                    DefaultUIEventListener uiEventListener = videoPlayerPresenter.uiEventListener;
                    if (uiEventListener != null)
                        pauseToRotate = uiEventListener.isPauseToRoate();
                }
                // pausedByScroll is set only when onScroll paused the video itself, so a video the
                // user had already paused stays paused.
                if (pauseToRotate && presenter.pausedByScroll)
                {
                    if (videoPlayerPresenter != null)
                        videoPlayerPresenter.start();
                    presenter.pausedByScroll = false;
                }
                BulletTimeView bulletTimeView = presenter.bulletTimeView;
                View rightBounceView = bulletTimeView.bouncesRightAnimationView;
                if (rightBounceView != null)
                    rightBounceView.setVisibility(View.GONE);
                View leftBounceView = bulletTimeView.bouncesLeftAnimationView;
                if (leftBounceView != null)
                    leftBounceView.setVisibility(View.GONE);
                // Setting the degree back to -1 makes the next bullet-time onScroll treat its move
                // as the first of a new drag and redo the setup. lastDegree is kept, so the next
                // drag starts from the last angle inside the bounds.
                bulletTimeView.actionDownX = -1.0F;
                bulletTimeView.actionDownDegree = -1;
                bulletTimeView.rulerAnimationView.cancelAnimation();
                // The guide hides 2000 ms after release. A new drag removes this runnable before
                // it fires.
                bulletTimeView.handler.postDelayed(bulletTimeView.hideGuideRunnable, 2000L);
            }
        }
    }

    /**
     * Clears the press flags between gestures. Each flag is cleared before its matching
     * fastForward call, so fast-forward is ended only once.
     */
    public final void reset()
    {
        lastMotionEvent = null;
        scrolled = false;
        longPressed = false;
        seekBackward = false;
        if (fastForwardForward)
        {
            fastForwardForward = false;
            fastForward(1, 1);
        }
        if (fastForwardBack)
        {
            fastForwardBack = false;
            fastForward(0, 1);
        }
    }

    /**
     * The double tap is forwarded whenever gestures are enabled. The base result is returned as
     * is.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent)
    {
        if (!gestureEnabled)
            return false;
        if (gestureCallback != null)
            gestureCallback.onGestureDoubleTap(motionEvent);
        return super.onDoubleTap(motionEvent);
    }

    /**
     * Starts a new press. It clears the drag counters and type and sets gestureState to 1. It also
     * samples the view size on every press, so a rotation or resize is picked up before the next
     * drag.
     */
    @Override
    public final boolean onDown(MotionEvent motionEvent)
    {
        if (!gestureEnabled)
            return false;
        scrolled = false;
        gestureState = 1;
        scrollCount = 0;
        gestureType = 0;
        View view = gestureView;
        int width = view.getWidth();
        // Example: a 1080 px tall view gives verticalStep 10, and a 99 px view gives 0, so every
        // move passes the threshold.
        verticalStep = view.getHeight() / 100;
        viewWidth = width;
        if (customGestureListener != null)
            customGestureListener.onDown(motionEvent);
        if (playerAdapter != null)
        {
            PlayerControlView controlPresenter = (PlayerControlView) playerAdapter.getTarget();
            // Danmaku only sees the down event when orientation is not locked.
            if (!controlPresenter.isLockedOrientation())
            {
                BaseDanmakuPresenter danmakuPresenter = controlPresenter.danmakuPresenter;
                if (danmakuPresenter != null)
                    danmakuPresenter.onTouchEvent(motionEvent);
            }
        }
        return super.onDown(motionEvent);
    }

    /**
     * Forwards a long press unless bullet time is active or a brightness or volume overlay is
     * showing, so a long press cannot cut into those drags.
     */
    @Override
    public final void onLongPress(MotionEvent motionEvent)
    {
        if (!gestureEnabled)
            return;
        if (bulletTimeEnabled) {
            super.onLongPress(motionEvent);
            return;
        }
        else if (gestureCallback != null && (gestureCallback.showingBrightnessControlView() || gestureCallback.showingPlayerVolumeView())) {
            super.onLongPress(motionEvent);
            return;
        }
        else
        {
            longPressed = true;
            if (gestureCallback != null)
            {
                gestureCallback.onLongPress(motionEvent);
                // Setting 35 is done only when a callback exists. Because the built-in volume,
                // brightness and seek branches need 0 or their own codes, none of them can start
                // for the rest of this press.
                gestureType = 35;
            }
            super.onLongPress(motionEvent);
            return;
        }
    }

    public MotionEvent lastMotionEvent;
    /**
     * Links to the bullet-time presenter. onScroll and handleScrollStop only use it when
     * bulletTimeEnabled is true and it is non-null.
     */
    public BulletTimePresenter.ScrollHandler bulletTimeState;

    /**
     * Routes each move in a fixed order: the edge check, then VR rotation, then the choice of
     * axis. A vertical drag then goes to the custom listener or to volume or brightness. A
     * horizontal drag goes to the custom listener, bullet time or seek. Returning true without
     * acting consumes a drag that is ignored.
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        scrolled = true;
        Object logArgs[] = new Object[10];
        logArgs[0] = " motionEvent1 = ";
        logArgs[1] = e1;
        logArgs[2] = ", motionEvent2 = ";
        logArgs[3] = e2;
        logArgs[4] = ";mEnableBulletTimeScroll:";
        logArgs[5] = Boolean.valueOf(bulletTimeEnabled);
        logArgs[6] = "; mGestureType:";
        logArgs[7] = Integer.valueOf(gestureType);
        logArgs[8] = "; mEnableBulletTimeScroll:";
        logArgs[9] = Boolean.valueOf(bulletTimeEnabled);
        // Logs at error level on every move, even when gestures are disabled.
        DebugLog.errorFormat("{ScreenGestureDetectorListener}", logArgs);
        if (!gestureEnabled || e1 == null || e2 == null)
            return false;
        // A drag that began with more than one finger is consumed without any action.
        if (e1.getPointerCount() > 1)
            return true;
        // Ignore scrolls that start too close to the screen edges
        if (ScreenUtils2.isEdgeRestricted(PlayerGlobalStatus.playerGlobalContext))
        {
            int width;
            int height;
            View view = gestureView;
            if (view != null)
            {
                width = view.getWidth();
                height = view.getHeight();
            } else
            {
                int screenSize[] = ScreenUtils2.getScreenSize(PlayerGlobalStatus.playerGlobalContext);
                if (screenSize != null && screenSize.length == 2)
                {
                    width = screenSize[0];
                    height = screenSize[1];
                } else
                {
                    width = 0;
                    height = 0;
                }
            }
            // A zero size from both sources skips the edge test instead of rejecting every drag.
            if (width != 0 && height != 0)
            {
                float rawX = e1.getRawX();
                float rawY = e1.getRawY();
                int stepX = restrictStepX;
                int stepY = restrictStepY;
                DebugLog.debug("{ScreenGestureDetectorListener}", (new StringBuilder()).append("Event x: ").append(rawX).append(", y: ").append(rawY).append(", width: ").append(width).append(", height: ").append(height).append(" , mXRestrictStep: ").append(stepX).append(" , mYRestrictStep: ").append(stepY).toString());
                if (rawX < (float)stepX || rawY < (float)stepY || rawX > (float)(width - stepX) || rawY > (float)(height - stepY))
                    return true;
            }
        }
        // Only single-finger drags are handled, and none while a double slide up (37) is in
        // progress.
        if (e2.getPointerCount() == 1 && gestureType != 37)
        {
            if (playerAdapter != null)
            {
                PlayerExtension playerController = ((PlayerControlView) playerAdapter.getTarget()).player;
                if (playerController != null && ((VideoPlayerModel) playerController).videoViewStatus.isVRSource())
                {
                    // The integer cast applies before negation and division. distanceY 20.7
                    // becomes 20, then -20/14 = -1, because Java division truncates toward zero. Y
                    // drives the first argument and X the second, and the VR path skips all other
                    // handling.
                    if (gestureCallback != null)
                        gestureCallback.onVRGestureXY(-(int) distanceY / 14, -(int) distanceX / 14);
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            }
            // The axis is fixed once by the larger displacement of the first move. A tie counts as
            // horizontal.
            if (scrollDirection == 0)
            {
                float deltaY = e1.getRawY() - e2.getRawY();
                float deltaX = e1.getRawX() - e2.getRawX();
                if (Math.abs(deltaY) > Math.abs(deltaX))
                    scrollDirection = 2;
                else
                    scrollDirection = 1;
            }
            if (scrollDirection == 2)
            {
                CustomGesturePolicy customGesturePolicy = gesturePolicy;
                // The custom vertical path takes over even when customGestureListener is null; in
                // that case the drag does nothing.
                if (customGesturePolicy != null && !customGesturePolicy.isKeepVertical())
                {
                    if (customGestureListener != null)
                    {
                        gestureType = 34;
                        customGestureListener.onVerticalSlip(e1, e2);
                    }
                } else
                {
                    // scrollCount only increases on moves of at least verticalStep since lastY,
                    // because of short-circuiting. So the first two qualifying moves are skipped,
                    // and lastY only moves on qualifying moves.
                    if (!(Math.abs(e2.getY() - lastY) < (float)verticalStep) && ++scrollCount >= 3)
                    {
                        // Right half adjusts volume, left half adjusts brightness
                        if (e1.getRawX() * 2.0F > (float)viewWidth)
                        {
                            if (gestureType == 0 || gestureType == 1 || gestureType == 2)
                            {
                                int type = 1;
                                // Type 1 when the distance above the start grew or stayed the
                                // same, type 2 when it shrank. Example: previous 120 px and now 90
                                // px gives type 2 with delta 90.
                                if (lastVerticalDelta > e1.getRawY() - e2.getRawY())
                                    type = 2;
                                float delta = e1.getRawY() - e2.getRawY();
                                lastVerticalDelta = delta;
                                if (gestureCallback != null)
                                    gestureCallback.onGestureVolumeScroll(type, delta);
                                gestureType = type;
                            }
                        } else
                        if (gestureType == 0 || gestureType == 11 || gestureType == 12)
                        {
                            int type = 11;
                            if (lastVerticalDelta > e1.getRawY() - e2.getRawY())
                                type = 12;
                            float delta = e1.getRawY() - e2.getRawY();
                            lastVerticalDelta = delta;
                            if (gestureCallback != null)
                                gestureCallback.onGestureBrightnessScroll(type, delta);
                            gestureType = type;
                        }
                        lastY = e2.getY();
                    }
                    // Sent on every vertical move, even below the threshold, with the sign
                    // reversed from the volume and brightness delta (current minus start).
                    float offsetY = e2.getRawY() - e1.getRawY();
                    if (gestureCallback != null)
                        gestureCallback.onGestureVerticalCustomVideoScroll(offsetY, true);
                }
            } else
            if (gestureCallback != null && (gestureCallback.showingBrightnessControlView() || gestureCallback.showingPlayerVolumeView()));
            else
            {
                CustomGesturePolicy customGesturePolicy = gesturePolicy;
                if (customGesturePolicy != null && !customGesturePolicy.isKeepHorizontal())
                {
                    if (customGestureListener != null)
                    {
                        // As on the vertical side, the custom path is taken even when there is no
                        // listener, and then nothing happens.
                        gestureType = 33;
                        customGestureListener.onHorizontalSlip(e1, e2);
                    }
                } else
                if (bulletTimeEnabled)
                {
                    // Bullet time: horizontal drag rotates between camera angles
                    BulletTimePresenter.ScrollHandler scrollHandler = bulletTimeState;
                    if (scrollHandler != null)
                    {
                        BulletTimeView bulletTimeView = scrollHandler.presenter.bulletTimeView;
                        boolean showingGuide = bulletTimeView.guideShowing;
                        if (DebugLog.enabled)
                            DebugLog.debugFormat("{BulletTimePresenter}", "onScroll. isShowingGuideAnimation:", showingGuide);
                        // Moves are ignored while the guide animation is playing.
                        if (!showingGuide)
                        {
                            if (DebugLog.enabled)
                                DebugLog.debugFormat("{BulletTimeView}", "onScroll. mIsShowingCutscenes:", bulletTimeView.isAnimating,
                                        "; mCurrentStatusBean null:", bulletTimeView.guideConfig == null, "; mActionDownDegree:",
                                        bulletTimeView.actionDownDegree, "; mPxDistancePerDegree:", bulletTimeView.pxDistancePerDegree);
                            if (!bulletTimeView.viewInitialized)
                                bulletTimeView.initView();
                            // Skipped while a cutscene is animating or before a guide config
                            // exists.
                            if (!bulletTimeView.isAnimating && bulletTimeView.guideConfig != null)
                            {
                                if (bulletTimeView.bulletTimeRoot.getVisibility() != View.VISIBLE)
                                    bulletTimeView.bulletTimeRoot.setVisibility(View.VISIBLE);
                                // -1 marks the first move of a drag. handleScrollStop sets it
                                // back.
                                if (bulletTimeView.actionDownDegree == -1)
                                {
                                    // First move of this drag: load the animations and pause playback
                                    bulletTimeView.currentCameraIndex = -1;
                                    // Cancels a hide that an earlier release scheduled, so the
                                    // overlay stays up during the new drag.
                                    bulletTimeView.handler.removeCallbacks(bulletTimeView.hideGuideRunnable);
                                    bulletTimeView.rulerLayout.setVisibility(View.VISIBLE);
                                    if (!bulletTimeView.viewInitialized)
                                        bulletTimeView.initView();
                                    long startTime = System.currentTimeMillis();
                                    // Each Lottie composition is loaded from its keyed stream with
                                    // a listener that applies it. A missing stream just skips that
                                    // animation.
                                    FileInputStream rulerStream = bulletTimeView.getLottieStream("JSON_KEY_RULER_LOTTIE");
                                    if (rulerStream != null)
                                        LottieComposition.Factory.fromInputStream(rulerStream, new RulerAnimationListener(bulletTimeView, startTime));
                                    FileInputStream leftArrowStream = bulletTimeView.getLottieStream("JSON_KEY_ARROW_LEFT");
                                    if (leftArrowStream != null)
                                        LottieComposition.Factory.fromInputStream(leftArrowStream, new AnimationLoadListener(bulletTimeView));
                                    FileInputStream rightArrowStream = bulletTimeView.getLottieStream("JSON_KEY_ARROW_RIGHT");
                                    if (rightArrowStream != null)
                                        LottieComposition.Factory.fromInputStream(rightArrowStream, new ArrowAnimationListener(bulletTimeView));
                                    LottieAnimationView leftBounceView = bulletTimeView.bouncesLeftAnimationView;
                                    if (leftBounceView != null)
                                    {
                                        FileInputStream bounceStream = bulletTimeView.getLottieStream("JSON_KEY_BOUNCES_LEFT");
                                        if (bounceStream != null)
                                            LottieComposition.Factory.fromInputStream(bounceStream, new GuideCompositionLoader(leftBounceView));
                                    }
                                    LottieAnimationView rightBounceView = bulletTimeView.bouncesRightAnimationView;
                                    if (rightBounceView != null)
                                    {
                                        FileInputStream bounceStream = bulletTimeView.getLottieStream("JSON_KEY_BOUNCES_RIGHT");
                                        if (bounceStream != null)
                                            LottieComposition.Factory.fromInputStream(bounceStream, new GuideCompositionLoader(rightBounceView));
                                    }
                                    bulletTimeView.lastRawX = e1.getRawX();
                                    bulletTimeView.actionDownX = e1.getRawX();
                                    BulletTimeState state = bulletTimeView.guideConfig;
                                    int gap = state.gap;
                                    int rightCamera = state.endTile;
                                    int leftCamera = state.startTile;
                                    // Degrees are measured from the entry camera. Example: start
                                    // 0, end 8, entry 4, gap 10 gives total 80, left bound 40 and
                                    // right bound -40.
                                    bulletTimeView.totalDegree = (rightCamera - leftCamera) * gap;
                                    int entryCamera = state.tileWhenEnter;
                                    bulletTimeView.leftBoundDegree = (rightCamera - entryCamera) * gap;
                                    bulletTimeView.rightBoundDegree = (leftCamera - entryCamera) * gap;
                                    int lastDegree = bulletTimeView.lastDegree;
                                    // A drag resumes from the last in-bounds degree if there is
                                    // one; otherwise it uses the camera at press time. Example:
                                    // currentTile 6 gives (6-4)*10 = 20.
                                    if (lastDegree != -1)
                                        bulletTimeView.actionDownDegree = lastDegree;
                                    else
                                        bulletTimeView.actionDownDegree = (state.currentTile - entryCamera) * gap;
                                    // Builds debug text from the camera layout and the starting
                                    // degree; updateDebugInfo shows it.
                                    bulletTimeView.initialStateText = "\u5de6\u76f8\u673a: " + bulletTimeView.guideConfig.startTile + "; \u53f3\u76f8\u673a: "
                                            + bulletTimeView.guideConfig.endTile + "; \u8fdb\u5165\u65f6\u76f8\u673a: " + bulletTimeView.guideConfig.tileWhenEnter
                                            + "; \u624b\u6307\u6309\u4e0b\u65f6\u76f8\u673a: " + bulletTimeView.guideConfig.currentTile
                                            + "; \n\u76f8\u673agap: " + bulletTimeView.guideConfig.gap
                                            + "\u00b0; \u603b\u5ea6\u6570:" + bulletTimeView.totalDegree
                                            + "\u00b0; \u624b\u6307\u6309\u4e0b\u65f6\u5ea6\u6570:" + bulletTimeView.actionDownDegree
                                            + "\u00b0";
                                    bulletTimeView.slideStateText = " ";
                                    bulletTimeView.bigPlayCallbackText = " ";
                                    bulletTimeView.updateDebugInfo();
                                    PingbackSender.sendShowPingback("full_bt_ply", "gunlun_bt", "");
                                    BulletTimePresenter presenter = bulletTimeView.presenter;
                                    if (presenter != null)
                                    {
                                        // pausedByScroll is set only when the video was actually
                                        // playing, so release resumes only a pause made here.
                                        presenter.moveCount = 0;
                                        VideoPlayerPresenter videoPlayerPresenter = presenter.playerPresenter;
                                        DefaultUIEventListener uiEventListener;
                                        boolean pauseToRotate;
                                        if (videoPlayerPresenter != null && (uiEventListener = videoPlayerPresenter.uiEventListener) != null)
                                            pauseToRotate = uiEventListener.isPauseToRoate();
                                        else
                                            pauseToRotate = true;
                                        if (pauseToRotate && videoPlayerPresenter != null && videoPlayerPresenter.isPlaying())
                                        {
                                            presenter.pausedByScroll = true;
                                            videoPlayerPresenter.pause();
                                        }
                                        if (videoPlayerPresenter != null)
                                            videoPlayerPresenter.showOrHideControl(false);
                                        // Read once per drag. It sets both the move threshold and
                                        // the degree scale below.
                                        bulletTimeView.pxDistancePerDegree = bulletTimeView.presenter.getDistancePerDegree();
                                    }
                                }
                                // A move counts only when it is more than one degree's worth of
                                // pixels from the press point.
                                if (Math.abs(e2.getRawX() - bulletTimeView.actionDownX) > bulletTimeView.pxDistancePerDegree)
                                {
                                    // Dragging left raises the degree. Example: 5 px per degree,
                                    // press at 500 and now at 400 gives 20, so degree is 20 + 20 =
                                    // 40. The int cast truncates toward zero.
                                    float degreeDelta = (bulletTimeView.actionDownX - e2.getRawX()) / bulletTimeView.pxDistancePerDegree;
                                    int degree = bulletTimeView.actionDownDegree + (int) degreeDelta;
                                    // Beyond a bound, the ruler shows the bound and the opposite
                                    // bounce animation plays in step with the overshoot, capped at
                                    // 40 degrees. Example: bound 40 and degree 60 give progress
                                    // 0.5. lastDegree is not updated here, so it keeps the last
                                    // in-bounds value.
                                    if (degree > bulletTimeView.leftBoundDegree)
                                    {
                                        bulletTimeView.slideUpdateDetailText = "\u5df2\u8d85\u8fc7\u5de6\u8fb9\u754c";
                                        bulletTimeView.leftArrowLottie.setVisibility(View.GONE);
                                        bulletTimeView.leftArrowImage.setVisibility(View.VISIBLE);
                                        int overshoot = degree - bulletTimeView.leftBoundDegree;
                                        LottieAnimationView rightBounceView = bulletTimeView.bouncesRightAnimationView;
                                        if (rightBounceView != null)
                                        {
                                            rightBounceView.setVisibility(View.VISIBLE);
                                            float progress = overshoot / 40.0F;
                                            rightBounceView.setProgress(progress > 1.0F ? 1.0F : progress);
                                        }
                                        bulletTimeView.rulerDegreeText.setText(bulletTimeView.leftBoundDegree + "\u00b0");
                                    } else
                                    if (degree < bulletTimeView.rightBoundDegree)
                                    {
                                        bulletTimeView.slideUpdateDetailText = "\u5df2\u8d85\u8fc7\u53f3\u8fb9\u754c";
                                        bulletTimeView.rightArrowLottie.setVisibility(View.GONE);
                                        bulletTimeView.rightArrowImage.setVisibility(View.VISIBLE);
                                        int overshoot = bulletTimeView.rightBoundDegree - degree;
                                        LottieAnimationView leftBounceView = bulletTimeView.bouncesLeftAnimationView;
                                        if (leftBounceView != null)
                                        {
                                            leftBounceView.setVisibility(View.VISIBLE);
                                            float progress = overshoot / 40.0F;
                                            leftBounceView.setProgress(progress > 1.0F ? 1.0F : progress);
                                        }
                                        bulletTimeView.rulerDegreeText.setText(bulletTimeView.rightBoundDegree + "\u00b0");
                                    } else
                                    {
                                        // Arrow direction compares against the last processed X,
                                        // not the press point.
                                        boolean movingRight = e2.getRawX() > bulletTimeView.lastRawX;
                                        bulletTimeView.rightArrowLottie.setVisibility(movingRight ? View.VISIBLE : View.GONE);
                                        bulletTimeView.leftArrowLottie.setVisibility(movingRight ? View.GONE : View.VISIBLE);
                                        bulletTimeView.rightArrowImage.setVisibility(View.GONE);
                                        bulletTimeView.leftArrowImage.setVisibility(View.GONE);
                                        bulletTimeView.lastDegree = degree;
                                        // Camera index counts from the right bound. Example:
                                        // degree 25, bound -40 and gap 10 give 65/10 = 6.5,
                                        // truncated to 6.
                                        int cameraIndex = (int) ((degree - bulletTimeView.rightBoundDegree) * 1.0 / bulletTimeView.guideConfig.gap);
                                        // Work for a camera change runs only when the index
                                        // changes, so moving within one camera sends no repeat
                                        // reports.
                                        if (cameraIndex != bulletTimeView.currentCameraIndex)
                                        {
                                            bulletTimeView.currentCameraIndex = cameraIndex;
                                            bulletTimeView.slideStateText = "\u79fb\u52a8\u5230\u76f8\u673a: " + bulletTimeView.currentCameraIndex;
                                            BulletTimePresenter cameraPresenter = bulletTimeView.presenter;
                                            if (cameraPresenter != null)
                                            {
                                                String stateId = bulletTimeView.guideConfig.period;
                                                cameraPresenter.reportMove(bulletTimeView.currentCameraIndex, stateId);
                                            }
                                            int gap = bulletTimeView.guideConfig.gap;
                                            // Integer division rounds toward zero to a multiple of
                                            // gap: 25 becomes 20, and -25 becomes -20.
                                            int shownDegree = degree / gap * gap;
                                            bulletTimeView.rulerDegreeText.setText(shownDegree + "\u00b0");
                                            // Picks one of five ruler progress values from the
                                            // whole degrees moved, so lottieProgresses needs at
                                            // least five entries.
                                            int frame = (int) Math.abs(degreeDelta) % 5;
                                            bulletTimeView.rulerAnimationView.setProgress(bulletTimeView.lottieProgresses[frame]);
                                        }
                                        bulletTimeView.slideUpdateDetailText = "\u5ea6\u6570\u66f4\u65b0: " + degree
                                                + "\u00b0; lottie percent\u66f4\u65b0: "
                                                + new DecimalFormat("0.00").format(0.0F);
                                    }
                                    // lastRawX only advances on moves that pass the threshold.
                                    bulletTimeView.lastRawX = e2.getRawX();
                                    bulletTimeView.updateDebugInfo();
                                }
                            }
                        }
                    }
                } else
                {
                    // Seek warm-up: the first two moves only record the position and time that
                    // speed is measured from.
                    scrollCount++;
                    DebugLog.debug("{ScreenGestureDetectorListener}", (new StringBuilder()).append("mOnScrollCount = ").append(scrollCount).toString());
                    if (scrollCount < 3)
                    {
                        lastX = e2.getRawX();
                        lastTime = e2.getEventTime();
                    } else
                    if (gestureType == 0 || gestureType == 21 || gestureType == 22)
                    {
                        // Type 22 when the finger moved left since the last sample, 21 otherwise.
                        int type = 22;
                        if (lastX > e2.getRawX())
                        {
                            seekBackward = false;
                        } else
                        {
                            seekBackward = e1.getRawX() < e2.getRawX();
                            type = 21;
                        }
                        // Distance is truncated to whole pixels. Speed is in pixels per second,
                        // from the time since the last sample in milliseconds.
                        float distance = (int)Math.abs(e2.getRawX() - lastX);
                        float speed = distance / (e2.getEventTime() - lastTime) * 1000F;
                        float width = viewWidth;
                        // The speed used is clamped to between 0.45 and 0.75 of the width, so the
                        // step is 0.9 to 1.5 times the distance. Example: width 1000, 20 px in 16
                        // ms gives speed 1250, clamped to 750, and a step of 750*20*2/1000 = 30.
                        int step = (int)(Math.max(width * 0.9F / 2.0F, Math.min(1.5F * width / 2.0F, speed)) * distance * 2.0F / viewWidth);
                        DebugLog.debug("{ScreenGestureDetectorListener}", "e2.getRawX = " + e2.getRawX() + ", mLastX = " + lastX
                                + "e2.getEventTime = " + e2.getEventTime() + ", mLastTime = " + lastTime);
                        // The callback can veto the update, but the state below is still updated,
                        // so later samples measure from this one.
                        if (gestureCallback != null && !gestureCallback.isPortraitSliding(gestureState, e1, e2))
                            gestureCallback.onGestureSeekScroll(type, step, speed, (int)distance);
                        gestureType = type;
                        seekStep = step;
                        lastX = e2.getRawX();
                        lastTime = e2.getEventTime();
                        gestureState = 0;
                    }
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Fires only once the detector has ruled out a double tap. It is not gated by gestureEnabled.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent)
    {
        if (singleTapPending)
        {
            if (gestureCallback != null)
                gestureCallback.onGestureSingleTap(motionEvent);
            singleTapPending = false;
        }
        return super.onSingleTapConfirmed(motionEvent);
    }
}
