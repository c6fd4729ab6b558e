/*
 * Keeps the bottom tab-bar and top tab lists in state flows and fills them from repository
 * results. Each load first reads a cache-only result and publishes it, then compares a timestamp
 * saved in shared preferences with the one inside the switch JSON config. Only when the two differ
 * does it fetch network-only data, save the new timestamp and publish again. The companion
 * functions do the publishing: bottom tabs are merged by id onto a fixed local baseline, and top
 * tabs become text-only styles with an endpoint chosen by tab id.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.base.cache.CacheStrategy
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import debug.DebugLog
import kotlinx.coroutines.withContext
import org.velreren.context.QyContext
import app.zaldaza.SharedPrefsHelper
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.mvi.BaseViewModel
import com.iqiyi.nadouai.home.bean.NavigationData
import com.iqiyi.nadouai.home.bean.NavigationItem
import com.iqiyi.nadouai.home.bean.TopNavigationData
import com.iqiyi.nadouai.home.repo.MainRepo
import com.iqiyi.nadouai.nav.bottom.BottomNavConfig
import com.iqiyi.nadouai.nav.bottom.BottomNavController
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.nav.bottom.PageCacheStrategy
import com.iqiyi.nadouai.nav.top.TabItemConfig
import com.iqiyi.nadouai.nav.top.TabStyle
import app.device.DeviceInfoProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import app.pingback.PingbackHelper2
import app.messagecenter.HomeFragment
import com.iqiyi.nadouai.profile.MainProfilePage
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import androidx.compose.foundation.gestures.SwitchFunction1

/**
 * 主页面导航：
 * 1.上部Top导航数据;
 * 2.底部TabBar导航数据;
 *
 * Holds the bottom and top navigation state; the companion functions merge remote navigation data
 * into it.
 */
class MainViewModel(
) : BaseViewModel() {

    /**
     * Unread badge data keyed by bottom page type key; updateBottomNavFromRemote reads it when
     * building configs, and a missing key gives an unread count of 0.
     */
    private val _badgeCounts = MutableStateFlow<Map<String, RedDotInfo>>(emptyMap())

    // 底部导航配置源
    private val _bottomNavItems =
        MutableStateFlow<List<BottomNavConfig>>(emptyList())
    val bottomNavItemsState: StateFlow<List<BottomNavConfig>> =
        _bottomNavItems.asStateFlow()

    // 顶栏页签配置源
    private val _topNavItems =
        MutableStateFlow<List<TabStyle>>(emptyList())
    val topNavItemsState: StateFlow<List<TabStyle>> =
        _topNavItems.asStateFlow()

    private val repository = MainRepo()
    /**
     * Backing flow for selectedPage; writing the property below emits to selectedPageState
     * collectors.
     */
    private val _selectedPage = MutableStateFlow<BottomNavController?>(null)
    val selectedPageState: StateFlow<BottomNavController?> =
        _selectedPage.asStateFlow()
    var selectedPage: BottomNavController?
        get() = _selectedPage.value
        set(value) {
            _selectedPage.value = value
        }
    private val _currentBottomItem = MutableStateFlow<BottomNavConfig?>(null)
    /**
     * Exposes the mutable flow itself, so outside code can set the current bottom item directly.
     */
    val currentBottomItem: MutableStateFlow<BottomNavConfig?> = _currentBottomItem
    /**
     * With replay 0, late collectors never see earlier card lists; the extra buffer of 1 lets one
     * value wait for a slow collector before emit suspends.
     */
    private val _cardEvents = MutableSharedFlow<List<CardViewDataModel.CardDataItem<*>>>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val cardEventsFlow: MutableSharedFlow<List<CardViewDataModel.CardDataItem<*>>> = _cardEvents

    /**
     * Returns null when the switch string is missing or empty, when the JSON has no
     * bottomNavigation object, or when parsing throws; optString gives an empty string if the
     * object lacks updateTimestamp.
     */
    fun getBottomNavTimestamp(): String? {
        return try {
            val json = DeviceInfoProvider.getSwitcherString("qy_evvolio_biz", "navigation_config", null)
                ?.takeIf { it.isNotEmpty() } ?: return null
            JSONObject(json).optJSONObject("bottomNavigation")?.optString("updateTimestamp")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Same parsing as getBottomNavTimestamp but reads the topNavigation object.
     */
    fun getTopNavTimestamp(): String? {
        return try {
            val json = DeviceInfoProvider.getSwitcherString("qy_evvolio_biz", "navigation_config", null)
                ?.takeIf { it.isNotEmpty() } ?: return null
            JSONObject(json).optJSONObject("topNavigation")?.optString("updateTimestamp")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Makes the top-nav card-show pingback in updateTopNav fire once per view model, although that
     * method runs for both cache and network data.
     */
    private var topNavReported = false

    /**
     * Repository calls run on the network dispatcher, so this must be called from a coroutine; the
     * cache result is shown first and may be replaced by network data.
     */
    suspend fun loadBottomNavConfig() {

        //1.优先使用本地配置
        val data = withContext(NetworkDispatchers.networkDispatcher()) {
            repository.updateBottomData(CacheStrategy.CACHE_ONLY)
        }
        // A null cache result publishes nothing, leaving the list empty until network data
        // arrives.
        data?.let {
            DebugLog.debug(TAG, "loadBottomNavConfig:by cache data")
            updateBottomNavFromRemote(this, it, true)
        }

        //2.本地版本检查
        val context = QyContext.getAppContext()
        // Timestamp saved after the last successful network load; it defaults to an empty string
        // when never saved.
        val lastAppVersion = SharedPrefsHelper.getString(
            context,
            "home_bottom_menu",
            ""
        )
        val currentVersion = getBottomNavTimestamp()
        DebugLog.debug(
            TAG,
            "checkIsNeedUpdate bottom data:last time:$lastAppVersion;newTime:$currentVersion"
        )
        // Equal strings skip the network. For example, saved "100" and config "100" return here
        // and keep the cached tabs, while config "101" goes on to fetch. A null config timestamp
        // never equals the saved string, so it always fetches.
        if (currentVersion == lastAppVersion) {
            DebugLog.debug(TAG, "loadBottomNavConfig:no need refresh")
            return
        }

        //3.如果需要从网络加载数据
        DebugLog.debug(TAG, "loadBottomNavConfig: need refresh from net")
        val dataFromNet = withContext(NetworkDispatchers.networkDispatcher()) {
            repository.updateBottomData(CacheStrategy.NETWORK_ONLY)
        }
        // The timestamp is saved only when the network returned data, so a failed fetch leaves the
        // old value and the next call tries again.
        dataFromNet?.let {
            val serverTime = getBottomNavTimestamp()
            SharedPrefsHelper.putString(
                QyContext.getAppContext(),
                "home_bottom_menu",
                serverTime,
                false
            )
            DebugLog.debug(TAG, "update bottom nav ui:by net data: server time:$serverTime")
            updateBottomNavFromRemote(this, it, false)
        }
    }

    /**
     * Same cache, compare, network sequence as loadBottomNavConfig, but for top tabs under the
     * home_top_menu key.
     */
    suspend fun loadChannelData() {
        //1.优先使用本地缓存
        val cacheData = withContext(NetworkDispatchers.networkDispatcher()) {
            repository.updateChannelData(CacheStrategy.CACHE_ONLY)
        }
        cacheData?.let {
            DebugLog.debug(TAG, "loadChannelData#update channel ui: by cache data")
            updateTopNav(this, it)
        }

        //2.本地版本检查
        val context = QyContext.getAppContext()
        val lastAppVersion = SharedPrefsHelper.getString(
            context,
            "home_top_menu",
            ""
        )
        val currentVersion = getTopNavTimestamp()
        DebugLog.debug(
            TAG,
            "checkIsNeedTopNavUpdate top data:last time:$lastAppVersion;newTime:$currentVersion"
        )
        if (currentVersion == lastAppVersion) {
            return
        }

        //3.如果需要从网络加载数据
        val netResult = withContext(NetworkDispatchers.networkDispatcher()) {
            repository.updateChannelData(CacheStrategy.NETWORK_ONLY)
        }
        // As with the bottom tabs, a null network result saves no timestamp and keeps what the
        // cache published.
        netResult?.let {
            val serverTime = getTopNavTimestamp()
            DebugLog.debug(TAG, "loadChannelData#update channel ui: by net data:$serverTime")
            SharedPrefsHelper.putString(
                QyContext.getAppContext(),
                "home_top_menu",
                serverTime,
                false
            )
            updateTopNav(this, it)
        }
    }

    companion object {
        private const val TAG = "MainViewModel"

        /**
         * formCache is only logged; cache and network data are merged the same way.
         */
        fun updateBottomNavFromRemote(
            viewModel: MainViewModel,
            data: NavigationData,
            formCache: Boolean
        ) {
            // Companion code can reach the private flow, so it writes the bottom list directly.
            val navFlow = viewModel._bottomNavItems

            DebugLog.debugFormat(
                TAG,
                "updateBottomNavConfigs:formCache:" + formCache
            )
            // 本地默认底部导航配置，以 type 为键
            val baseline = listOf(
                BottomNavConfig(
                    type = BottomNavPageType.HOME.key,
                    text = "首页",
                    composePage = { MainHomePage(viewModel, viewModel.selectedPage) },
                    cfgData = NavigationItem(1, "首页", "", "", 1),
                    cacheStrategy = PageCacheStrategy.CACHE
                ),
                BottomNavConfig(
                    type = BottomNavPageType.RECOMMEND.key,
                    text = "精选",
                    fragmentProvider = { MainVideoFragment() },
                    cfgData = NavigationItem(2, "精选", "", "", 0),
                    cacheStrategy = PageCacheStrategy.CACHE
                ),
                BottomNavConfig(
                    type = BottomNavPageType.PUBLISH.key,
                    text = "发布",
                    cfgData = NavigationItem(3, "发布", "", "", 0),
                    customButton = { _, config, modifier -> PublishButton(modifier, config) },
                    onActionClick = { SwitchFunction1(3).invoke(it) }
                ),
                BottomNavConfig(
                    type = BottomNavPageType.MESSAGE.key,
                    text = "消息",
                    fragmentProvider = { HomeFragment() },
                    cfgData = NavigationItem(4, "消息", "", "", 0),
                    cacheStrategy = PageCacheStrategy.DESTROY
                ),
                BottomNavConfig(
                    type = BottomNavPageType.PROFILE.key,
                    text = "我的",
                    composePage = { MainProfilePage() },
                    cfgData = NavigationItem(5, "我的", "", "", 0),
                    cacheStrategy = PageCacheStrategy.DESTROY
                )
            ).associateBy { it.type }
            // With no remote tabs, all five baseline entries are published in declaration order,
            // since associateBy keeps insertion order.
            if (data.tabs.isEmpty()) {
                navFlow.value = baseline.values.toList()
                return
            }
            // 将远程导航数据（按 id 对齐）合并到本地底部导航配置
            val navConfigs = mutableListOf<BottomNavConfig>()
            // Output follows remote order. Tabs whose id matches no BottomNavPageType, or whose
            // key has no baseline entry, are dropped. For example, remote ids 2, 1, 9 give
            // recommend then home.
            data.tabs.forEach { item ->
                val pageType = BottomNavPageType.values().find { it.id == item.id }
                if (pageType != null) {
                    var config = baseline[pageType.key]
                    if (config == null) {
                        return@forEach
                    }
                    // A page type without a badge entry gets an unread count of 0.
                    val badge = viewModel._badgeCounts.value.toMutableMap()[pageType.key]
                    val unreadCount = badge?.unreadCount ?: 0
                    // The copy keeps the baseline's page factory, button and cache strategy. It
                    // takes the remote title, marks the tab default-selected only when selectFlag
                    // is 1, clears the red dot and stores the remote item as cfgData.
                    config = config.copy(
                        text = item.title,
                        defaultShow = item.selectFlag == 1,
                        unReadMessageNum = unreadCount,
                        reddotFlag = false,
                        cfgData = item
                    )
                    navConfigs.add(config)
                }
            }
            // If remote tabs exist but none match, an empty list is published, not the baseline.
            navFlow.value = navConfigs
        }

        /**
         * Empty remote tabs publish an empty list.
         */
        fun updateTopNav(viewModel: MainViewModel, data: TopNavigationData) {
            // 根据远程顶部导航配置构建页签，按页签 id 映射对应的数据接口地址
            val stackList: List<TabStyle> = if (data.tabs.isEmpty()) {
                emptyList()
            } else {
                // Ids "1" to "4" each map to their own content endpoint; any other id gets an
                // empty url.
                data.tabs.map { remoteTab ->
                    val url = when (remoteTab.id) {
                        "1" -> "content-api.example/home/er/waterfall"
                        "2" -> "content-api.example/home/er/template/list"
                        "3" -> "content-api.example/home/er/tutorial/list"
                        "4" -> "content-api.example/home/er/news/list"
                        else -> ""
                    }
                    val style: TabStyle = TabStyle.TextOnlyStyle(remoteTab.title)
                    // defaults carries the tab id, its endpoint and whether selectFlag equals 1.
                    style.defaults = TabItemConfig(remoteTab.id, url, remoteTab.selectFlag == 1)
                    style
                }
            }
            // Replaces the whole list each call, so the network result overwrites the cached one.
            viewModel._topNavItems.value = stackList
            // Set before sending so later calls, such as the network update after the cache one,
            // skip the pingback.
            if (!viewModel.topNavReported) {
                viewModel.topNavReported = true
                PingbackHelper2.sendCardShow(12, "explore", "top_nav")
            }
        }
    }
}
