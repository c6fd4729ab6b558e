/*
 * Renders a home-page banner carousel from a card's banner list, advancing it every five seconds
 * while the block is laid out, its lifecycle is resumed and the home host is visible. A
 * HorizontalPager runs over a large virtual page range, and each virtual page is reduced modulo
 * the real banner count to pick the banner and the active dot. Page changes not marked as
 * programmatic bump an epoch that restarts the auto-advance timer, so a manual swipe always gets a
 * full delay. Each real banner sends one show pingback while the block stays composed, and a click
 * routes through registerInfo and sends a click pingback, both built by buildSlideShowPingback.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.BannerItem
import debug.DebugLog
import kotlinx.coroutines.delay
import app.compose.CMPImage
import app.pingback.PingbackHelper2
import org.velreren.video.router.router.ActivityRouter
import java.util.concurrent.atomic.AtomicBoolean

/** Banner 容器圆角。 */
private val bannerShape = RoundedCornerShape(4.dp)
private val indicatorHeight = 26.dp
private val dotSize = 6.dp
private val dotSpacing = 6.dp
private val indicatorEndPadding = 7.dp
private val indicatorBottomPadding = 7.dp
private val dotBorderColor = Color.Black.copy(alpha = 0.06f)
private val dotInactiveColor = Color.White.copy(alpha = 0.5f)
private val dotActiveColor = Color.White
private val gradientEndColor = Color.Black.copy(alpha = 0.12f)

/**
 * Draws a full-size transparent-to-dark vertical gradient with a row of dots in the bottom-end
 * corner, one per real banner, filling only the dot whose index equals selected; with count zero
 * or less nothing is drawn.
 */
@Composable
private fun BannerPagerDotIndicators(
    count: Int,
    selected: Int,
    modifier: Modifier,
) {
    if (count <= 0) return
    Box(modifier = modifier) {
        // 底部灰阶渐变。
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, gradientEndColor)
                    )
                )
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = indicatorEndPadding,
                    bottom = indicatorBottomPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(dotSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // selected comes from currentBannerIndex, which is already reduced modulo count, so
            // exactly one dot is active.
            repeat(count) { index ->
                val active = index == selected
                Box(
                    modifier = Modifier
                        .size(dotSize)
                        .clip(CircleShape)
                        .background(
                            color = if (active) dotActiveColor else dotInactiveColor,
                            shape = CircleShape
                        )
                        .border(0.5.dp, dotBorderColor, CircleShape)
                )
            }
        }
    }
}

/**
 * Shows nothing when the item, its bannerList or the list's contents are missing, so everything
 * below may assume at least one banner.
 */
@Composable
internal fun HomeTurnPlayBannerBlock(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler
) {
    val item = itemDataModel.item ?: return
    val banners = item.itemData?.bannerList ?: return
    if (banners.isEmpty()) return
    // With 3 banners the pager gets 3000 virtual pages and starts at 1500, and 1500 % 3 = 0 shows
    // the first banner with 1500 pages of room each way; a single banner gets one page and no
    // auto-play setup.
    val realCount = banners.size
    // 多页时构造足够多轮次，保证在任意位置自动翻页不会没有可滚动页。
    val fakePageCount = if (realCount <= 1) realCount else realCount * 1000
    // 初始页设置在中段，便于无限轮播时可以向前/向后都有缓冲页面。
    val initialPage = if (realCount <= 1) 0 else realCount * 500

    val context = LocalContext.current
    val view = LocalView.current

    // 当前视图是否“可见”：用于控制自动翻页。
    var visible by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Seeded from the lifecycle's current state so the first frame is correct before the observer
    // reports anything; the same state object is handed to ResumedStateObserver.
    val resumedState = remember { mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) }
    val resumed by resumedState
    DisposableEffect(lifecycleOwner) {
        val observer = ResumedStateObserver(resumedState)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when the lifecycle owner changes, stops an old
        // lifecycle from writing into this state.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // 全局可见状态，参与自动翻页判定。
    val hostVisible by remember { derivedStateOf { HomeVisibility.isHomeVisible } }
    // Auto-play needs all three at once: a shown, non-zero-sized layout, at least RESUMED, and the
    // home visibility flag.
    val shouldAutoPlay = visible && resumed && hostVisible

    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { fakePageCount }
    )

    // 限定 currentBannerIndex 到 banners 范围内。
    val currentBannerIndex by remember(pagerState, realCount) {
        derivedStateOf {
            if (realCount <= 0) {
                0
            } else {
                // For example, page 1504 with 3 banners gives 1504 % 3 = 1, the second banner.
                pagerState.currentPage % realCount
            }
        }
    }

    // Remembered, so it survives recomposition but starts empty again when the block re-enters
    // composition.
    val sentBannerSlideShowIndices = remember { mutableSetOf<Int>() }
    // 每个真实 banner 只上报 1 次 item show。
    LaunchedEffect(currentBannerIndex, itemDataModel, banners) {
        val banner = banners.getOrNull(currentBannerIndex) ?: return@LaunchedEffect
        // An index is only recorded after a send, so a banner whose pingback cannot be built is
        // tried again each time it comes back.
        if (currentBannerIndex in sentBannerSlideShowIndices) return@LaunchedEffect
        val pingback = buildSlideShowPingback(itemDataModel, banner) ?: return@LaunchedEffect
        PingbackHelper2.sendItemShow(
            rpage = pingback.rpage,
            block = pingback.block,
            seat = pingback.rseat,
            params = pingback.params,
        )
        sentBannerSlideShowIndices.add(currentBannerIndex)
    }

    if (realCount > 1) {
        // 标记一次“程序性翻页”，用于保证自动翻页与手动滑动互不干扰。
        val isProgrammaticAdvance = remember { AtomicBoolean(false) }
        // 手动滑动后重置自动翻页计时器（通过 epoch 变更触发 LaunchedEffect 重新进入 delay）。
        val autoPlayResetEpoch = remember { mutableIntStateOf(0) }

        // Tracks page changes; only changes seen while the programmatic flag is clear, such as
        // user swipes, bump the epoch.
        LaunchedEffect(pagerState) {
            var lastPage = pagerState.currentPage
            snapshotFlow { pagerState.currentPage }.collect { page ->
                if (page != lastPage) {
                    if (!isProgrammaticAdvance.get()) {
                        autoPlayResetEpoch.intValue += 1
                    }
                    lastPage = page
                }
            }
        }

        // Any change to these keys cancels the running loop and starts a fresh 5000 ms wait, which
        // is how both the epoch bump and a visibility change reset or stop the timer.
        LaunchedEffect(pagerState, realCount, fakePageCount, autoPlayResetEpoch.intValue, shouldAutoPlay) {
            if (!shouldAutoPlay) return@LaunchedEffect
            while (true) {
                delay(5000)
                // The flag stays set for the whole animation so the collector above does not treat
                // intermediate pages as a swipe, and finally clears it even when the animation is
                // cancelled.
                isProgrammaticAdvance.set(true)
                try {
                    val current = pagerState.currentPage
                    val next = current + 1
                    val realIndex = next % realCount
                    // Logs the index shown before the move alongside the target banner index.
                    DebugLog.debug("HomeTurnPlayBannerBlock", "auto advance: bannerIndex $currentBannerIndex -> $realIndex")
                    // At the end of the range, for example current 2999 with 3 banners, it jumps
                    // without animation to 1500 + 2999 % 3 = 1502, which shows the same banner, so
                    // that tick does not move to a new banner.
                    if (next < fakePageCount) {
                        pagerState.animateScrollToPage(next)
                    } else {
                        val rebased = realCount * 500 + (current % realCount)
                        pagerState.scrollToPage(rebased)
                    }
                } finally {
                    isProgrammaticAdvance.set(false)
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4.0555553f)
            .clip(bannerShape)
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                // Recomputed on every layout pass; any non-zero bounds with the view shown count
                // as visible.
                visible = view.isShown && bounds.width > 0f && bounds.height > 0f
            }
    ) {
        // One extra page is composed on each side, so the neighbouring image is already composed
        // before it slides in.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            userScrollEnabled = true
        ) { fakeIndex ->
            val index = fakeIndex % realCount
            val banner = banners.getOrNull(index) ?: return@HorizontalPager
            CMPImage.Image(
                url = banner.cover ?: "",
                modifier = Modifier.fillMaxSize().clickable {
                    // Navigation starts before the click pingback; unlike show events, clicks are
                    // sent on every tap whenever a pingback can be built.
                    ActivityRouter.getInstance().start(context, banner.registerInfo)
                    buildSlideShowPingback(itemDataModel, banner)?.let { pingback ->
                        PingbackHelper2.sendClickWithParams(
                            rpage = pingback.rpage,
                            block = pingback.block,
                            rseat = pingback.rseat,
                            params = pingback.params,
                        )
                    }
                },
                contentScale = ContentScale.Crop
            )
        }
        // Placed after the pager in the Box so the gradient and dots draw over the images along
        // the bottom edge.
        BannerPagerDotIndicators(
            count = realCount,
            selected = currentBannerIndex,
            modifier = Modifier
                .fillMaxWidth()
                .height(indicatorHeight)
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Returns null unless the banner has non-empty pingback data and the parent card's page has an
 * rPage. It copies the banner data, adds is_cache, then copies page statistics only into keys that
 * are missing or empty, so banner values win. The block and rseat fields are read from the
 * banner's own data, not the merged map, so a blank rseat stays blank even if the page supplies
 * one.
 */
private fun buildSlideShowPingback(itemDataModel: CardViewDataModel.ItemCard, item: BannerItem): MergedBannerItemPingback? {
    val itemPingback = item.itemPingback
    val itemData = itemPingback?.data
    if (itemData.isNullOrEmpty()) return null
    val pageData = itemDataModel.parentCard?.card?.pageData ?: return null
    val rPage = pageData.statistics?.rPage ?: return null
    val params = itemData.toMutableMap().apply {
        // Written before the merge, so a page statistics entry named is_cache cannot replace it.
        this["is_cache"] = if (pageData.isCache) "1" else "0"
        pageData.statistics?.data?.forEach { (key, value) ->
            if (this[key].isNullOrEmpty()) {
                this[key] = value
            }
        }
    }
    return MergedBannerItemPingback(
        rPage,
        itemData["block"],
        params,
        itemData["rseat"]
    )
}
