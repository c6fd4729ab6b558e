/*
 * Draws a full-screen consent screen. A two-column grid of skeleton cards fills the background,
 * translucent gradients dim it, and a rounded card pinned to the bottom holds a title, a
 * scrollable agreement text and two buttons. LicenseUi only wraps LicenseContent, which stacks
 * these layers in a Box so each later child draws over the earlier ones. BottomUi owns all
 * scroll-related state: the text's scroll position drives a fading scrollbar thumb and the top and
 * bottom fade masks. The agreement text comes from buildLicenseAnnotatedString, whose clickable
 * spans pass taps to listener objects built from the current Context, while the two buttons invoke
 * the onAgree and onDisagree callbacks.
 */
package com.iqiyi.nadouai.license

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.overscroll.ComposeOverscrollLocals
import com.iqiyi.nadouai.home.card.HomeBlock1Skeleton
import debug.DebugLog
import kotlinx.coroutines.delay

/**
 * Public entry point. The caller decides what agreeing or declining does, because this UI only
 * forwards the two taps and keeps no consent state of its own.
 */
@Composable
fun LicenseUi(
    onAgree: () -> Unit,
    onDisagree: () -> Unit
) = Box(
    Modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
) {
    LicenseContent(onAgree, onDisagree)
}

@Composable
private fun LicenseContent(onAgree: () -> Unit, onDisagree: () -> Unit) = Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.BottomCenter
) {
    // Drawn first, so it sits at the bottom of the stack. The system bar padding keeps the
    // skeleton grid out from under the status and navigation bars, and the extra 20dp bottom
    // padding shortens it.
    SkeletonUi(Modifier.navigationBarsPadding().statusBarsPadding().fillMaxSize().padding(bottom = 20.dp))
    // An infinite endY stretches the gradient across the whole box height, so the top stays clear
    // and the lower part gets an even dim tint.
    Box(
        Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color(0x00000000), Color(0x80000000), Color(0x80000000)), startY = 0f, endY = Float.POSITIVE_INFINITY)))
    // With the parent's BottomCenter alignment, this 78dp band sits at the screen bottom and
    // darkens the area behind the bottom card further.
    Box(
        Modifier.fillMaxWidth().height(78.dp)
            .background(Brush.verticalGradient(listOf(Color(0x80000000), Color(0xF2101114)), startY = 0f, endY = Float.POSITIVE_INFINITY)))
    // Modifier order matters here. Navigation bar and outer padding come before clip, background
    // and border, so the margin stays outside the rounded card and the fill and 1dp outline follow
    // the 14dp corners.
    BottomUi(
        Modifier
            .navigationBarsPadding()
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0xFF202226))
            .border(1.dp, Color(0x29FFFFFF), RoundedCornerShape(14.dp)),
        onPrimary = onAgree,
        onSecondary = onDisagree
    )
}

/**
 * Composes from top to bottom: title, fixed-height scrolling text area, a 13dp gap, the agree
 * pill, an 8dp gap and the disagree pill.
 */
@Composable
private fun BottomUi(modifier: Modifier, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    // Passed to buildLicenseAnnotatedString so that each link listener is built with the current
    // Context.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(
            "用户协议与隐私保护",
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 10.5.dp),
            style = TextStyle(
                color = Color(0xF2FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )
        // Fixed 158dp viewport for the agreement text. The start padding is on this box while the
        // end padding is on the text, which leaves a 15dp right gutter where the 7dp scrollbar is
        // drawn.
        Box(Modifier.fillMaxWidth().padding(start = 15.dp).height(158.dp)) {
            val scrollState = rememberScrollState()
            val isScrolling = remember { mutableStateOf(false) }
            // Keyed on scrollState, so the collector starts once and restarts only if the state
            // object changes. Each new scroll value turns the flag on, waits 100 ms, then turns it
            // off. Because collect handles values one at a time, a position that changed meanwhile
            // is emitted next and turns the flag on again. The thumb therefore stays visible while
            // scrolling continues and fades about 100 ms after it stops.
            LaunchedEffect(scrollState) {
                // 创建一个协程来监听滚动
                snapshotFlow { scrollState.value }.collect { _ ->
                    // 当滚动值变化时，显示滚动条
                    isScrolling.value = true
                    // 等待100ms
                    delay(100)
                    // 停止滚动
                    isScrolling.value = false
                }
            }
            // Turns the boolean into a 0 to 1 opacity over 100 ms, so the thumb fades rather than
            // popping in and out. The value is applied through graphicsLayer below.
            val scrollbarAlpha by animateFloatAsState(
                targetValue = if (isScrolling.value) 1f else 0f,
                animationSpec = tween(durationMillis = 100),
                label = "indicatorAlpha"
            )
            // Both values are read during composition, so every scroll step recomposes this box.
            // maxValue is 0 when the text fits in 158dp, which hides the thumb and both fades.
            val maxScroll = scrollState.maxValue
            val currentScroll = scrollState.value
            DebugLog.debug("SSSSSS", "maxScroll:$maxScroll;currentScroll:$currentScroll")
            // The top fade appears only once the text has moved from its start. For example, with
            // maxScroll 200, currentScroll 0 gives false and currentScroll 1 gives true.
            val showTopFade by remember(maxScroll, currentScroll) { derivedStateOf { maxScroll > 0 && currentScroll > 0 } }
            // The bottom fade shows while any text remains below. It is visible at the start (0 <
            // 200) and disappears at the end (200 < 200 is false). With nothing to scroll, 0 < 0
            // keeps it hidden.
            val showBottomFade by remember(maxScroll, currentScroll) { derivedStateOf { currentScroll < maxScroll } }
            // Drawn before the scrollbar and the fades, so those overlays sit on top of the text
            // in this Box.
            BasicText(
                buildLicenseAnnotatedString(context),
                modifier = Modifier.fillMaxWidth().padding(end = 15.dp).verticalScroll(scrollState),
                style = TextStyle(
                    color = Color(0x99FFFFFF),
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                )
            )
            // Scrollbar indicator
            if (maxScroll > 0 && scrollbarAlpha > 0f) {
                val indicatorHeight = 30.dp
                val availableHeight = 158.dp - indicatorHeight
                // Maps the scroll fraction onto the 128dp track left after the 30dp thumb.
                // Scrolling 50 of 200 gives 0.25 × 128 = 32dp, and at the end the thumb's bottom
                // meets the bottom of the 158dp track. The maxScroll > 0 check above keeps this
                // from dividing by zero.
                val indicatorOffset = availableHeight * (currentScroll.toFloat() / maxScroll)
                // Opacity is set through graphicsLayer, so the fade animation changes only the
                // layer's alpha.
                Box(
                    modifier = Modifier
                        .width(7.dp)
                        .height(158.dp)
                        .align(Alignment.CenterEnd)
                        .graphicsLayer { alpha = scrollbarAlpha }
                ) {
                    // Draw indicator thumb
                    Box(
                        Modifier.width(7.dp)
                            .height(indicatorHeight)
                            .offset(y = indicatorOffset)
                            .clip(RoundedCornerShape(3.5.dp))
                            .background(Color(0x1AFFFFFF))
                    )
                }
            }
            // The mask is painted in the card's own background colour, so the text appears to
            // dissolve into the card at the top edge instead of being cut off.
            if (showTopFade) {
                DebugLog.debug("SSSSSS", "showTopFade")
                // 顶部固定高度（30dp）的渐变遮罩
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .align(Alignment.TopCenter)
                        .background(Brush.verticalGradient(
                            listOf(
                                Color(0xFF202226),
                                Color(0xFF202226).copy(alpha = 0.95f),
                                Color(0xFF202226).copy(alpha = 0.85f),
                                Color(0xFF202226).copy(alpha = 0.7f),
                                Color(0xFF202226).copy(alpha = 0.5f),
                                Color(0xFF202226).copy(alpha = 0.3f),
                                Color(0xFF202226).copy(alpha = 0.15f),
                                Color(0xFF202226).copy(alpha = 0.05f),
                                Color.Transparent
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        ))
                )
            }
            // Mirrors the top mask with the colour stops reversed and is drawn against the bottom
            // edge of the 158dp box.
            if (showBottomFade) {
                DebugLog.debug("SSSSSS", "showBottomFade")
                // 底部固定高度（30dp）的渐变遮罩
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .align(Alignment.BottomCenter)
                        .background(Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color(0xFF202226).copy(alpha = 0.05f),
                                Color(0xFF202226).copy(alpha = 0.15f),
                                Color(0xFF202226).copy(alpha = 0.3f),
                                Color(0xFF202226).copy(alpha = 0.5f),
                                Color(0xFF202226).copy(alpha = 0.7f),
                                Color(0xFF202226).copy(alpha = 0.85f),
                                Color(0xFF202226).copy(alpha = 0.95f),
                                Color(0xFF202226)
                            ),
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        ))
                )
            }
        }
        Spacer(Modifier.height(13.dp))
        // Remembered so the same interaction source survives recomposition. Together with
        // indication = null, the button shows no ripple or pressed state.
        val agreeInteractions = remember { MutableInteractionSource() }
        // Padding comes before clip, so the 21dp side margins lie outside the white 36dp pill and
        // only the pill area is clickable.
        Box(
            Modifier.padding(start = 21.dp, end = 21.dp).fillMaxWidth().height(36.dp)
                .clip(RoundedCornerShape(22.dp)).background(Color.White).clickable(
                    interactionSource = agreeInteractions,
                    indication = null,
                    onClick = onPrimary,
                ), contentAlignment = Alignment.Center
        ) {
            BasicText(
                "同意并继续",
                style = TextStyle(color = Color(0xFF14161A), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
        }
        Spacer(Modifier.height(8.dp))
        val disagreeInteractions = remember { MutableInteractionSource() }
        // Same pill layout as the agree button, but the extra 21dp bottom padding also gives the
        // card its bottom margin below this last child.
        Box(
            Modifier.padding(
                start = 21.dp, end = 21.dp, bottom = 21.dp
            ).fillMaxWidth().height(36.dp).clip(RoundedCornerShape(22.dp))
                .background(Color(0x1AFFFFFF)).clickable(
                    interactionSource = disagreeInteractions, indication = null, onClick = onSecondary
                ), contentAlignment = Alignment.Center
        ) {
            BasicText(
                "不同意",
                style = TextStyle(color = Color(0xF2FFFFFF), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}

@Composable
private fun buildLicenseAnnotatedString(context: Context) = buildAnnotatedString {
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("感谢您选择吃鲸AI！\n")
        append("吃鲸AI是由示例企业提供的产品与/或服务。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
    }
    // One shared style for every link span, brighter than the muted body colour used in the
    // withStyle blocks.
    val linkStyles = TextLinkStyles(style = SpanStyle(color = Color(0xF2FFFFFF)))
    // remember(context) keeps one listener per Context, so a recomposition reuses it instead of
    // building a new one. The tag string identifies the annotation, and each link here has its own
    // tag.
    withLink(LinkAnnotation.Clickable("SERVICE_PROTOCOL", linkStyles, remember(context) { LicenseLinkPageFListener(context) })) {
        append("《吃鲸AI服务协议》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("与")
    }
    withLink(LinkAnnotation.Clickable("PRIVACY_POLICY", linkStyles, remember(context) { LicenseLinkPageAListener(context) })) {
        append("《吃鲸AI隐私政策》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("，以帮助您了解我们对您的个人信息的处理情况以及您享有的相关权利。\n")
        append("1.您承诺使用吃鲸AI提供的全部信息、内容等为您本人所有或已取得合法授权，不得使用吃鲸AI从事非法活动或发布违法内容。若您不当使用吃鲸AI导致一切不利后果，均由您自行承担全部责任。\n")
        append("2.为向您提供账号注册/登录功能，我们将收集您的手机号信息；为向您提供内容合成与生成服务，我们将收集您提供的文字、图片、音视频等内容及相关指令信息。我们仅会根据您使用我们产品的具体功能需要，收集必要的用户信息。\n")
        append("3.我们可能会申请您的存储、相册、相机、麦克风权限，用于实现AI内容创作、内容发布、交流互动等功能。您的系统权限仅在您的授权同意后在您授权的范围内进行访问。查阅")
    }
    withLink(LinkAnnotation.Clickable("APP_PERMISSION", linkStyles, remember(context) { LicenseLinkPageBListener(context) })) {
        append("《吃鲸AI应用权限申请和使用说明》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("。\n")
        append("4.未经您的授权同意，我们不会和任何第三方共享您的个人信息。查阅")
    }
    withLink(LinkAnnotation.Clickable("INFO_SHARE", linkStyles, remember(context) { LicenseLinkPageCListener(context) })) {
        append("《吃鲸AI信息共享清单》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("。\n")
        append("5.如您对以上协议有任何疑问，可通过人工客服或发邮件至 privacy@company.example 与我们联系。\n")
        append("如您同意以上协议内容，请点击\"同意并继续\"，开始使用我们的产品和服务！\n")
        append("温馨提示\n")
        append("如您不同意")
    }
    // The two document titles appear again here with their own tags and their own listener
    // classes, so taps on these repeats go to listeners other than the first pair.
    withLink(LinkAnnotation.Clickable("SERVICE_PROTOCOL_2", linkStyles, remember(context) { LicenseLinkPageDListener(context) })) {
        append("《吃鲸AI服务协议》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("与")
    }
    withLink(LinkAnnotation.Clickable("PRIVACY_POLICY_2", linkStyles, remember(context) { LicenseLinkPageEListener(context) })) {
        append("《吃鲸AI隐私政策》")
    }
    withStyle(SpanStyle(color = Color(0x99FFFFFF))) {
        append("，将无法使用吃鲸AI，您将错过我们提供的AI内容合成与生成服务哦。")
    }
}

/**
 * Fills the screen behind the consent card. The grid keeps its own scroll state but shows only
 * placeholder cards.
 */
@Composable
private fun SkeletonUi(modifier: Modifier) = Box(modifier, contentAlignment = Alignment.TopCenter) {
    val gridState = rememberLazyStaggeredGridState()
    // Nine fixed integers serve both as the items and as their keys, so each card keeps a stable
    // identity.
    val squareItems = remember { List(9) { it } }
    // Captured before the provider below replaces it, so the value saved into
    // ComposeOverscrollLocals is the one from the surrounding composition.
    val overscrollFactory = LocalOverscrollFactory.current
    // Keep the original factory reachable while overscroll is disabled for the skeleton grid
    CompositionLocalProvider(
        ComposeOverscrollLocals.LocalOverscrollFactory provides overscrollFactory,
        LocalOverscrollFactory provides null
    ) {
        // Inside the provider the foundation overscroll factory is null, so the grid is built
        // without an overscroll effect.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(2),
            state = gridState,
        ) {
            // Every item takes a single lane of the two fixed columns. Items 0, 3 and 6 pass 0.75f
            // as HomeBlock1Skeleton's second argument, and the other six pass 1.3333334f.
            items(
                squareItems,
                key = { it },
                span = { StaggeredGridItemSpan.SingleLane }
            ) { item ->
                HomeBlock1Skeleton(Modifier, if (item % 3 == 0) 0.75f else 1.3333334f)
            }
        }
    }

}
