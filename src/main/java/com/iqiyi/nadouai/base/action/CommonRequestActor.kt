/*
 * Loads one page of card feed data. It builds a signed GET request from a PageRequest, suspends
 * until CardResponseCallback delivers parsed PageData, and then wraps each item into a card view
 * item inside a PageLoadResult. The pageNum field carries paging state across calls: refresh types
 * reset it to 1, and load-more requests ask for the next page. A null response becomes a Failure,
 * with -101 chosen when no network is connected. Because pageNum is a plain var, overlapping load
 * calls on one instance would read and update it without coordination.
 */
package com.iqiyi.nadouai.base.action

import net.sydalor.ResponseDecoder
import com.iqiyi.nadouai.base.card.CardStateImpl
import com.iqiyi.nadouai.base.card.CardViewDataBuilder
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CardViewTypeItem
import com.iqiyi.nadouai.base.helper.FixedFrameTutorialHelper
import com.iqiyi.nadouai.base.page.CMPLoadType
import com.iqiyi.nadouai.base.page.PageLoadResult
import com.iqiyi.nadouai.base.page.PageLoader
import com.iqiyi.nadouai.base.page.PageRequest
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.bean.PageData
import com.iqiyi.nadouai.home.repo.PageDataParser
import app.activity.KeyValuePair
import debug.DebugLog
import kotlinx.coroutines.suspendCancellableCoroutine
import network2.NetworkTypeUtils
import org.velreren.context.QyContext
import org.velreren.net.Request

/**
 * Actor for Common Request: 用于实现通用数据请求
 *
 * 请求卡片信息流数据，并解析为页面加载结果
 */
class CommonRequestActor : PageLoader
{
    companion object
    {
        private const val TAG = "CommonRequestActor"
    }

    /** 首屏请求的 page_num 为 1，已加载页数 */
    var pageNum = 1

    override suspend fun load(request: PageRequest): PageLoadResult
    {
        val loadType = request.loadType
        // This key/value pair is the same for every request and is attached to the URL builder
        // just before signing is enabled.
        val cloudControlParam = KeyValuePair().apply {
            key = "main"
            value = "channel"
        }
        val pageDataParser = PageDataParser()
        // Each load type maps to a pull_type query value, and any type not listed sends an empty
        // pull_type.
        val pullType = when (loadType) {
            CMPLoadType.AUTO_REFRESH -> "4"
            CMPLoadType.MANUAL_PULL_TO_REFRESH -> "1" // 下拉
            CMPLoadType.MANUAL_NEXT -> "2"
            CMPLoadType.FORCE_REFRESH -> "1"
            CMPLoadType.OTHER_REFRESH -> "3" // 其它
            else -> "" // 兜底
        }

        // 刷新时，重置页码为1
        if (loadType.isRefresh)
        {
            // The reset happens before curPageNum is computed, so a refresh always requests page
            // 1, even after several load-more pages.
            pageNum = 1
        }

        // 是否是教程页请求
        val isTutorial = "1" == request.extras["isTutorial"]

        val signedUrlRequest = SignedUrlRequest<ResponseEntity<*>>()
        val urlBuilder = signedUrlRequest.urlBuilder
        urlBuilder.method = Request.Method.GET
        urlBuilder.scheme = 3
        signedUrlRequest.checkAndSetUrl(request.url)
        urlBuilder.addParam("pull_type", pullType)
        // request.headers are sent as query params for both refresh and load-more, while
        // request.params are added only when not refreshing.
        signedUrlRequest.addParams(request.headers)

        // After a refresh, pageNum is 1 and page_num=1. The next load-more sends page_num=2 and,
        // on success, sets pageNum to 2, so the one after that sends 3.
        val curPageNum = if (loadType.isRefresh) pageNum else pageNum + 1
        urlBuilder.addParam("page_num", curPageNum.toString())

        // 加载更多时添加分页参数
        signedUrlRequest.addParams(if (loadType.isRefresh) null else request.params)

        // ========== 教程页传递已展示的定帧视频ID ==========
        if (isTutorial)
        {
            // Keeps only shown ids whose play history entry reports complete playback and joins
            // them with commas, for example "a,b". An empty list or any exception yields "", and
            // then the parameter is left off.
            val shownIdsString = try {
                FixedFrameTutorialHelper.getShownIds()
                    .filter {
                        // initPlayHistoryCache runs once per shown id, before each lookup of
                        // playHistory.
                        FixedFrameTutorialHelper.initPlayHistoryCache()
                        FixedFrameTutorialHelper.playHistory[it]?.isPlayComplete() == true
                    }.takeIf { it.isNotEmpty() }?.joinToString(",") ?: ""
            } catch (e: Exception) {
                DebugLog.error("FixedFrameTutorialHelper", "getShownTvIdsString failed: error=${e.message}")
                ""
            }

            if (shownIdsString.isNotEmpty())
            {
                urlBuilder.addParam("shown_fixed_frame_ids", shownIdsString)
                DebugLog.debug(TAG, "教程页面请求: 传递已展示的定帧教程视频ID, shown_fixed_frame_ids=$shownIdsString")
            }
            else
            {
                DebugLog.debug(TAG, "教程页面请求: 无已展示的定帧教程视频ID")
            }
        }
        urlBuilder.cloudControlParam = cloudControlParam
        urlBuilder.signEnabled = true
        // This is an unchecked cast, so PageDataParser must produce ResponseEntity objects that
        // match the callback's ResponseEntity<PageData> type.
        signedUrlRequest.parser = pageDataParser as ResponseDecoder<ResponseEntity<*>>
        val request2 = signedUrlRequest.buildRequest(ResponseEntity::class.java)

        // Suspends until CardResponseCallback resumes with data or null. If the calling coroutine
        // is cancelled, the wait ends and the registered cancellation handler runs.
        val pageData: PageData? = suspendCancellableCoroutine { continuation ->
            val application = QyContext.getAppContext()
            val rsp = CardResponseCallback(continuation)
            // The request is sent with the application context rather than a screen context.
            HttpRequest.sendWithLifecycle(application, request2, rsp)

            continuation.invokeOnCancellation(NoOpErrorHandler.INSTANCE)
        }

        // Every error path has already collapsed to null, so failures are told apart only by the
        // connectivity check below.
        return if (pageData != null) {
            val cursor = request.url
            val extras = request.extras

            // 更新页码
            if (!loadType.isRefresh)
            {
                // pageNum advances only after a successful load-more, so a failed one requests the
                // same page again next time.
                pageNum++
            }

            val loadResult = PageLoadResult.Success(pageData).apply {
                // 没有更多数据时 cursor 置空
                val noMore = if (pageData.hasMore != -1)
                {
                    // 优先判断hasMore
                    pageData.hasMore != 1
                }
                else
                {
                    //兜底判断nextPageParams
                    pageData.nextPageParams == null || pageData.nextPageParams?.data.isNullOrEmpty()
                }
                // A null cursor marks the last page; otherwise the request URL is reused as the
                // cursor.
                this.cursor = if (noMore) null else cursor
                // The server's next-page params become the result's extras as a mutable copy, or
                // null if absent.
                this.extras = pageData.nextPageParams?.data?.toMutableMap()
                // 10 * 60 * 1000 = 600000 ms, which is ten minutes.
                timestamp = 10 * 60 * 1000L
            }

            // 获取 items
            val newItems = pageData.items
            // Each item becomes one CardViewTypeItem holding a CardStateImpl with a single
            // ItemCard. request.extras are copied into both the card state and the builder.
            loadResult.items = newItems.mapTo(ArrayList<Any>()) { item ->
                // 根据 item 类型，分发到不同类型的卡片
                when (item.itemType)
                {
                    // itemType 8 differs from the default only in that its card gets a new
                    // PageData built from the response's fields, not the response object itself.
                    8 -> {
                        val cardState = CardStateImpl()
                        for ((key, value) in extras)
                        {
                            cardState.putAttribute(key, value)
                        }
                        val builder = CardViewDataBuilder.ItemCardBuilder().apply {
                            for ((key, value) in extras)
                            {
                                putAttribute(key, value)
                            }
                            cardType = item.itemType
                            this.item = item
                        }

                        cardState.cardItems = listOf(CardViewDataModel.ItemCard(builder))

                        CardViewTypeItem(cardState).apply {
                            this.pageData = PageData(
                                hasMore = pageData.hasMore,
                                items = pageData.items,
                                bgImg = pageData.bgImg,
                                naviRightText = pageData.naviRightText,
                                statistics = pageData.statistics,
                                ipPlayerParams = pageData.ipPlayerParams,
                                nextPageParams = pageData.nextPageParams,
                                isCache = pageData.isCache,
                            )
                        }
                    }
                    else -> {
                        val cardState = CardStateImpl()
                        for ((key, value) in extras)
                        {
                            cardState.putAttribute(key, value)
                        }
                        val builder = CardViewDataBuilder.ItemCardBuilder().apply {
                            for ((key, value) in extras)
                            {
                                putAttribute(key, value)
                            }
                            cardType = item.itemType
                            this.item = item
                        }

                        cardState.cardItems = listOf(CardViewDataModel.ItemCard(builder))

                        CardViewTypeItem(cardState).apply {
                            // All other items share the same PageData instance returned by the
                            // request.
                            this.pageData = pageData
                        }
                    }
                }
            }

            loadResult
        } else {
            // 网络异常，返回错误码 -101
            if (!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext()))
            {
                PageLoadResult.Failure(-101)
            }
            else
            {
                //其他原因
                PageLoadResult.Failure()
            }
        }
    }
}
