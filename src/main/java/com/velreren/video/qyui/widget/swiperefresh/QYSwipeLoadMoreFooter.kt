/*
 * Draws a load-more footer that slides up with the pull-up gesture of a swipe-refresh state and
 * shows a loading indicator inside it. QYSwipeLoadMoreFooter turns pullUpOffset and the footer
 * height into a vertical offset, then picks a PAG, rotating-image or Lottie indicator. Because the
 * type is fixed to PAG, only the PAG indicator is reached from here. Each indicator reads
 * isLoadingMore to start or stop its animation, and the Lottie one also scrubs its frames by pull
 * distance while not loading.
 */
package com.velreren.video.qyui.widget.swiperefresh

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velreren.video.base.qycwidget.R
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.widget.EmptyViewType
import app.topbar.pagAssetUri
import app.pag.PagComposables.PagView
import app.pag.rememberPagState
import cmp.lottie.LottieLoading
import cmp.lottie.rememberLottieState

@Composable
fun QYSwipeLoadMoreFooter(
    swipeRefreshState: QYSwipeRefreshState,
    triggerDp: Dp,
    heightDp: Dp,
    footerType: LoadMoreFooterType?,
) {
    // The passed type is ignored; the footer always uses the PAG animation.
    val footerType = LoadMoreFooterType.PAG
    val density = LocalDensity.current
    // The row is pushed down by heightDp minus the pull offset in dp, so it follows the finger.
    // For example, a pullUpOffset of 30px at density 2 is 15dp, and with heightDp 50 this gives y
    // = -15 + 50 = 35dp. With no pull it sits one full height lower.
    val y = -density.run { swipeRefreshState.pullUpOffset.toDp() } + heightDp

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(heightDp)
            .offset(y = y),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With footerType fixed to PAG, the else branch runs. That branch covers PAG and any other
        // value.
        when (footerType) {
            LoadMoreFooterType.LOTTIE -> {
                LottieLoadingFooter(
                    swipeRefreshState = swipeRefreshState,
                    triggerDp = triggerDp,
                )
            }

            LoadMoreFooterType.ROTATING -> {
                RotatingLoadingFooter(isLoading = swipeRefreshState.isLoadingMore)
            }

            else -> {
                RotatingLoadingFooterPag(isLoading = swipeRefreshState.isLoadingMore)
            }
        }
    }
}

@Composable
fun RotatingLoadingFooter(
    isLoading:Boolean
) {
    // The infinite transition exists only while loading. When loading stops it leaves composition
    // and the angle returns to 0, so each new spin starts upright. It makes one linear 360-degree
    // turn every 900 ms.
    val angle = if (isLoading) {
        val inf = rememberInfiniteTransition(label = "rotating_loading")
        val a by inf.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(900, easing = LinearEasing)
            ),
            label = "rotation"
        )
        a
    } else {
        0f
    }

    Box(
        modifier = Modifier.size(38.dp),
        contentAlignment = Alignment.Center
    ) {
        // The rotation is applied in graphicsLayer, so each animated angle only redraws the 20dp
        // image inside its 38dp box and needs no new layout.
        Image(
            painter = painterResource(id = R.drawable.nd_loading),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer { rotationZ = angle }
        )
    }
}

@Composable
fun RotatingLoadingFooterPag(
    isLoading:Boolean
) {
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight()
        , contentAlignment = Alignment.Center){
        val palyPagLoading = rememberPagState()
        // Keyed on isLoading, so play or pause runs only when the flag changes, not on every
        // recomposition. pagView may still be null, so the call is skipped, but playing is still
        // set to match.
        LaunchedEffect(isLoading ){
            if(isLoading){
                palyPagLoading.pagView?.play()
                palyPagLoading.playing.value = true
            }else{
                palyPagLoading.pagView?.pause()
                palyPagLoading.playing.value = false
            }
        }

        // The asset is chosen by the loading type and by whether the current theme is DARK.
        PagView(
            pagAssetUri(EmptyViewType.TYPE_LOADING,  AppTheme.DARK == ThemeLocals.LocalAppTheme.current),
            state = palyPagLoading,
            Modifier.size(40.dp).aspectRatio(1f)
        )
    }
}

@Composable
fun LottieLoadingFooter(
    swipeRefreshState: QYSwipeRefreshState,
    triggerDp: Dp,
) {
    // ✅ 下拉进度（帧控制）
    val progress = (kotlin.math.abs(swipeRefreshState.pullUpOffset) /
            with(LocalDensity.current) { triggerDp.toPx() }).coerceIn(0f, 1f)

    // true=play, false=stop
    val playing = remember { mutableStateOf(false) }

    val lottieState = rememberLottieState(autoPlay = swipeRefreshState.isLoadingMore)

    // When not loading, progress is the pull distance over the trigger distance. For example,
    // triggerDp 80 at density 2 is 160px, so a pullUpOffset of -80 gives 0.5, and anything beyond
    // 160px is clamped to 1.
    if (swipeRefreshState.isLoadingMore) {
        // ✅ 达阈值：强制播放（只跟这个状态变化触发一次）
        playing.value = true
    } else {
        // ✅ 拖拽中：停止自动播放 + 帧控制
        lottieState.setProgress(progress)
        playing.value = false
    }

    // ✅ 只要 playing 变化才触发副作用，不会每帧抖动
    LaunchedEffect(playing.value) {
        if (playing.value) {
            // lottieView may be null, so the animation call is skipped, but the state's playing
            // flag is still updated.
            lottieState.lottieView?.playAnimation()
            lottieState.playing.value = true
        } else {
            lottieState.lottieView?.cancelAnimation()
            lottieState.playing.value = false
        }
    }

    LottieLoading(
        state = lottieState,
        modifier = Modifier.size(38.dp),
    )
}
