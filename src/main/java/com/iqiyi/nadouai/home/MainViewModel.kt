package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.base.cache.CacheStrategy
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import debug.DebugLog
import kotlinx.coroutines.withContext
import org.velreren.context.QyContext
import app.zaldaza.SharedPrefsHelper

/**
 * 主页面导航：
 * 1.上部Top导航数据;
 * 2.底部TabBar导航数据;
 */
class MainViewModel(
) {

    /**
     * Shows cached data first, then may fetch from the network, so the bottom nav can be updated
     * twice in one call.
     */
    suspend fun loadBottomNavConfig() {

        //1.优先使用本地配置
        val data = withContext(NetworkDispatchers.networkDispatcher) {
            repository.updateBottomData(CacheStrategy.CACHE_ONLY)
        }
        // A null cache result leaves the UI untouched until network data arrives.
        data?.let {
            DebugLog.debug(TAG, "loadBottomNavConfig:by cache data")
            updateBottomNav(it, true)
        }

        //2.本地版本检查
        val context = QyContext.getAppContext()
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
        // Network loading is skipped only when the stored timestamp equals the current one; the
        // stored value is written only after a successful network load, so a failed fetch makes
        // the next call try again.
        if (currentVersion == lastAppVersion) {
            DebugLog.debug(TAG, "loadBottomNavConfig:no need refresh")
            return
        }

        //3.如果需要从网络加载数据
        DebugLog.debug(TAG, "loadBottomNavConfig: need refresh from net")
        val dataFromNet = withContext(NetworkDispatchers.networkDispatcher) {
            repository.updateBottomData(CacheStrategy.NETWORK_ONLY)
        }
        dataFromNet?.let {
            // Read again after the fetch instead of reusing currentVersion, so the saved value is
            // whatever the timestamp reads after the network load.
            val serverTime = getBottomNavTimestamp()
            SharedPrefsHelper.putString(
                QyContext.getAppContext(),
                "home_bottom_menu",
                serverTime,
                false
            )
            DebugLog.debug(TAG, "update bottom nav ui:by net data: server time:$serverTime")
            updateBottomNav(it, false)
        }
    }

    /**
     * Same cache-then-network flow as the bottom nav, but keyed by the top nav timestamp.
     */
    suspend fun loadChannelData() {
        //1.优先使用本地缓存
        val cacheData = withContext(NetworkDispatchers.networkDispatcher) {
            repository.updateChannelData(CacheStrategy.CACHE_ONLY)
        }
        cacheData?.let {
            DebugLog.debug(TAG, "loadChannelData#update channel ui: by cache data")
            updateTopNav(it)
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
        val netResult = withContext(NetworkDispatchers.networkDispatcher) {
            repository.updateChannelData(CacheStrategy.NETWORK_ONLY)
        }
        netResult?.let {
            val serverTime = getTopNavTimestamp()
            DebugLog.debug(TAG, "loadChannelData#update channel ui: by net data:$serverTime")
            SharedPrefsHelper.putString(
                QyContext.getAppContext(),
                "home_top_menu",
                serverTime,
                false
            )
            updateTopNav(it)
        }
    }


    private companion object {
        private const val TAG = "MainViewModel"
    }
}
