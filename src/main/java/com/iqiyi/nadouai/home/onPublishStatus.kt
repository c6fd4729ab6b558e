package com.iqiyi.nadouai.home

import session.UserSession
import androidx.lifecycle.viewModelScope
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.nadouai.base.card.CardStateImpl
import com.iqiyi.nadouai.base.card.CardViewDataBuilder
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.card.CardViewTypeItem
import com.iqiyi.nadouai.home.bean.CommonMapParams
import com.iqiyi.nadouai.home.bean.Item
import com.iqiyi.nadouai.home.bean.ItemData
import com.iqiyi.nadouai.home.bean.ItemPingback
import com.iqiyi.nadouai.home.bean.PageData
import com.iqiyi.nadouai.home.bean.ShortVideo
import com.iqiyi.nadouai.home.bean.Statistics
import com.velreren.baselib.utils.NumberUtils
import debug.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

/**
 * 处理发布状态事件
 */
fun onPublishStatus(
    data: PublishEvent.PublishStatusData,
    viewModel: MainViewModel
) {
    val pageIds = MainActivity.pages
    val publishType = data.eventData.publishType
    val videoId = data.eventData.id
    val key = videoId
    // MainActivity.pages dedupes by event id, so each id inserts at most one card; a null id falls
    // through to the already-inserted branch.
    if (key != null && !pageIds.contains(key)) {
        // Non-success events return before the id is recorded, so a later SUCCESS for the same id
        // is still inserted.
        if(data.eventType != PublishEvent.PublishStatusData.EventType.SUCCESS) {
            DebugLog.debug("EvvoLioMainPage", "publish no success:" + data.eventType)
            return
        }

        when (publishType) {
            // no publish type: the qipuId is not checked
            null -> {}

            // Type 1 needs a qipuId only when status is "0"; every other non-null type always
            // needs one.
            1 -> {
                if ( "0" == data.eventData.status) {
                    val qipuId: String? = data.eventData.qipuId
                    if (qipuId.isNullOrEmpty()) {
                        DebugLog.debug("EvvoLioMainPage", " publish event params err:qipuId is empty")
                        return
                    }
                }
            }

            else -> {
                val qipuId: String? = data.eventData.qipuId
                if (qipuId.isNullOrEmpty()) {
                    DebugLog.debug("EvvoLioMainPage", " publish event params err:qipuId is empty")
                    return
                }
            }
        }


        // The id is recorded before the card is built or emitted, so a failed build or emit is not
        // retried for this id.
        pageIds.add(key)
        val event = data
        // 视频发布成功，进行主页插入
        DebugLog.debug("EvvoLioMainPage", "收到发布成功事件: videoId=${event.eventData.id}")

        // 解析视频信息
        val videoId = event.eventData.qipuId
        // Both videoId and qipuId take the event's qipuId; the event id itself goes into
        // albumTitle.
        val qipuId = event.eventData.qipuId
        // 构建 ShortVideo 数据


        val shortVideo = ShortVideo(
            videoId = videoId,
            qipuId = qipuId,
            shareUrl = "",
            coverImage = event.eventData.cover,
            title = event.eventData.title,
            playMode = event.eventData.playMode ?: 1,
            anchorId = if (UserSession.isLogin()) (ModuleManager.getModule("passport", IPassportApiV2::class.java) as IPassportApiV2).getUserId() else null,
            anchorNickname =  if (UserSession.isLogin()) (ModuleManager.getModule("passport", IPassportApiV2::class.java) as IPassportApiV2).getUserName() else null,
            anchorAvatar = (ModuleManager.getModule("passport", IPassportApiV2::class.java) as IPassportApiV2).getUserIcon(),
            aiHotTag = -1,
            userTag = "",
            recommendCommentId = 0,
            recommendCommentContent = "0",
            canMediumParticipation = 0,
            state = -1,
            aiLabels = NumberUtils.parseIntOrDefault(0, event.eventData.status),
            stateExt = NumberUtils.parseIntOrDefault(0, event.eventData.publishType),
            itemPingback = ItemPingback(  mutableMapOf(
                "r" to (event.eventData.qipuId ?: ""),
                "rseat" to "0",
                "block" to "waterfall"
            )),
            filmInfo = null,
            discussionInfo = null,
            stickerInfo = null,
            commonMapParams = CommonMapParams(mapOf(
                "tv_id" to (event.eventData.qipuId ?: ""),
                "from_page" to "discover_publish_fake",
            )),
            contentPingback = null,
            nativeIdentifyInfo = null,
            nativeAnchorLiveIconIdentify = -1,
            albumTitle = event.eventData.id,
            isPublishing = true
        )

        // 构建 CardItem
        val item = Item(
            uIType = 1,
            data = ItemData(
                shortVideoData = shortVideo
            )
        )

        // 构建 CardViewData
        val cardViewData = CardViewTypeItem(
            CardStateImpl().apply {
                // Only one card is wrapped, so only the first built item is taken below.
                cards = listOf(
                   CardViewDataModel.ItemCard(
                       CardViewDataBuilder.ItemCardData().apply {
                           cardType =  item.getItemType()
                           this.item =  item
                       }
                   )
                )
            }
        )
        cardViewData.pageData = PageData(
            count = 0,
            hasMore = ArrayList(),
            lastId = "" ,
            statisticsPostion =  Statistics(
                mutableMapOf("rpage" to "explore")
            )
        )
        // 提取第一个 CardItem
         val cardItemData = cardViewData.items.firstOrNull() as CardViewDataModel.SingleCardDataItem?

        if (cardItemData != null) {
            // Runs on Main because insertCardToDiscover expects the main thread and switches the
            // selected tab.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                insertCardToDiscover(viewModel, cardItemData)
            }
        } else {
            DebugLog.error("EvvoLioMainPage", "构建 CardItem 失败")
        }
    }else{
        DebugLog.debug("EvvoLioMainPage","publish event already insert:key" + key  +";event:" +data)
    }
}
