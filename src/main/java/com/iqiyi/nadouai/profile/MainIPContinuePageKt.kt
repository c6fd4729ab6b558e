/*
 * Shows a full-screen, single-column paged list with a top bar laid over it that fades in as the
 * list scrolls. The router params choose the endpoint, the request params, the view-model keys,
 * whether a back arrow appears and whether a top background image is drawn. The list reports its
 * scroll offset into one float state, and two alphas derived from it fade the right button and the
 * bar background separately. A launched collector gets the page view model plus the binder, tag
 * and title states, and the right button reads all three.
 */
@file:JvmName("MainIPContinuePageKt")

package com.iqiyi.nadouai.profile

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.mvi.OnLifecycleEvent
import com.iqiyi.nadouai.base.page.ComposeWaterfallScreen
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.base.page.PageLoadAction
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.LoadingUIType
import com.iqiyi.nadouai.base.page.PageViewModel
import com.iqiyi.nadouai.home.card.TopBackground
import com.iqiyi.nadouai.profile.viewmodel.ProfilePageEvent
import com.velreren.video.qyui.GradientBorderBackground
import com.velreren.video.qyui.ThemeLocals
import debug.DebugLog
import org.velreren.video.router.registry.RegistryBean
import app.topbar.QYTopBar

/**
 * 主IP接续内容页
 */
@Composable
fun MainIPContinuePage(
    dataSource: PageDataSource?,
    params: RegistryBean?,
) {

    // 是否需要展示返回按钮
    val showBack = params?.bizExtendParams?.get("showBack") ?: "1"
    // When showBack is missing it falls back to "1", so the back arrow is shown unless the extend
    // params ask for something else.
    val useBack = TextUtils.equals("1", showBack)

    // The biz params win over the extend params for both from and from_page, and an empty string
    // is used when neither has the key.
    val from = params?.bizParamsMap?.get("from") ?: params?.bizExtendParams?.get("from") ?: ""
    val fromPage =
        params?.bizParamsMap?.get("from_page") ?: params?.bizExtendParams?.get("from_page") ?: ""


    // The params map's text goes into the key, so different params get separate view-model
    // instances; null params give a key ending in "null".
    val vmKey = "UserStoryContinueVM${params?.bizParamsMap?.toString()}"
    val profileEventVM: ProfilePageEvent = viewModel(key = vmKey) {
        ProfilePageEvent()
    }

    if (DebugLog.enabled) {
        DebugLog.debugFormat("MainUserContinuePage", "MainUserContinuePage params:$params")
    }
    val context = LocalContext.current

    OnLifecycleEvent(profileEventVM)

    LaunchedEffect(Unit) {
    }

    DisposableEffect(Unit) {
        onDispose {
        }

    }

    // page_size starts at "20", but the putAll below replaces it when the biz params carry their
    // own page_size.
    val bizParamMap: MutableMap<String, String> = mutableMapOf<String, String>().also {
        it["page_size"] = "20"
    }
    params?.bizParamsMap?.let { bizParamMap.putAll(it) }

    // Built once per composition, so later changes to params or from do not rebuild the config.
    // One column with 12dp between items; the span stays the builder's default (one column).
    // The request params are the biz params plus the dynamic from / from_page pair.
    val extraHeader: PageState = remember {
        PageConfig2().apply {
            columnCount = 1
            enableLoadMore = true
            verticalSpacing = 12f
            enableRefresh = true
            // With map plus, the right-hand operand wins, so from and from_page here replace any
            // same-named keys taken from the biz params.
            extraParams = bizParamMap + mutableMapOf(
                "from" to from,
                "from_page" to fromPage

            )
            // Only from == "1" loads end_page; any other value, including empty, loads start_page.
            url = if (from == "1") {
                "content-api.example/home/er/ip/continuation/end_page"
            } else {
                "content-api.example/home/er/ip/continuation/start_page"
            }
            // The view-model key of the page (see pageVM below).
            channelKey = "userStoryContinueVM${params?.bizParamsMap?.toString()}"
            // A placeholder (skeleton) instead of the loading circle while the first page loads.
            loadingUiType = LoadingUIType.SKELETON
            // No start/end/top padding around the list.
            startPadding = 0
            endPadding = 0
            topPadding = 0
        }.build()
    }

    // The key is derived from the config's channelKey, which ties this view model to the same params.
    val pageVM: PageViewModel = viewModel(
        key = "commonWaterfallScreenVM_${
            extraHeader.builder.channelKey
        }"
    ) { PageViewModel(extraHeader) }

    val fontSize = ThemeLocals.LocalFontLevel.current

    // The anchor is 170dp for from == "1" and 105dp otherwise; it is keyed on font level but does
    // not depend on it.
    val anchorY = remember(fontSize.ordinal) {
        if (from == "1") 36.dp + 134.dp else 36.dp + 69.dp
    }
    val boxLogoFadeHeight = remember(fontSize.ordinal) {
        fontSize.getScaleSizePerLevelAddSixPixel(10f).dp
    }
    val boxLogoTopHeight = remember(fontSize.ordinal) {
        fontSize.getScaleSizePerLevelAddSixPixel(40f).dp
    }

    // Both the bar and the 5dp strip below use this colour with its alpha replaced by
    // titleTopAlphaFinal, so they fade in together.
    val topBarBackgroundColor: Color = Color(0xE9101114)

    // Holds the latest list scroll offset rather than an alpha, and starts at 0 so the bar and
    // button begin fully transparent.
    var boxLogoTopAlpha by remember {
        mutableFloatStateOf(0F)
    }

    // 根据滚动偏移计算透明度
    val boxLogoTopAlphaFinal = remember(boxLogoTopAlpha, boxLogoFadeHeight) {
        if (anchorY.value > 0) {
            // The offset is read as dp; for example, with anchor 105dp and a fade height of 10dp,
            // an offset of 110 gives 0.5, and 120 or more gives 1.
            val alpha = (boxLogoTopAlpha.dp - anchorY) / boxLogoFadeHeight
            alpha.coerceAtMost(1f).coerceAtLeast(0f)
        } else 0F
    }


    // The bar background fades from the very top, so an offset of half the top height gives 0.5,
    // well before the button starts to show.
    val titleTopAlphaFinal = remember(boxLogoTopAlpha, boxLogoTopHeight) {
        if (anchorY.value > 0) {
            (boxLogoTopAlpha.dp / boxLogoTopHeight).coerceAtMost(1f).coerceAtLeast(0f)
        } else 0F
    }

    // Stays null until the collector sets it, and until then a tap on the right button does
    // nothing.
    val moreEventBinder = remember { mutableStateOf<CardEventBinder?>(null) }
    val pageSlot = remember { PageSlot() }

    val topBarContext = LocalContext.current

    // Holds the background image passed to TopBackground, which is drawn only for from == "1" and
    // a non-empty value.
    val tag = remember {
        mutableStateOf("")
    }

    // Default button text until the collector supplies another one.
    val titleContent = remember { mutableStateOf("去接龙") }

    // Runs on every page result: the first card's binder drives the right button, the page's
    // background image and right-button text replace the defaults when present.
    LaunchedEffect(Unit) {
        collectMainIPContinuePageState(pageVM, moreEventBinder, tag, titleContent)
    }

    // Only the from != "1" layout adds navigation-bar padding.
    Box(
        modifier = if (from == "1") Modifier
            .fillMaxSize()
            .background(Color.Transparent)
        else Modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .background(Color.Transparent),

        ) {

        if (from == "1" && tag.value.isNotEmpty()) {
            TopBackground(bgImg = tag.value)
        }

        // Box draws later children on top, so the list sits under the top bar Column declared
        // after it.
        Box(modifier = Modifier.fillMaxWidth()) {

            // Each scroll callback writes the offset state, which recomputes both remembered
            // alphas and recomposes the bar and button.
            ComposeWaterfallScreen(
                pageConfig = extraHeader,
                viewModel = pageVM,
                eventHandler = CommonEventHandler,
                pageDataSource = dataSource,
                pageSlot = pageSlot,
                onScrollOffsetChange = { offset ->
                    boxLogoTopAlpha = offset
                })
        }

        Column(modifier = Modifier) {

            // Remembering the lambda keyed on dataSource keeps the same instance across
            // recompositions until the data source changes.
            val onBackArrowClicked: (() -> Unit)? =
                if (useBack) {
                    remember(dataSource) {
                        {
                            // 关闭 (the page's navigation back)
                            dataSource?.refresh()
                        }
                    }
                } else null

            // The bar has no title text; its only content is the back arrow and the right button,
            // whose alpha follows the offset.
            QYTopBar(
                text = "",
                onBack = onBackArrowClicked,
                actions = {
                    RightMore(
                        context = topBarContext,
                        text = titleContent.value,
                        cardEventBinder = moreEventBinder.value,
                        alpha = boxLogoTopAlphaFinal
                    )
                },
                padding = PaddingValues(
                    start = 15.dp,
                    end = 15.dp,
                ),
                backgroundColor = topBarBackgroundColor.copy(
                    alpha = titleTopAlphaFinal
                )
            )

            // A 5dp strip under the bar extends the same faded background.
            Box(
                modifier = Modifier
                    .height(5.dp)
                    .fillMaxWidth()
                    .background(topBarBackgroundColor.copy(alpha = titleTopAlphaFinal))
            )

        }
    }
}

/**
 * 顶部栏右侧按钮
 */
@Composable
fun RightMore(
    context: Context,
    text: String?,
    cardEventBinder: CardEventBinder?,
    alpha: Float,
) {
    // Kept across recompositions and paired with indication = null, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier.alpha only changes drawing, so the button still takes clicks while it is faded out.
    GradientBorderBackground(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                // The same block click as the story-top card's button.
                onClick = { cardEventBinder?.let { PageLoadAction(1, it, context).invoke() } }
            )
            .alpha(alpha)
            .wrapContentWidth()
            .height(30.dp),
        startColor = Color(0xF2FFFFFF),
        endColor = Color(0x66FFFFFF),
        backgroundColor = Color(0x0DFFFFFF),
        strokeWidth = 0.5.dp,
        cornerRadius = 15.dp,
    ) {
        // A null text shows as an empty label inside the bordered pill.
        Text(text = text ?: "")
    }
}
