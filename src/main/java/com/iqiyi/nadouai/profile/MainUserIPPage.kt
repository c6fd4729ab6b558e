/*
 * Builds a profile page that shows a single-column feed loaded from an aggregation endpoint, drawn
 * over a background image, with a top bar on top. The feed reports its scroll offset, and that
 * offset sets how opaque the top bar's background is. A coroutine started once passes background
 * URLs from the feed's view model into shared state. PageBackgroundView reads that state and shows
 * a bundled animated drawable while it is empty. The top bar's back action calls refresh on the
 * data source.
 */
@file:JvmName("MainUserIPViewsKt")

package com.iqiyi.nadouai.profile

import android.text.TextUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.mvi.OnLifecycleEvent
import com.iqiyi.nadouai.base.page.ComposeWaterfallScreen
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.base.page.PageViewModel
import com.iqiyi.nadouai.profile.viewmodel.ProfilePageState
import com.velreren.video.qyui.ThemeLocals
import app.compose.CMPImage
import org.velreren.video.router.registry.RegistryBean
import app.topbar.QYTopBar

@Composable
fun MainUserIPPage(dataSource: PageDataSource?, bean: RegistryBean?) {
    // A null bean, a null map or a missing key all fall back to "1", so the back icon is shown by
    // default.
    val showBack = bean?.bizParamsMap?.get("showBack") ?: "1"
    // Only the exact string "1" enables the back action; any other value, such as "true", hides
    // it.
    val hasBackIcon = TextUtils.equals("1", showBack)
    val profileViewModel: ProfilePageState = viewModel(key = "MainUserIPPage") {
        ProfilePageState()
    }
    val context = LocalContext.current
    OnLifecycleEvent(profileViewModel)
    // 瀑布流页面配置
    val pageState: PageState = remember {
        PageConfig2().apply {
            horizontalSpacing = 2f
            columnCount = 1
            verticalSpacing = 12f
            enableLoading = true
            val params = mutableMapOf("page_size" to "20")
            if (params.isNotEmpty()) {
                extraParams = params
            }
            url = "api.example/home/er/ip/continuation/aggregation_page"
            enableRefresh = true
            channelKey = "user_ip_continue"
            cacheEnabled = false
            enableLoadMore = true
            startPadding = 15
            endPadding = 15
        }.build()
    }
    // The key depends on the channel key, here giving "commonWaterfallScreenVM_user_ip_continue".
    // Two screens with the same channel key would therefore share one view model.
    val viewModel: PageViewModel = viewModel(
        key = "commonWaterfallScreenVM_${pageState.builder.channelKey}"
    ) {
        PageViewModel(pageState)
    }

    val backgroundImage = remember { mutableStateOf<String?>("") }

    val fontLevel = ThemeLocals.LocalFontLevel.current
    // Recomputed only when the font level changes.
    val tobBarHeight = remember(fontLevel.ordinal) { fontLevel.getScaleSizePerLevelAddSixPixel(40f).dp }
    val topBarBackgroundColor = Color(0xE9101114)
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    // 顶栏完全不透明时的滚动距离
    val maxScrollOffset = tobBarHeight + 10.dp
    // The ratio of offset to maxScrollOffset, clamped to 0..1. For example, with a maximum of 50,
    // an offset of 25 gives 0.5, an offset of 80 gives 1, and a negative offset gives 0.
    val calculatedAlpha = remember(scrollOffset.floatValue, maxScrollOffset) {
        if (maxScrollOffset.value > 0) {
            (scrollOffset.floatValue / maxScrollOffset.value).coerceIn(0f, 1f)
        } else {
            0f
        }
    }
    // Runs once for the life of the composition. Each result with an IP background image sets
    // the background, and results without one leave the last value in place.
    LaunchedEffect(Unit) {
        collectIpBackground(viewModel, backgroundImage)
    }
    val pageSlot = remember { PageSlot() }
    // Children are drawn in order, so the background sits at the bottom, the feed above it, and
    // the top bar over both.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // 背景图
        PageBackgroundView(
            bg = backgroundImage,
            modifier = Modifier.fillMaxWidth()
        )
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            ComposeWaterfallScreen(
                pageConfig = pageState,
                viewModel = viewModel,
                eventHandler = CommonEventHandler,
                pageDataSource = dataSource,
                pageSlot = pageSlot,
                onScrollOffsetChange = { value ->
                    scrollOffset.floatValue = value
                }
            )
        }
        QYTopBar(
            text = "",
            onBack = if (hasBackIcon) ({
                dataSource?.refresh()
            }) else null,
            backgroundColor = topBarBackgroundColor.copy(alpha = calculatedAlpha),
        )
    }
}

/**
 * 页面背景视图
 */
@Composable
fun PageBackgroundView(
    bg: MutableState<String?>,
    modifier: Modifier
) {
    // isEmpty treats null and "" the same, so the !! below runs only on a non-empty URL. Because
    // the state starts as "", the fallback animation shows until a URL arrives.
    if (!TextUtils.isEmpty(bg.value)) {
        CMPImage.Image(
            url = bg.value!!,
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    } else {
        CMPImage.AnimatedImage(
            LocalContext.current,
            R.drawable.nd_ip_bg,
            modifier,
            ContentScale.FillWidth,
        )
    }
}
