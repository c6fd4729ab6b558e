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
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.base.page.PageViewModel
import com.iqiyi.nadouai.profile.viewmodel.ProfilePageState
import com.velreren.video.qyui.ThemeLocals
import app.compose.CMPImage
import org.velreren.video.router.registry.RegistryBean
import widget.CMPResImage
import app.topbar.QYTopBar

@Composable
fun MainUserIPPage(dataSource: PageDataSource?, bean: RegistryBean?) {
    // A missing bean or a missing "showBack" entry counts as "1". Any other value passes no back
    // handler to the top bar.
    val showBack = bean?.bizParamsMap?.get("showBack") ?: "1"
    val hasBackIcon = TextUtils.equals("1", showBack)
    val profileViewModel: ProfilePageState = viewModel(key = "MainUserIPPage") {
        ProfilePageState()
    }
    val context = LocalContext.current
    com.iqiyi.nadouai.base.mvi.OnLifecycleEvent()
    // 瀑布流页面配置
    val pageState: PageState = remember {
        PageConfig2().apply {
            horizontalSpacing = { 2.dp }
            columnCount = 1
            verticalSpacing = 12.dp
            enableLoading = true
            val params = mutableMapOf("page_size" to "20")
            if (params.isNotEmpty()) {
                extraParams = params
            }
            pageTag = "api.example/home/er/ip/continuation/aggregation_page"
            enableRefresh = true
            channelKey = "user_ip_continue"
            enableCache = false
            enableLoadMore = true
            paddingStart = 15
            paddingEnd = 15
            showHeader = false
            showFooter = false
            enableExposure = true
        }.build()
    }
    // The key comes from channelKey ("commonWaterfallScreenVM_user_ip_continue"), so any screen
    // with the same channelKey in the same store gets this same PageViewModel.
    val viewModel: PageViewModel = viewModel(
        key = "commonWaterfallScreenVM_${pageState.config.channelKey}"
    ) {
        PageViewModel(pageState)
    }

    var backgroundImage = remember { mutableStateOf("") }

    val fontLevel = ThemeLocals.LocalFontLevel.current
    // Recomputed only when the font level changes.
    val tobBarHeight = remember(fontLevel.ordinal) { fontLevel.getScaleSizePerLevelAddSixPixel(40f).dp }
    val topBarBackgroundColor = Color(0xE9101114)
    val scrollOffset = remember { mutableFloatStateOf(0f) }
    // 顶栏完全不透明时的滚动距离
    val maxScrollOffset = tobBarHeight + 10.dp
    // Alpha grows linearly with scroll and is clamped to [0, 1]. For example, if maxScrollOffset
    // is 50, an offset of 25 gives 0.5, and anything from 50 up gives 1. A non-positive maximum
    // gives 0 instead of dividing by zero.
    val calculatedAlpha = remember(scrollOffset.floatValue, maxScrollOffset) {
        if (maxScrollOffset.value > 0) {
            (scrollOffset.floatValue / maxScrollOffset.value).coerceIn(0f, 1f)
        } else {
            0f
        }
    }
    // Runs once for the life of the composition. Each emission with a non-null IPInfo sets the
    // background, and emissions without it leave the last value in place.
    LaunchedEffect(Unit) {
        viewModel.pageData.collect { data ->
            data.IPInfo?.let { ip ->
                backgroundImage.value = app.store.BgImg
            }
        }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // 背景图
        PageBackgroundView(
            bg = backgroundImage,
            modifier = Modifier.fillMaxWidth()
        )
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            ComposeWaterfallScreen(
                pageState = pageState,
                viewModel = viewModel,
                voiceHandler = CommonEventHandler.instance,
                dataSource = dataSource,
                onScroll = { value ->
                    scrollOffset.floatValue = value.toFloat()
                }
            )
        }
        // Declared last so it draws above the list and background.
        QYTopBar(
            title = "",
            onBackClick = if (hasBackIcon) ({
                dataSource?.onActivityFinish()
            }) else null,
            patternBackgroundColor = topBarBackgroundColor.copy(alpha = calculatedAlpha),
            showBottomShadow = false
        )
    }
}

/**
 * 页面背景视图
 */
@Composable
fun PageBackgroundView(
    bg: MutableState<String>,
    modifier: Modifier
) {
    // The initial state is "", so the local drawable shows until data supplies an image.
    if (!TextUtils.isEmpty(bg.value)) {
        CMPImage.Image(
            url = bg.value,
            modifier = modifier,
            contentScale = ContentScale.FillWidth
        )
    } else {
        CMPResImage(
            resId = R.drawable.nd_ip_bg,
            modifier = modifier,
        )
    }
}
