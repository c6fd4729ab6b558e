/*
 * Runs a horizontal swipe with two modes. A forward swipe has progress from 0 to 1 and slides an
 * edge container out and a content container in. A swipe-back mode moves the whole swipe layout
 * and can finish PlayerActivity. The constructor registers with the host view and installs the
 * gesture listener. Drag deltas through swipeTo and animation frames from animateProgress both end
 * in handleSwipeProgress2, and a new drag or animation first cancels the running progress
 * animator.
 */
package com.iqiyi.nadouai.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isInvisible
import app.player2.AuthCookieCallback
import com.iqiyi.nadouai.video.activity.PlayerActivity
import debug.DebugLog

/**
 * SwipeManager - 管理滑动用户空间的状态和动画，内部管理实例
 * 
 * 功能：
 * - 管理用户空间的展开/收起状态
 * - 处理滑动进度动画
 * - 提供进度更新和动画结束的回调
 */
class SwipeManager(val parentView:SwipeHostView) :ISwipManager{
    // 内部状态
    @JvmField internal var isShown: Boolean = false
    /**
     * 0 means closed and 1 fully open; swipeTo clamps to that range, but handleSwipeProgress2
     * stores any value it is given.
     */
    var progress: Float = 0F
    // 动画状态
    private var progressAnimator: ValueAnimator? = null

    private var isGestureActive = false
    private var lastMoveTime: Long = 0
    // 内部状态机实例
    var startState: SwipeTouchHandler? = null
    @JvmField var endState: SwipeTouchHandler? = null
    //返回手势
    var backCallback: AuthCookieCallback ? = null
    /**
     * Kept in 0..1; multiplied by getSwipeThreshold() it gives the swipe layout's translationX,
     * and both swipe-back endings reset it to 0.
     */
    @JvmField internal var swipeBackProgress = 0F
    @JvmField internal var isSwipingBack = false

    // 边缘视图
    @JvmField
    var edgeView: ProfileSwipEdgeView? = null

    // 进度变化监听器
    val progressListeners = mutableListOf<SwipeProgressListener>()
    
    // 滑动手势处理
    internal val gestureHandler = FlingGestureConfig(0)

    init {
        parentView.setSwipeState(this)
        parentView.getSwipeLayout().setOnSwipeGestureListener(SwipeGestureListener(this))
    }

    /**
     * 滑动手势结束时调用，根据进度决定完成或取消滑动
     */
    fun handleSwipeEnd(progress: Float) {
        DebugLog.debug("SwipeManager", "handleSwipeEnd: progress=$progress, isSwipingBack=$isSwipingBack, swipeBackProgress=$swipeBackProgress, currentProgress=${this.progress}")
        // In swipe-back mode the progress argument is ignored and swipeBackProgress alone decides:
        // 0.35 completes, while exactly 0.3 cancels because the test is strictly greater.
        if (isSwipingBack) {
            DebugLog.debug("SwipeManager", "handleSwipeEnd: in swipe back mode, swipeBackProgress=$swipeBackProgress")
            if (swipeBackProgress > 0.3f) {
                DebugLog.debug("SwipeManager", "handleSwipeEnd: swipeBackProgress > 0.3, completing swipe back")
                completeSwipeBack()
                return
            }
            DebugLog.debug("SwipeManager", "handleSwipeEnd: swipeBackProgress <= 0.3, cancelling swipe back")
            cancelSwipeBack()
            return
        }
        // Below 0.3 the panel animates back to closed.
        if (progress < 0.3f) {
            cancelSwipe()
            return
        }
        if (progress < 0.3f) {
            cancelSwipe()
            return
        }
        // 有参数时完成滑动，否则取消
        val params = parentView.getExtras()
        // Completion also needs non-null, non-empty extras. Without them even a release at 0.9 is
        // cancelled. With them the edge view is filled, progress animates to 1 over 300 ms, and
        // only then is the panel marked shown.
        if (!params.isNullOrEmpty()) {
            DebugLog.debug("SwipeManager", "completeSwipe: params=$params")
            loadEdgeViewIfNeeded()
            animateProgress(1f, 300L) { pushState() }
            return
        }
        cancelSwipe()
    }

    /**
     * 手动更新进度
     * 直接转发给 handleSwipeProgress 处理
     */
    override fun swipeTo(progress: Float, isGestureEnd: Boolean) {
        // Manual swipes only move a panel that is already marked shown; otherwise the delta is
        // dropped.
        if (!isShown) {
            DebugLog.debug("SwipeManager", "updateProgressManually: not shown, ignore")
            return
        }

        // 手势开始时初始化 isGestureActive
        if (isGestureActive == false && isGestureEnd == false) {
            isGestureActive = true
            DebugLog.debug("SwipeManager", "updateProgressManually: gesture started")
        }
        // 手势结束时记录结束时间
        if (isGestureEnd == true) {
            lastMoveTime = System.currentTimeMillis()
            isGestureActive = false
            DebugLog.debug("SwipeManager", "updateProgressManually: gesture ended")
        }

        // 停止之前的动画
        progressAnimator?.cancel()
        progressAnimator = null

        // 将像素值转换为进度增量并应用
        val progressDelta = progress / parentView.getSwipeThreshold().toFloat()
        // The argument is a signed pixel delta, not a progress value. With a 1000 px threshold,
        // current progress 1.0 and a delta of -250, the result is 0.75. Results beyond 0 or 1 are
        // clamped.
        val newProgress = (this.progress + progressDelta).coerceIn(0f, 1f)
        
        DebugLog.debug("SwipeManager", "updateProgressManually: delta=$progress, progressChange=$progressDelta, oldProgress=${this.progress}, newProgress=$newProgress, isGestureEnd=$isGestureEnd")
        
        // 直接转发给 handleSwipeProgress 处理
        handleSwipeProgress2(newProgress)
        
        // 手势结束时，判断是否要完成或取消滑动
        if (isGestureEnd) {
            // On release the clamped value decides: 0.75 animates on to 1 and calls pushState,
            // while 0.2 calls close(), which hides the panel after animating to 0.
            if (newProgress < 0.3f) {
                // 进度较小，取消
                close()
            } else {
                // 进度较大，完成
                animateProgress(1f, 300L) { pushState() }
            }
        }
    }

    override fun isOpened(): Boolean {
        // True only for a shown panel that has not reached full progress; a fully open or hidden
        // panel gives false.
        val needIntercept = isShown && progress < 1f
        DebugLog.debug("SwipeManager", "shouldInterceptReverseScroll: isShown=$isShown, progress=$progress, needIntercept=$needIntercept")
        return needIntercept
    }


    /**
     * 使用动画更新进度
     * @param target 目标进度值
     * @param duration 动画时长（毫秒）
     * @param onEnd 动画结束后的回调
     */
    internal fun animateProgress(target: Float, duration: Long, onEnd: (() -> Unit)?) {
        progressAnimator?.cancel()

        // Starting from the current progress lets the animation continue from wherever a drag
        // stopped, with the same duration whatever the distance.
        val animator = ValueAnimator.ofFloat(progress, target).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            // Each frame goes through handleSwipeProgress2, so animated and dragged progress move
            // the containers and notify listeners in the same way.
            addUpdateListener { animatorUpdate ->
                val animatedValue = animatorUpdate.animatedValue as Float
                // 使用 handleSwipeProgress 设置动画进度
                handleSwipeProgress2(animatedValue)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressAnimator = null
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    progressAnimator = null
                }
            })
            start()
        }
        progressAnimator = animator
    }

    override fun close() {
        DebugLog.debug("SwipeManager", "closeUserSpace: animated=true")
        if (!isShown) {
            DebugLog.debug("SwipeManager", "closeUserSpace: already closed")
            return
        }

        // 使用动画关闭
        animateProgress(0f, 300L) {
            closePanel()
        }
    }

    /**
     * 关闭用户空间面板（动画结束后的清理操作）
     */
    private fun closePanel() {
        // Runs at the end of a close or cancel animation: it hides the content container, clears
        // isShown and enables the swipe layout again.
        parentView.getContentContainer().isInvisible = true
        isShown = false
        parentView.getSwipeLayout().isEnabled = true
    }

    /**
     * 滑动完成后标记用户空间为已展开
     */
    internal fun pushState() {
        isShown = true
    }

    /**
     * 取消滑动（恢复到关闭状态）
     */
    fun cancelSwipe() {
        DebugLog.debug("SwipeManager", "cancelSwipe")
        
        // 使用动画回到关闭状态
        animateProgress(0f, 300L) {
            closePanel()
        }
    }

    /**
     * 完成返回手势，结束 PlayerActivity
     */
    fun completeSwipeBack() {
        DebugLog.debug("SwipeManager", "completeSwipeBack")
        // The threshold serves as the travel width: with 1000 px and swipeBackProgress 0.4, the
        // layout slides from 400 to 1000 px over 200 ms.
        val width = parentView.getSwipeThreshold()
        ValueAnimator.ofFloat(swipeBackProgress, 1F).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                swipeBackProgress = animation.animatedValue as Float
                parentView.getSwipeLayout().translationX = swipeBackProgress * width
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Swipe-back state is reset before the activity closes. The callback's
                    // callback field must hold a PlayerActivity for the cast, and finish is
                    // followed by a transition with no animation.
                    isSwipingBack = false
                    swipeBackProgress = 0F
                    val callback = backCallback
                    if (callback != null) {
                        DebugLog.debug("PlayerActivity", "onSwipeBackFinish: finishing activity")
                        val activity = callback.callback as PlayerActivity
                        activity.finish()
                        activity.overridePendingTransition(0, 0)
                    }
                }
            })
            start()
        }
    }

    /**
     * 取消返回手势，恢复原位
     */
    private fun cancelSwipeBack() {
        DebugLog.debug("SwipeManager", "cancelSwipeBack: swipeBackProgress=$swipeBackProgress")
        val width = parentView.getSwipeThreshold()
        ValueAnimator.ofFloat(swipeBackProgress, 0F).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                swipeBackProgress = animation.animatedValue as Float
                parentView.getSwipeLayout().translationX = swipeBackProgress * width
            }
            addListener(SwipeBackCancelListener(this@SwipeManager))
            start()
        }
    }

    /**
     * 有参数时将其设置到 edgeView
     */
    private fun loadEdgeViewIfNeeded() {
        // Needs both an edge view and non-null extras. It is called on a completed release and on
        // every progress frame above 0.05, so setContent can run many times per swipe.
        if (edgeView == null) {
            DebugLog.debug("SwipeManager", "loadEdgeViewIfNeeded: edgeView is null")
            return
        }
        parentView.getExtras()?.let { params ->
            edgeView?.setContent(params)
        }
    }


    /**
     * 处理滑动 - 更新进度
     */
    fun handleSwipeProgress2(progress: Float) {
        DebugLog.debug("SwipeManager", "handleSwipeProgress: progress=$progress, isSwipingBack=$isSwipingBack, currentProgress=${this.progress}")
        
        // In swipe-back mode the argument runs from -1 to 0. For example, -0.4 becomes
        // swipeBackProgress 0.4 and, with a 1000 px threshold, translationX 400. Positive values
        // clamp to 0, and progress, the containers and the listeners are left untouched.
        if (isSwipingBack) {
            // 右滑回退模式：progress 是负值，范围 -1 ~ 0
            // 转换为 0 ~ 1 的返回进度
            val rawSwipeBackProgress = -progress
            swipeBackProgress = rawSwipeBackProgress.coerceIn(0F, 1F)
            val translationX = swipeBackProgress * parentView.getSwipeThreshold()
            parentView.getSwipeLayout().translationX = translationX
            
            // 通知返回手势回调当前进度
            backCallback?.logSwipeBackProgress(swipeBackProgress)

            DebugLog.debug("SwipeManager", "handleSwipeProgress(swipeBack): rawBackProgress=$rawSwipeBackProgress, swipeBackProgress=$swipeBackProgress, translationX=$translationX")
            return
        }
        // 正常滑动进度更新
        this.progress = progress

        // With a 1000 px threshold and progress 0.25, the edge container moves to -250 and the
        // content container to 750, so both slide by the same amount.
        val refX = parentView.getSwipeThreshold()
        // 更新 edgeContainer 的水平偏移
        parentView.getEdgeContainer().translationX = -refX * progress

        // 更新 contentSpaceContainer 的水平偏移
        parentView.getContentContainer().translationX = refX * (1f-progress)

        // Visibility follows progress: any value above 0 shows the content container, and 0 or
        // less hides it.
        if (progress > 0f) {
            parentView.getContentContainer().isInvisible = false
        }
        // 当进度大于 0.05 时，确保 edgeView 已加载
        if (progress > 0.05f) {
            loadEdgeViewIfNeeded()
        }

        if (progress <= 0f) {
            parentView.getContentContainer().isInvisible = true
        }

        // 通知容器更新进度值
        parentView.getSwipeLayout().setCurrentProgress(progress)

        notifyProgressListeners()
    }

    /**
     * 通知所有监听器进度已变化
     */
    private fun notifyProgressListeners() {
        progressListeners.forEach { listener ->
            listener.onProgressChanged(progress)
        }
    }

    /**
     * 屏幕尺寸变化时调用，让 contentSpaceContainer 重新定位到屏幕右侧边界
     * 保持当前进度和状态
     */
    fun onScreenSizeChanged() {
        DebugLog.debug("SwipeManager", "onScreenSizeChanged: currentProgress=$progress")
        
        // 如果进度是 0（完全关闭），直接设置到屏幕右侧边界
        if (progress <= 0f) {
            // At 0 the content container is placed one threshold width to the right; otherwise the
            // full progress update reruns and notifies listeners again.
            val right = parentView.getSwipeThreshold()
            parentView.getContentContainer().translationX = right.toFloat()
        } else {
            // 否则，根据当前进度重新计算位置
            handleSwipeProgress2(progress)
        }
    }
}
