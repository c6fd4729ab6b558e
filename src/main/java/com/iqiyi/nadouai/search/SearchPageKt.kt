/*
 * Builds the Compose search screen: SearchPage gets a SearchViewModel through a factory keyed
 * "SearchPage" and hands it to SearchPageContent, which places SearchTopBar above an area driven
 * by the collected uiState. Top-bar callbacks only send SearchIntent values, and the screen reacts
 * through the view model's uiState, submittedKeyword and suggestionsVisible. In the Idle2 state,
 * that area stacks up to three layers in draw order. First comes a one-column recommendation list
 * seeded with a prebuilt card, then an embedded two-column result waterfall for a submitted
 * keyword in the "common" scene, then a blank overlay that dismisses on tap while suggestions are
 * visible. Each layer fills the area and paints backgroundColor, so a later layer covers the ones
 * beneath it.
 */
@file:JvmName("SearchPageKt")

package com.iqiyi.nadouai.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardStateImpl
import com.iqiyi.nadouai.base.card.CardViewDataBuilder
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CardViewTypeItem
import com.iqiyi.nadouai.base.page.ComposeCommonWaterfallScreen
import com.iqiyi.nadouai.base.page.ComposeWaterfallScreen
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.base.page.PageState
import com.iqiyi.nadouai.base.page.PageViewModel
import com.iqiyi.nadouai.home.bean.Item
import com.iqiyi.nadouai.home.bean.ItemData
import com.iqiyi.nadouai.search.view.SearchTopBar
import com.iqiyi.nadouai.search.viewmodel.SearchIntent
import com.iqiyi.nadouai.search.viewmodel.SearchUiState
import com.iqiyi.nadouai.search.viewmodel.SearchViewModel
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.video.router.registry.RegistryBean

/**
 * Shared by every full-size container here, so stacked layers look continuous and an upper layer
 * fully covers a lower one.
 */
private val backgroundColor = Color(0xFF14161A)

/**
 * 没有搜索结果时，展示默认的搜索页面，这里写死了默认的热门视频推荐，通过传参数的方式来展示
 */
@Composable
fun SearchDefaultContent(
    hint: String?, onClickSearch: (keyword: String, from: String, videoId: String) -> Unit,
    recommendList: List<CardViewDataModel.CardDataItem<*>>?
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // pointerInput keyed on Unit installs the tap detector once, so the lambda keeps the
    // focusManager and keyboardController from the first composition; keyboardController can be
    // null, hence the safe call.
    val clearFocusModifier = Modifier.pointerInput(Unit) {
        detectTapGestures(onTap = { focusManager.clearFocus(); keyboardController?.hide() })
    }

    // navigationBarsPadding keeps the recommendation list clear of the system navigation bar.
    Box(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .background(backgroundColor)
            .then(clearFocusModifier),
        contentAlignment = Alignment.TopStart
    ) {
        // Remembered without a key, so the config is built once. It uses one column with span 1 at
        // every position and no spacing, and it has no refresh, no load-more and no empty view.
        val pageConfig = remember {
            PageConfig2().apply {
                spanProvider = { _, _ -> 1 }
                columnCount = 1
                horizontalSpacing = 0.dp.value
                verticalSpacing = 0.dp.value
                pageTag = "api.example/home/er/search/recommendation"
                enableLoadMore = false
                channelKey = "api.example/home/er/search/recommendation"
                initialPage = 5
                pageSize = 15
                preloadDistance = 15
                enableRefresh = false
                enableEmptyView = false
                initialRefreshing = false
                emptyText = ""
            }.build()
        }

        // channelKey is a constant string here, so this remember never recomputes; it only holds
        // the shared CommonEventHandler object.
        val commonEventHandler = remember(pageConfig.builder.channelKey) {
            CommonEventHandler
        }
        // Keyed only on commonEventHandler, so the handler is rebuilt only when that changes, and
        // it keeps the onClickSearch passed at that time.
        val composeEventHandler = remember(key1 = commonEventHandler) {
            CardInteractionHandler(commonEventHandler, onClickSearch)
        }
        // recommendList may be null; it is passed through unchanged to be installed as initial
        // cards.
        SearchWaterfallScreenWithInitialData(
            pageState = pageConfig,
            waterfallEventHandler = composeEventHandler,
            dataList = recommendList
        )
    }
}

@Composable
fun SearchPage(
    videoDataSource: PageDataSource?,
    videoPageSlot: PageSlot?,
    registry: RegistryBean?
) {
    val context = LocalContext.current
    // Rebuilt when registry, context or videoDataSource changes. However, viewModel() with a fixed
    // key returns any existing SearchViewModel from the store, so the initializer is used only
    // when the model is first created.
    val viewModelInitializer = remember(registry, context, videoDataSource) {
        SearchViewModelInitializer(registry, context, videoDataSource)
    }
    val viewModel: SearchViewModel = viewModel(factory = viewModelFactory {
        addInitializer(SearchViewModel::class, viewModelInitializer)
    }, key = "SearchPage")

    // Keyed on Unit, so showSearchPage runs once each time SearchPage enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        showSearchPage(viewModel)
    }

    SearchPageContent(videoPageViewModel = viewModel, videoDataSource, videoPageSlot)
}

/**
 * 搜索页面
 *
 * @param videoPageViewModel 搜索viewModel
 */
@Composable
fun SearchPageContent(
    videoPageViewModel: SearchViewModel,
    videoDataSource: PageDataSource?,
    videoPageSlot: PageSlot?,
) {
    // collectAsState recomposes this function on each uiState emission; only the Idle2 state
    // renders anything below the top bar.
    val searchUiState by videoPageViewModel.uiState.collectAsState()
    val submittedKeyword = videoPageViewModel.submittedKeyword
    val focusManager = LocalFocusManager.current
    // Shared with SearchTopBar as keyboardShow and with installSearchPageHandler, so both work on
    // the same focus flag.
    val isFocused = remember { mutableStateOf(false) }

    // Re-runs when the slot instance changes, so a new slot also gets the handler installed.
    LaunchedEffect(key1 = videoPageSlot) {
        installSearchPageHandler(videoPageSlot, videoPageViewModel, isFocused)
    }

    // 使用Column包装所有内容
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部搜索栏
        SearchTopBar(
            keyword = videoPageViewModel.keyword.value,
            keyboardShow = isFocused,
            onKeywordChange = { videoPageViewModel.sendIntent(SearchIntent.OnInputChanged(it)) },
            onClearClick = { videoPageViewModel.sendIntent(SearchIntent.ClearInput) },
            onSearchClick = { videoPageViewModel.sendIntent(SearchIntent.DoSearch(videoPageViewModel.getKeyword(), null)) },
            onBackClick = { videoPageViewModel.sendIntent(SearchIntent.NavigateBack) },
            onFocusChange = { videoPageViewModel.sendIntent(SearchIntent.OnFocusChanged(it)) }
        )
        // weight(1f) gives this Box the height left below the top bar; its children are stacked in
        // order, and later ones are drawn on top.
        Box(
            modifier = Modifier.fillMaxSize().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // 根据状态展示内容
            when (searchUiState) {
                is SearchUiState.Idle2 -> {
                    // Remembered without a key, so the single placeholder card is built once with
                    // the scene read at that moment. It wraps an Item with an empty ItemData, and
                    // the card type is copied from the item.
                    val emptyList: MutableState<List<CardViewDataModel.CardDataItem<*>>> = remember {
                        val item = Item(2147483646, ItemData())
                        val builder = CardViewDataBuilder.ItemCardBuilder().apply {
                            putAttribute("scene", videoPageViewModel.getScene())
                            cardType = item.itemType
                            this.item = item
                        }
                        val cardItem = CardViewDataModel.ItemCard(builder)
                        val cardGroup = CardViewTypeItem(CardStateImpl().apply { cardItems = listOf(cardItem) })
                        mutableStateOf(cardGroup.getItems())
                    }
                    // The scene goes in as the hint argument, and the click callback drops the
                    // from value and searches with the keyword and videoId.
                    SearchDefaultContent(videoPageViewModel.getScene(),
                        { keyword, _, videoId ->
                            videoPageViewModel.sendIntent(SearchIntent.DoSearch(keyword, videoId))
                        }, emptyList.value)
                    // Results appear only for a non-null, non-empty submitted keyword; searchId is
                    // that keyword's entry in videoIds and is null when it has none.
                    submittedKeyword.value?.takeIf { it.isNotEmpty() }?.let { keyword ->
                        val searchId = videoPageViewModel.videoIds[keyword]
                        // Keyed on the keyword, so focus is cleared once per newly submitted
                        // keyword rather than on every recomposition.
                        LaunchedEffect(key1 = keyword) {
                            focusManager.clearFocus()
                        }
                        // Results are embedded only for the "common" scene; other scenes add no
                        // layer here.
                        when (videoPageViewModel.getScene()) {
                            //展示搜索结果页面
                            "common" -> SearchResultContent(videoPageViewModel.getScene(), keyword, searchId)
                            "material" -> {}
                        }
                    }
                    // Checked after the results layer, so a visible suggestion overlay covers both
                    // the default and the result layers.
                    val visible = videoPageViewModel.suggestionsVisible
                    if (visible.value) {
                        SearchSuggestionContent()
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * 搜索页面，搜索结果页面落地，这里没有使用跳转，而是嵌入当前页面
 *
 */
@Composable
fun SearchResultContent(
    scene: String?,
    keyword: String, searchId: String?,
) {
    // key(keyword) discards every remembered value inside when the keyword changes, so a new
    // search gets a fresh config, PageSlot and handler instead of the previous list's state.
    key(keyword) {
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Also keyed on the keyword, which matches the outer key() reset.
            val pageConfig = remember(key1 = keyword) {
                PageConfig2().apply {
                    //多列布局/瀑布流
                    spanProvider = { position, _ ->
                        when (position % 3) {
                            // With columnCount 2, positions 0 and 1 take one column each and
                            // position 2 spans both. For example, position 7 gives 7 % 3 = 1, a
                            // half-width card, and position 8 gives 2, a full-width card.
                            0, 1 -> 1
                            else -> 2 // 瀑布流
                        }
                    }
                    //多列布局
                    columnCount = 2
                    initialLoading = true
                    pageTag = "api.example/home/er/search/result"
                    pageSize = 5
                    preloadDistance = 5
                    //上拉加载更多
                    enableLoadMore = true
                    // videoId falls back to an empty string when no id is mapped, so both keys are
                    // always present in extraParams.
                    mutableMapOf(
                        "keyword" to keyword,
                        "videoId" to (searchId ?: "")
                    ).takeIf { it.isNotEmpty() }?.also { extraParams = it }
                    //加入缓存key
                    channelKey = "api.example/home/er/waterfall${keyword}"
                    // 禁用下拉刷新
                    enableRefresh = false
                    //显示空布局文案
                    enableEmptyView = true
                    emptyText = "抱歉，没有找到相关视频"
                    initialRefreshing = true
                }.build()
            }

            // channelKey embeds the keyword, so the tag and the cache entry differ for each search
            // term.
            val tag = pageConfig.builder.channelKey
            // Keyed on tag, which changes with the keyword, so each search term gets its own slot.
            val pageSlot = remember(key1 = tag) {
                PageSlot()
            }
            // 使用全局的 CommonEventHandler 处理默认的点击事件
            val commonEventHandler = remember(key1 = tag) {
                CommonEventHandler
            }
            // Search results are always rendered with the dark theme. The keyword's hash is the
            // external refresh trigger, so a new keyword reloads the list.
            ThemeLocals.ProvideAppTheme(AppTheme.DARK, null, null) {
                ComposeCommonWaterfallScreen(pageConfig, commonEventHandler, null, pageSlot, keyword.hashCode().toLong(), false)
            }
        }
    }
}

/**
 * 搜索建议内容组件
 *
 */
@Composable
fun SearchSuggestionContent() {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // 缓存一个“点击空白时清焦点 + 收键盘”的点击处理
    val source = remember { MutableInteractionSource() }
    // Keyed on focusManager and keyboardController, so the action is rebuilt if either composition
    // local changes.
    val clearOnTap = remember(focusManager, keyboardController) {
        ClearSearchFocusAction(focusManager, keyboardController)
    }

    // A full-size blank layer with no children. indication = null removes the press ripple, and
    // any tap on it runs clearOnTap.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = { clearOnTap.invoke() }
            ),
        contentAlignment = Alignment.TopStart
    ) {
    }
}

/**
 * 搜索默认内容组件
 * 使用PageViewModel加载预置数据
 */
@Composable
fun SearchWaterfallScreenWithInitialData(
    pageState: PageState,
    waterfallEventHandler: CardEventHandler,
    dataList: List<CardViewDataModel.CardDataItem<*>>?
) {
    // The view model key includes channelKey, so different channels get separate PageViewModel
    // instances while the same channel reuses one.
    val tag = "commonWaterfallScreenVM_" + pageState.builder.channelKey
    // ViewModel 按 tag 复用
    val viewModel: PageViewModel = viewModel(key = tag) {
        // This factory runs only when no model exists for the key yet, so a later pageState is not
        // applied to an existing model.
        PageViewModel(pageState)
    }

    // Keyed on Unit, so dataList is installed only when this composable first enters composition;
    // a list passed in on a later recomposition is not installed.
    LaunchedEffect(Unit) {
        installInitialCards(
            dataList, viewModel,
            true
        )
    }

    // No data source or slot is passed, so the waterfall depends on the view model that received
    // the initial cards above.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 使用预加载数据的瀑布流
        ComposeWaterfallScreen(
            pageConfig = pageState,
            viewModel = viewModel,
            eventHandler = waterfallEventHandler,
            pageDataSource = null,
            pageSlot = null
        )
    }
}
