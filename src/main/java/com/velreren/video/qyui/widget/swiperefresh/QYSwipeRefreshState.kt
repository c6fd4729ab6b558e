package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import kotlin.math.abs

@Stable
class QYSwipeRefreshState(
    internal val loadMoreStyle: RefreshState = RefreshState.IdleState.instance
) {
    /**
     * Signed offset of the indicators in px. Positive values are a pull down and negative values
     * a pull up.
     */
    val indicatorOffset = mutableFloatStateOf(0f)

    internal var onRefreshCallback: (() -> Unit)? = null
    internal var onLoadMoreCallback: (() -> Unit)? = null
    /** Pull-down offset (px) at which a release refreshes, and where the header rests while refreshing. */
    internal var refreshTriggerOffset: Float = 0f
    /** Pull-up offset (px) at which a release loads more, and where the footer rests while loading. */
    internal var loadMoreTriggerOffset: Float = 0f

    private val refreshing = mutableStateOf(false)

    /** The size of the content as it was last placed. */
    internal var viewSize: Size = Size.Zero

    // when true, the running offset animation is cancelled on its next frame
    internal var isAnimating = false
    private val loadingMore = mutableStateOf(false)

    /**
     * Set while the reset animation of [RefreshState.LoadingState] runs
     */
    internal var isLoadMoreHeld: Boolean = false

    @Suppress("MemberVisibilityCanBePrivate")
    /**
     * Divides the visibility threshold of the offset spring animation.
     */
    var stiffnessScale: Float = 1F

    /**
     * Reads 0 while pulled up, so the two offsets are never both non-zero.
     */
    internal var pullDownOffset: Float
        get() { return if (indicatorOffset.floatValue > 0) indicatorOffset.floatValue else 0F }
        set(value) {
            indicatorOffset.floatValue = value
        }

    /**
     * The setter ignores the sign, so 30 and -30 both store -30.
     */
    internal var pullUpOffset: Float
        get() { return if (indicatorOffset.floatValue < 0) abs(indicatorOffset.floatValue) else 0F}
        set(value) { indicatorOffset.floatValue = - abs(value)}

    internal fun updateRefreshCallback(onRefresh: (() -> Unit)?) {
        onRefreshCallback = onRefresh
    }

    /**
     * Whether a load more is in progress.
     */
    var isLoadingMore: Boolean
        get() = loadingMore.value
        internal set(refreshing) {
            loadingMore.value = refreshing
        }

    /**
     * The threshold is the target when the indicator is shown. The offset is negated and used as
     * the target while loading.
     */
    fun setOnLoadMore(threshold: Float, offset: Float, onLoadMore: (() -> Unit)?=null) {
        refreshTriggerOffset = threshold
        loadMoreTriggerOffset = offset
        onLoadMoreCallback = onLoadMore
    }

    /**
     * Whether the header shows the refreshing indicator.
     */
    var isRefreshing: Boolean
        get() { return refreshing.value }
        internal set(value) { refreshing.value = value }

    /**
     * Play the closing animation and reset for the next cycle
     */
    private suspend fun animateReset(pullOffset: Float, velocity: Float) {
        animateOffsetTo(pullOffset,velocity)

    }
    internal suspend fun animateOffsetTo(target:Float,velocity: Float){
        // Clears any stale cancel request so this new animation is not stopped on its first frame.
        isAnimating=false
        // Skips the animation when already at rest on the target. Any velocity still runs the
        // spring, so a fling settles.
        if (indicatorOffset.floatValue != target || velocity != 0f){
            // Example: a stiffnessScale of 2 gives a visibility threshold of 0.25 px.
            AnimationState(
                Float.Companion.VectorConverter, indicatorOffset.floatValue, velocity
            )
                .animateTo(
                    targetValue = target,
                    animationSpec = spring(
                        stiffness = 120f,
                        visibilityThreshold = 0.5f / stiffnessScale
                    ),
                    sequentialAnimation = false,
                    block = SwipeStateAnimationUpdater(this)
                )
        }
    }

    /**
     * Records the load more state and, depending on [loadMoreStyle],
     * animates the offset to the load more position or back to idle.
     */
    internal suspend fun updateLoadMoreState(value: Boolean,callBack:Boolean) {

        // A repeated value changes nothing and starts no animation.
        if (isLoadingMore == value) return

        isLoadingMore = value

        when (loadMoreStyle) {
            is RefreshState.IdleState -> {
                if (value){
                    // When callBack is false, only the state is recorded and the offset stays
                    // where it is.
                    if(callBack){
                        animateOffsetTo(-loadMoreTriggerOffset,0f)
                    }
                }else{
                    if(callBack){
                        animateOffsetTo(0f,0f)
                    }
                }
            }
            is RefreshState.LoadingState -> {
                // Set only for the duration of the suspending reset, and cleared once it returns.
                isLoadMoreHeld = true
                animateReset(0f, 0f)
                isLoadMoreHeld = false
            }
        }
    }
    /**
     * Shows or hides the refreshing header, animating the offset to the refresh position or back
     * to rest.
     */
    suspend fun animateRefreshing(refreshing: Boolean){
        // A repeated value is ignored, so the offset is not re-animated.
        if(isRefreshing == refreshing) return
        isRefreshing = refreshing
        if(refreshing){
            animateOffsetTo(refreshTriggerOffset,0f)
        }else{
            animateOffsetTo(0f,0f)
        }
    }
}
