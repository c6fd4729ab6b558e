/*
 * Shows a floating image button while a publish is pending, and computes page tracking tags.
 * PublishStatusEffect is registered in a DisposableEffect and receives the shared showPendingState
 * and currentStatusState. The click action gets the same states. Each change of showPendingState
 * relaunches controlVisibility, which is given getter and setter lambdas for the animation values
 * held here. The graphicsLayer block reads those values when drawing. getPageTrackTag maps the
 * bottom navigation's current page type to a tag string.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.iqiyi.nadouai.module.client.INDClientApi
import com.iqiyi.nadouai.nav.bottom.BottomNavController
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType

import kotlinx.coroutines.flow.StateFlow

import org.velreren.video.module.v2.ModuleManager

/**
 * 主页发布中按钮
 */
@Composable
fun MainPublishPendingBtn(
    bottomNavController: StateFlow<BottomNavController?>,
    onClick: (() -> Unit)?
) {
    val context = LocalContext.current
    // The scope is tied to this composition and handed to PublishStatusEffect, so coroutines
    // launched in it are cancelled when the button leaves composition.
    val appScope = rememberCoroutineScope()
    val density = LocalDensity.current

    val showPendingState = remember { mutableStateOf(false) }
    // Starts as null and is shared by the status effect and the click action, so both see the same
    // value.
    val currentStatusState = remember { mutableStateOf<Int?>(null) }

    var isPressed by remember { mutableStateOf(false) }
    var slideX by remember { mutableFloatStateOf(0f) }
    // Because this starts at 0.8f, the image draws at 80 percent size until something sets it
    // otherwise.
    var enterScale by remember { mutableFloatStateOf(0.8f) }
    var bounceOffsetY by remember { mutableFloatStateOf(0f) }  // 跳跃位移
    var shakeOffsetX by remember { mutableFloatStateOf(0f) }   // 摇晃位移
    var scale by remember { mutableFloatStateOf(1f) }          // 缩放
    var contentAlpha by remember { mutableFloatStateOf(1f) }

    val hidePendingDelay = 600 // 600ms

    // 显示状态变化时驱动入场/退场动画
    LaunchedEffect(showPendingState.value) {
        // Lambdas are passed instead of values, so the suspending call reads and writes the live
        // state at each access rather than a copy taken at launch. The 600 ms hidePendingDelay
        // goes in as delayTs.
        controlVisibility(
            density = density,
            delayTs = hidePendingDelay,
            onClick = onClick,
            showPending = showPendingState,
            slideXState = { slideX },
            setSlideX = { slideX = it },
            enterScaleState = { enterScale },
            setEnterScale = { enterScale = it },
            setIsPressed = { isPressed = it },
            bounceOffsetYState = { bounceOffsetY },
            setBounceOffsetY = { bounceOffsetY = it },
            shakeOffsetXState = { shakeOffsetX },
            setShakeOffsetX = { shakeOffsetX = it },
            scale = { scale },
            setScale = { scale = it },
            contentAlphaState = { contentAlpha },
            setContentAlpha = { contentAlpha = it }
        )
    }

    // 监听“数据源发布状态”
    DisposableEffect(context) {
        // The value returned here is called by onDispose, so its cleanup runs when context changes
        // or the button leaves composition.
        val entry = PublishStatusEffect(
            context = context,
            appScope = appScope,
            bottomNavController = bottomNavController,
            currentStatusState = currentStatusState,
            showPendingState = showPendingState
        )
        onDispose(entry)
    }

    // && binds tighter than ||, so the button stays drawn while press animation values are not at
    // rest. For example, with pending false, isPressed true and scale 0.5f, it keeps rendering.
    // Once bounce and shake are 0 and scale is 0 or below, it returns.
    if (!showPendingState.value && (!isPressed || bounceOffsetY == 0f && shakeOffsetX == 0f && !(scale > 0f))) {
        return
    }

        AsyncImage(
            model = "https://cdn.example/20260116/5b3b0cb4-b1c9-453c-b739-fb0aea3ac48a.webp",
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp, bottom = 40.dp)
                .navigationBarsPadding()
                .width(114.dp)
                .height(80.dp)
                .graphicsLayer {
                    // While pending, slideX is ignored and the image sits at its resting position.
                    translationX = if (showPendingState.value) 0f else slideX
                    scaleX = enterScale
                    scaleY = enterScale
                    // 跳跃/摇晃/缩放动画
                    if (isPressed && (bounceOffsetY != 0f || shakeOffsetX != 0f || scale > 0f)) {
                        translationY = bounceOffsetY
                        translationX += shakeOffsetX
                        scaleX = scale
                        scaleY = scale
                    }
                    // Alpha is set outside the press branch, so it applies in every state.
                    alpha = contentAlpha
                }
                .clickable(enabled = true) {
                    PublishItemPendingSinglettonClickAction(
                        bottomNavController = bottomNavController,
                        context = context,
                        showPendingState = showPendingState,
                        currentStatusState = currentStatusState
                    )
                }
            ,
            alignment    = Alignment.Center,
            contentScale = ContentScale.Fit
        )

}

/**
 * 页面埋点标签
 */
fun getPageTrackTag(bottomNavController: BottomNavController?): String {
    // Each branch reads getCurrentConfig separately. A null controller or config matches no branch
    // and yields an empty string.
    return when {
        bottomNavController?.getCurrentConfig()?.type == BottomNavPageType.RECOMMEND.key -> "selected"
        bottomNavController?.getCurrentConfig()?.type == BottomNavPageType.MESSAGE.key -> "msg_home"
        bottomNavController?.getCurrentConfig()?.type == BottomNavPageType.HOME.key -> {
            val clientModule =
                ModuleManager.getModule("client", INDClientApi::class.java)
            when (clientModule?.getHomeSelectChannelId()) {
                "1" -> "explore"
                "2" -> "template"
                else -> ""
            }
        }

        else -> ""
    }
}
