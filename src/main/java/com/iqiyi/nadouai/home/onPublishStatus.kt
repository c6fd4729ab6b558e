/*
 * Turns a publish status event into a short-video card for the discover feed, accepting each event
 * id at most once. The id is checked against the shared MainActivity.pages collection. Non-success
 * events and events missing a required qipuId are dropped, and accepted ids are added to that
 * collection. The card is built as ShortVideo, then Item, then ItemCard inside a CardViewTypeItem.
 * Its first item goes to insertCardToDiscover on the main dispatcher.
 */
package com.iqiyi.nadouai.home

import session.UserSession
import androidx.lifecycle.viewModelScope
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.nadouai.MainActivity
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
    // Shared across calls: an id already present means a card for that event was accepted before,
    // and the final else branch only logs it.
    val pageIds = MainActivity.pages
    val publishType = data.eventData.publishType
    val videoId = data.eventData.id
    val key = videoId
    // A null id never enters this branch; it falls to the final else and is logged as already
    // inserted.
    if (key != null && !pageIds.contains(key)) {
        // Returns before the id is recorded, so a later SUCCESS event with the same id can still
        // insert a card.
        if(data.eventType != PublishEvent.PublishStatusData.EventType.SUCCESS) {
            DebugLog.debug("EvvoLioMainPage", "publish no success:" + data.eventType)
            return
        }

        // qipuId rule by publishType: null skips the check, 1 requires it only when status is "0",
        // and any other value always requires it. For example, type 1 with status "2" and an empty
        // qipuId passes, while type 3 with an empty qipuId returns.
        when (publishType) {
            // no publish type: the qipuId is not checked
            null -> {}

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


        // Recorded only after every check above has passed, so rejected events leave the id free.
        pageIds.add(key)
        // In the card built below, tvId and the player tv_id come from qipuId, not the event id.
        // Uploader and nickname are set only for a logged-in user, while the icon is always read
        // from passport. playMode defaults to 1.
        val event = data
        // 视频发布成功，进行主页插入
        DebugLog.debug("EvvoLioMainPage", "收到发布成功事件: videoId=${event.eventData.id}")

        // 解析视频信息
        val videoId = event.eventData.qipuId
        // 构建 ShortVideo 数据
        val passport = ModuleManager.getModule("passport", IPassportApiV2::class.java) as IPassportApiV2
        // The event id itself goes into key, which the feed uses to drop a second copy of the
        // card.
        val shortVideo = ShortVideo(
            tvId = videoId,
            albumId = null,
            channelId = null,
            thumbnail = event.eventData.cover,
            title = event.eventData.title,
            playMode = event.eventData.playMode ?: 1,
            uploader = if (UserSession.isLogin()) passport.getUserId() else null,
            userNick = if (UserSession.isLogin()) passport.getUserName() else null,
            userIcon = passport.getUserIcon(),
            duration = 0,
            screenSize = null,
            likeCount = 0,
            likeCountText = null,
            hasLiked = 0,
            ps = 0,
            videoStatus = NumberUtils.parseIntOrDefault(0, event.eventData.status),
            publishType = NumberUtils.parseIntOrDefault(0, event.eventData.publishType),
            itemPingback = ItemPingback(  mutableMapOf(
                "r" to (event.eventData.qipuId ?: ""),
                "rseat" to "0",
                "block" to "waterfall"
            )),
            playerParams = CommonMapParams(mapOf(
                "tv_id" to (event.eventData.qipuId ?: ""),
                "from_page" to "discover_publish_fake",
            )),
            key = event.eventData.id
        )

        // 构建 CardItem
        val item = Item(
            itemType = 1,
            itemData = ItemData(
                shortVideo = shortVideo
            )
        )

        // 构建 CardViewData
        val cardViewData = CardViewTypeItem(
            CardStateImpl().apply {
                cardItems = listOf(
                   CardViewDataModel.ItemCard(
                       CardViewDataBuilder.ItemCardBuilder().apply {
                           cardType =  item.itemType
                           this.item =  item
                       }
                   )
                )
            }
        )
        // Page data with hasMore 0 and rpage explore statistics is attached before the items are
        // read back.
        cardViewData.pageData = PageData(
            hasMore = 0,
            items = ArrayList(),
            bgImg = null,
            statistics =  Statistics(
                mutableMapOf("rpage" to "explore")
            )
        )
        // 提取第一个 CardItem
         val cardItemData = cardViewData.getItems().firstOrNull()

        if (cardItemData != null) {
            // Launched on Dispatchers.Main because insertCardToDiscover is meant to be called on
            // the main thread.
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
