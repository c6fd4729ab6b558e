/*
 * Draws the pull-to-refresh header for QYSwipeRefreshState. QYSwipeRefreshHeader sizes a
 * full-width row to headerHeight, shifts it by the current pull, and picks the Lottie or rotating
 * variant, treating a null type as ROTATING. Both variants turn pullDownOffset into a 0..1
 * progress against triggerHeight. While not refreshing they move their animation to that progress,
 * and once isRefreshing turns true they start playback instead. The rotating variant shows a text
 * label while idle and replaces it with a themed PAG loading animation during refresh.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cmp.lottie.LottieLoading
import cmp.lottie.rememberLottieState
import app.pag.PagComposables.PagView
import app.pag.rememberPagState
import app.topbar.pagAssetUri
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.widget.EmptyViewType

@Composable
fun LottieRefreshHeader(swipeRefreshState: QYSwipeRefreshState, triggerHeight: Dp) {

    // Progress is the pull distance divided by the trigger distance in pixels, then clamped. For
    // example, a 60px pull with a 120px trigger gives 0.5, and any pull past 120px stays at 1.
    val totalProgress = with(LocalDensity.current) {
        val triggerHeightPx = triggerHeight.toPx()
        (swipeRefreshState.pullDownOffset / triggerHeightPx).coerceIn(0f, 1f)
    }

    val lottieState = rememberLottieState(swipeRefreshState.isRefreshing)
    val isPlaying = remember {
        mutableStateOf(false)
    }

    // Reruns on every progress change while pulling. The frame is set only when not refreshing, so
    // a running refresh animation is not pulled back to the drag position.
    LaunchedEffect(swipeRefreshState.isRefreshing, totalProgress) {
        isPlaying.value = swipeRefreshState.isRefreshing

        if (!swipeRefreshState.isRefreshing) {
            lottieState.setProgress(totalProgress)
        }
    }

    // Keyed on isPlaying alone, so play or cancel is issued once per change of refresh state
    // rather than on every progress update. The view calls are skipped if lottieView is null, but
    // the playing flag is still set.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            lottieState.lottieView?.playAnimation()
            lottieState.playing.value = true
        } else {
            lottieState.lottieView?.cancelAnimation()
            lottieState.playing.value = false
        }
    }

    LottieLoading(lottieState, Modifier.size(38.dp))
}

@Composable
fun QYSwipeRefreshHeader(
    swipeRefreshState: QYSwipeRefreshState,
    triggerHeight: Dp,
    loadMoreTriggerHeight: Dp,
    headerHeight: Dp,
    type: RefreshHeaderType? = RefreshHeaderType.ROTATING,
) {

    val refreshType = type ?: RefreshHeaderType.ROTATING
    // Keeps the header hidden above the content until it is pulled down
    val hiddenOffset = with(LocalDensity.current) {
        // At zero pull the row sits a full headerHeight above its normal place. For example, with
        // headerHeight 60dp and a 30dp pull, it sits 30dp up.
        swipeRefreshState.pullDownOffset.toDp() - headerHeight
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(headerHeight)
            .offset(y = hiddenOffset),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {

        when (refreshType) {
            RefreshHeaderType.LOTTIE -> {
                LottieRefreshHeader(swipeRefreshState, triggerHeight)
            }

            RefreshHeaderType.ROTATING -> {
                RotatingRefreshHeader(
                    swipeRefreshState,
                    triggerHeight,
                    loadMoreTriggerHeight,
                    swipeRefreshState.isRefreshing
                )
            }
        }
    }
}

@Composable
fun RotatingRefreshHeader(
    swipeRefreshState: QYSwipeRefreshState,
    triggerHeight: Dp,
    loadMoreTriggerHeight: Dp,
    isRefreshing: Boolean
) {
    val totalProgress = with(LocalDensity.current) {
        val triggerHeightPx = triggerHeight.toPx()
        (swipeRefreshState.pullDownOffset / triggerHeightPx).coerceIn(0f, 1f)
    }

    // Same ratio, but measured against loadMoreTriggerHeight. It drives only the label text, not
    // the animation.
    val loadMoreProgressPx = with(LocalDensity.current) {
        val triggerHeightPx = loadMoreTriggerHeight.toPx()
        (swipeRefreshState.pullDownOffset / triggerHeightPx).coerceIn(0f, 1f)
    }

    val pagState = rememberPagState()
    // Restarts on each progress change. While idle it pauses the PAG view and pushes the new frame
    // to it.
    LaunchedEffect(isRefreshing, totalProgress) {
        if (isRefreshing) {
            pagState.pagView?.play()
            pagState.playing.value = true
        } else {
            pagState.pagView?.pause()
            pagState.playing.value = false
        }

        if (!isRefreshing) {
            // The stored progress is compared first, so the view is told to seek only when the
            // frame actually changes.
            if (pagState.progress.value != totalProgress) {
                pagState.progress.value = totalProgress
                pagState.pagView?.setProgress(totalProgress.toDouble())
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        if (!isRefreshing) {
            // The label switches to the release prompt once the pull reaches
            // loadMoreTriggerHeight, and shows the pull prompt before that.
            val text = if (loadMoreProgressPx >= 1f) "松手刷新" else "下拉刷新"

            BasicText(
                text = text,
                modifier = Modifier,
                style = TextStyle(
                    color = Color(0x99FFFFFF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        } else {
            // The PAG view is composed only while refreshing. The asset path uses the night
            // variant when the current app theme is DARK.
            PagView(
                path = pagAssetUri(
                    EmptyViewType.TYPE_LOADING,
                    isNightMode = AppTheme.DARK == ThemeLocals.LocalAppTheme.current
                ),
                state = pagState,
                modifier = Modifier
                    .size(40.dp)
                    .aspectRatio(1f),
            )
        }
    }
}
