/*
 * Shows one channel tab as a waterfall feed configured from the tab's id and url, or a placeholder
 * empty view when either of them is empty. The page config, the page slot and the effect object
 * are each remembered under keys, so they are rebuilt only when the channel or the handlers
 * change. The slot is how auto-refresh and ChannelPageEffect reach the page currently shown.
 * Channel id "1" turns on skeleton loading and an auto-refresh tied to isSelected.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import com.iqiyi.nadouai.base.action.CommonEventHandler
import com.iqiyi.nadouai.base.page.ComposeCommonWaterfallScreen
import androidx.compose.ui.Modifier
import com.iqiyi.nadouai.base.page.LoadingUIType
import com.iqiyi.nadouai.base.page.PageAutoRefreshConfig
import com.iqiyi.nadouai.base.page.PageConfig2
import com.iqiyi.nadouai.base.page.PageDestroyStrategy
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.base.page.UsePageAutoRefresh
import com.iqiyi.nadouai.nav.top.TabStyle
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.widget.EmptyViewType
import debug.DebugLog
import app.topbar.EmptyView

@Composable
fun MainChannelPage(tabCfg: TabStyle, isSelected: Boolean, onTabClick: ((Any?) -> Unit)?, onItemClick: ((Any?) -> Unit)?, pagerHandler: (Any?) -> Unit, tabEventHandler: (Any?) -> Unit, insertDataHandler: (Any?) -> Unit) {
    DebugLog.debug("MainChannelPage", "MainChannelPage:[" + TabStyle.StyleText.getText(tabCfg) + "] " + tabCfg.hashCode())

    // Keyed on Unit, so the tab-show log runs once each time this page enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        logTabShow(tabCfg)
    }

    // StyleLogDisposable is kept for the same lifetime and is disposed when the page leaves
    // composition.
    DisposableEffect(Unit) { StyleLogDisposable(tabCfg) }
    val defaults = tabCfg.defaults
    val categoryId = defaults.id
    val channelTag = defaults.url
    val isLiveChannel = "1" == categoryId
    val supportAutoRefresh = "1" == categoryId
    // Ids "3" and "4" get a single column and every other id gets two. For example, id "2" gives 2
    // columns and id "4" gives 1.
    val spanCount = if (categoryId != "3" && categoryId != "4") 2 else 1
    // Both the id and the url are needed to load a feed. If either is empty, the else branch shows
    // the under-development empty view.
    if (categoryId.isNotEmpty() && channelTag.isNotEmpty()) {
        // Keyed on id and url only. spanCount and isLiveChannel come from the id alone, so they
        // cannot go stale inside the cached config.
        val pageState_ = androidx.compose.runtime.remember(categoryId, channelTag) {
            val pageConfig = PageConfig2()
            pageConfig.spanProvider = IntConstantFunction(spanCount)
            pageConfig.columnCount = spanCount
            pageConfig.destroyStrategy = PageDestroyStrategy.CACHE
            pageConfig.loadingUiType = if (isLiveChannel) LoadingUIType.SKELETON else LoadingUIType.LOADING
            // Id "2" yields isTemplate "1" and isTutorial "-1". Id "3" yields isTemplate "0" and
            // isTutorial "1". Any other id yields "0" and "-1".
            val tabParams = mutableMapOf("isTemplate" to (if (categoryId == "2") "1" else "0"), "isTutorial" to (if (categoryId == "3") "1" else "-1"))
            if (!tabParams.isEmpty()) pageConfig.extraParams = tabParams
            pageConfig.url = channelTag
            pageConfig.enableRefresh = true
            // Concatenates id and url, for example "1" plus the url. The page slot below is keyed
            // on this value.
            pageConfig.channelKey = categoryId + channelTag
            pageConfig.enableLoadMore = true
            pageConfig.enableEmptyView = true
            pageConfig.build()
        }

        // A new slot is created whenever the channel key changes, so the old page's occupant is
        // not reused for another channel.
        val pageSlot_ = androidx.compose.runtime.remember(pageState_.builder.channelKey) { PageSlot() }
        DebugLog.debug("MainChannelPage", "supportAutoRefresh:$supportAutoRefresh:tabCfg:$tabCfg")
        if (supportAutoRefresh) {
            val channelKey_ = androidx.compose.runtime.remember(categoryId, channelTag) { categoryId + channelTag }
            val pageLabel_ = TabStyle.StyleText.getText(tabCfg).orEmpty()
            DebugLog.debug("MainChannelPage", "channelKey:$channelKey_;pageLabel:$pageLabel_;isSelected:$isSelected")
            val autoRefreshState = PageAutoRefreshConfig(channelKey_, pageLabel_, isLiveChannel)

            // The callback sends a "refresh" result to whatever page currently occupies the slot.
            // When the slot is empty, it does nothing.
            val autoRefreshRetainedValue = androidx.compose.runtime.remember(pageSlot_) { { pageSlot_.occupant?.onPageResult("refresh", null); Unit } }
            UsePageAutoRefresh(autoRefreshState, isSelected, autoRefreshRetainedValue)
        }

        val tabParamLoader_ = androidx.compose.runtime.remember(tabCfg, pageSlot_, isLiveChannel, pagerHandler, tabEventHandler, insertDataHandler) {
            ChannelPageEffect(isLiveChannel, tabCfg, pagerHandler, tabEventHandler, insertDataHandler, pageSlot_)
        }

        // Starts ChannelPageEffect and disposes and restarts it when tabCfg or the remembered
        // effect instance changes.
        DisposableEffect(tabCfg, tabParamLoader_)
        ThemeLocals.ProvideAppTheme(AppTheme.DARK, null, null) {
            ComposeCommonWaterfallScreen(pageState_, CommonEventHandler, slot = pageSlot_)
        }
    } else {
        EmptyView(Modifier.fillMaxSize(), "功能开发中...", EmptyViewType.TYPE_NO_CONTENT)
    }
}
