/*
 * Routes card interaction events by a numeric action code to the player, the like flow, the login
 * flow, router pages or a web view, and sends exposure pingbacks for cards and blocks.
 * handleAction reads cmpEvent.eventData and, where a branch needs one, narrows the model to an
 * ItemCard. It then pulls the item, its data and a Context, sends a click pingback when the parent
 * card has page data, and starts the target screen or hands off to FavSyncHelper or
 * VideoDeleteHelper. Flows that need an account check UserSession first; when the user is logged
 * out, they open login with a success callback that repeats the navigation. handleEvent guards
 * each exposure with a sent flag that it checks before sending and sets after.
 */
package com.iqiyi.nadouai.base.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import session.UserSession
import app.zaldaza.SharedPrefsHelper
import app.ui5.PassportLoginLauncher
import app.util.TrafficPlayHelper
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CardEvent
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardResult
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FavSyncHelper
import com.iqiyi.nadouai.base.helper.VideoDeleteHelper
import com.iqiyi.nadouai.profile.UserCommonWebView
import debug.DebugLog
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.QyContext
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.registry.RegistryJsonUtil
import org.velreren.video.router.router.ActivityRouter
import app.feedback.router.DeleteVideoCallback
import app.feedback.router.OpenVideoPageAction
import app.feedback.router.RouterStartAction
import app.feedback.router.putPingbackParams
import app.feedback.router.sendItemPingback
import app.pingback.PingbackHelper2
import app.tips.TipToast
import playstate.ContinuationClickEvent

/**
 * 通用事件处理器
 *
 * 按 action 分发卡片交互事件，并上报卡片 / Block 展示 pingback
 */
object CommonEventHandler : CardEventHandler {
    
    /**
     * Handles one CMPEvent. Every branch returns quietly on a wrong model type, missing item data
     * or a context that is not a Context. Only action 107 uses onResponse; no other branch ever
     * invokes it.
     */
    override fun handleAction(dataModel: CardViewDataModel, cmpEvent: CMPEvent, onResponse: ((CardResult) -> Unit)?) {
        val data = cmpEvent.eventData
        // No action code can be read without event data, so the method returns before the dispatch
        // and before the unregistered-action warning.
        if (data == null) {
            DebugLog.warn("CommonEventHandler", "handleEvent: eventData is not CMPEventData")
            return
        }
        // Only the else branch sets this to false, so the closing warning fires only for unknown
        // codes. Branches that return early never reach it.
        var isHandled = true
        when (data.action) {
            // Action 100 opens the player for a short video. The click pingback goes out before
            // the item data checks, so the click is reported even when no video can be opened.
            100 -> {
                // 跳转到播放器
                DebugLog.debug("ACTION", "action:100:jump player")
                
                // 检查参数是否正确
                if (dataModel !is CardViewDataModel.ItemCard) {
                    DebugLog.debug("ACTION", "action:100:jump player:params err:is not block")
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    DebugLog.debug("ACTION", "action:100:jump player:params err:is not item")
                    return
                }
                val cardData = itemCard.parentCard?.card
                if (null != cardData?.pageData) {
                    sendItemPingback(item, itemCard, null)
                }
                val itemData = item.itemData
                if (itemData == null) {
                    return
                }
                val shortVideo = itemData.shortVideo
                if (shortVideo == null) {
                    return
                }

                // data.context is untyped. The safe cast drops the event when the value is not a
                // Context, and the other branches use the same pattern.
                val context = data.context as? Context ?: return

                // A video with videoStatus 1 and publishType 1 is not opened. A toast whose text
                // says the work is under review is shown instead.
                if(shortVideo.videoStatus == 1 && shortVideo.publishType == 1){
                    DebugLog.debug("ACTION", "action:100:作品正在审核中，暂不支持查看")
                    TipToast.showToast(context,"作品正在审核中，暂不支持查看")
                    return
                }

                val bundle = Bundle()
                // There are two ways to start the player. When playerParams has a data map, the
                // pingback extras are written and then every map entry is copied in. Otherwise a
                // tvId alone is enough. With neither, nothing starts and nothing is shown.
                if (shortVideo.playerParams?.data != null) {
                    // 写入来源 pingback 参数
                    bundle.putPingbackParams(itemCard, shortVideo.playerParams, shortVideo.vvlog)
                    // Each value is URL-encoded as UTF-8 before it is stored, so "a b" becomes
                    // "a+b". The entries are written after putPingbackParams, so a key that
                    // matches one of those extras replaces it.
                    val it = shortVideo.playerParams!!.data!!.entries.iterator()
                    while (it.hasNext()) {
                        val (key, value) = it.next()
                        bundle.putString(key, URLEncoder.encode(value, "UTF-8"))
                    }
                    TrafficPlayHelper.startPlayerActivity(context, bundle)
                    DebugLog.debug("ACTION", "action:100:jump play by way1:$bundle")
                } else if (shortVideo.tvId != null) {
                    bundle.putPingbackParams(itemCard, shortVideo.playerParams, shortVideo.vvlog)
                    // The tvId string is parsed to a Long for the tv_id extra, and ipId is always
                    // 0 on this path.
                    bundle.putLong("tv_id", shortVideo.tvId.toLong())
                    bundle.putLong("ipId", 0)
                    TrafficPlayHelper.startPlayerActivity(context, bundle)
                    DebugLog.debug("ACTION", "action:100:jump play by way2:$bundle")
                }
            }
            
            // Action 101 toggles the like state. It reports the click, refuses a new like on
            // videos in status 1 or 2, and builds LikeParams. It then toggles at once for a
            // logged-in user, or queues the action and opens login.
            101 -> {
                // 点赞
                DebugLog.debug("ACTION", "action:101:click fav")
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    return
                }
                val itemData = item.itemData
                if (itemData == null) {
                    return
                }
                val shortVideo = itemData.shortVideo
                if (shortVideo == null) {
                    return
                }
                
                val context = data.context as? Context ?: return

                // The click is reported before the status check below, so a like that is refused
                // is still sent as a click.
                val pageData = itemCard.parentCard?.card?.pageData
                if (pageData != null) {
                    val rPage = pageData.statistics?.rPage
                    val itemData = item.itemData
                    if (itemData != null) {
                        val shortVideo = itemData.shortVideo
                        if (shortVideo != null) {
                            val itemPingback = shortVideo.itemPingback
                            if (itemPingback != null) {
                                // When itemPingback.data is non-null, is_cache is written into
                                // that same map, so the value stays on the item for later
                                // pingbacks. When it is null, a fresh map is used and block falls
                                // back to an empty string.
                                val data = itemPingback.data ?: mutableMapOf()
                                data["is_cache"] = if(pageData.isCache) "1" else  "0"
                                val block = itemPingback.data?.get("block") ?: ""

                                // The personal-space feed block always reports one fixed seat.
                                // Other blocks name the action about to happen: hasLiked 0 gives
                                // like, and any other value gives like_cancel.
                                val rseat = if(block == "space_video_feed") {
                                    //个人空间
                                    "space_page_click_like"
                                } else {
                                    if (shortVideo.hasLiked == 0) "like" else "like_cancel"
                                }

                                PingbackHelper2.sendClickWithParams(rPage, block, data, rseat)
                            }
                        }
                    }
                }


                //检查作品状态，非审核通过状态不允许点赞
                if (shortVideo.hasLiked == 0 && (shortVideo.videoStatus == 1 || shortVideo.videoStatus == 2)) {
                    val status = shortVideo.videoStatus
                    val tipMessage = if (status == 1) "作品审核中，暂不支持点赞" else "作品审核未通过，暂不支持点赞"
                    TipToast.showToast(context, tipMessage)
                    DebugLog.debug("ACTION", "action:101:$tipMessage")
                    return
                }
                
                // 构建点赞参数
                val likeParams = if (shortVideo.tvId != null && shortVideo.tvId.isNotEmpty() &&
                    shortVideo.albumId != null && shortVideo.albumId.isNotEmpty()) {
                    FavSyncHelper.LikeParams(
                        entityId = shortVideo.tvId,
                        uploader = shortVideo.uploader ?: "",
                        aggregateId = shortVideo.albumId,
                        tvId = shortVideo.tvId,
                        albumId = shortVideo.albumId,
                        pbstr = try {
                            // pbstr is the item's pingback map as JSON text. A missing map, or an
                            // exception while converting it, gives an empty string instead of
                            // stopping the like.
                            shortVideo.itemPingback?.data?.let { JSONObject(it).toString() } ?: ""
                        } catch (e: Exception) {
                            DebugLog.errorWithException("FavSyncHelper", "解析 itemPingback 失败", e)
                            ""
                        },
                        rpage = "home",
                        s2 = "nd_home"
                    )
                } else {
                    null
                }
                
                if (likeParams == null) {
                    return
                }
                
                // 执行点赞操作，未登录时先加入待执行队列
                val isLiked = shortVideo.hasLiked > 0
                val likeCount = shortVideo.likeCount
                val videoId = shortVideo.tvId ?: ""
                val userId = FavSyncHelper.getCurrentUserId()
                // An empty user id means logged out. The action is stored in pendingLikeActions
                // keyed by videoId, so a second tap on the same video before login replaces the
                // first entry and does not add another.
                val result = if (userId.isEmpty()) {
                    val pendingLikeActions = FavSyncHelper.pendingLikeActions
                    pendingLikeActions[videoId] = FavSyncHelper.PendingLikeAction(videoId, likeParams, isLiked, likeCount)
                    DebugLog.debug("FavSyncHelper", "addPendingLikeAction: $videoId，queue: ${pendingLikeActions.size}")
                    DebugLog.debug("FavSyncHelper", "未登录，已添加到待执行队列: $videoId")
                    FavSyncHelper.LikeExecutionResult.LoginRequired
                } else {
                    // Executed is set right after the call, without looking at any outcome of
                    // toggleLike.
                    FavSyncHelper.toggleLike(videoId, likeParams, isLiked, likeCount, userId, null)
                    FavSyncHelper.LikeExecutionResult.Executed
                }
                
                // 处理登录需求
                if (result == FavSyncHelper.LikeExecutionResult.LoginRequired) {
                    // 需要打开登录页面
                    PassportLoginLauncher.openLoginWithCallbacks(context)
                }
            }
            
            // Action 102 handles a tap on the IP story top item. With from equal to 1, a from_page
            // other than start_page and a non-empty ipId, it posts a ContinuationClickEvent on
            // EventBus. Otherwise it plays using the page-level ipPlayerParams.
            102 -> {
                // IP story top 点击，跳转流程
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val attributes = dataModel.attributes
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    return
                }
                val context = data.context as? Context ?: return
                
                // fromValue and ipId feed only the debug line. The decision below uses isFromOne,
                // isStartPage and ipIdValue.
                val fromValue = attributes["from"]
                val ipId = item.itemData?.ipStoryTopItemData?.ipId
                DebugLog.debug("ACTION_102", "from:$fromValue:$ipId")
                
                val isFromOne = attributes["from"] == "1"
                val fromPage = attributes["from_page"]
                val isStartPage = fromPage == "start_page"
                val ipIdValue = item.itemData?.ipStoryTopItemData?.ipId
                //pingback
                val pageData = itemCard.parentCard?.card?.pageData
                if (pageData != null) {
                    val rPage = pageData.statistics?.rPage ?: ""
                    val itemData = item.itemData
                    if (itemData != null) {
                        val shortVideo = itemData.shortVideo
                        if (shortVideo != null) {
                            val itemPingback = shortVideo.itemPingback
                            if (itemPingback != null) {
                                // rseat is removed from the item's own pingback map, so the map no
                                // longer carries a seat beside the fixed seat end passed below.
                                // Both this removal and is_cache persist on the item's map.
                                val data = itemPingback.data
                                if (data != null) {
                                    data.remove("rseat")
                                }
                                val data2 = itemPingback.data ?: mutableMapOf()
                                data2["is_cache"] = if(pageData.isCache) "1" else  "0"


                                val block = itemPingback.data?.get("block") ?: ""
                                PingbackHelper2.sendClickWithParams(rPage, block, data2, "end")
                            }
                        }
                    }
                }

                // A null or empty ipId, a from value other than 1, or a start_page origin all fall
                // through to direct playback.
                if (isFromOne && !isStartPage && !ipIdValue.isNullOrEmpty()) {
                    val userSession = UserSession
                    // When the user is logged out, the same event is posted from the login success
                    // callback, so the continuation runs only after a successful login.
                    if (!userSession.isLogin()) {
                        PassportLoginLauncher.openLoginWithCallbacks(
                            context,
                            onLoginSuccess = { EventBus.getDefault().post(ContinuationClickEvent()) }
                        )
                    } else {
                        val continuationClickEvent = ContinuationClickEvent()
                        EventBus.getDefault().post(continuationClickEvent)
                    }
                } else {
                    val cardData = itemCard.parentCard?.card
                    // This playback needs the page-level ipPlayerParams and attaches the vvlog
                    // from ipStoryTopItemData. Here the encoded entries are written before
                    // putPingbackParams, so on a key clash the pingback extras win.
                    if (cardData?.pageData != null && cardData?.pageData?.ipPlayerParams != null) {
                        val playerParams = cardData.pageData!!.ipPlayerParams
                        val bundle = Bundle()
                        val it = playerParams!!.data!!.entries.iterator()
                        while (it.hasNext()) {
                            val (key, value) = it.next()
                            bundle.putString(key, URLEncoder.encode(value, "UTF-8"))
                        }
                        val vvlog = item.itemData?.ipStoryTopItemData?.vvlog
                        bundle.putPingbackParams(itemCard, playerParams, vvlog)
                        TrafficPlayHelper.startPlayerActivity(context, bundle)
                    }
                }
            }
            
            // Action 103 needs no item, only a Context. A logged-out user gets login first, and
            // the success callback starts the same page that a logged-in user gets at once.
            103 -> {
                // 我的ip列表，跳转流程
                DebugLog.debug("ACTION", "action:103:jump ip aggregation page")
                
                val context = data.context as? Context ?: return
                
                val userSession = UserSession
                if (!userSession.isLogin()) {
                    PassportLoginLauncher.openLoginWithCallbacks(
                        context,
                        onLoginSuccess = { PassportLoginLauncher.startWithBackButton(context) }
                    )
                } else {
                    PassportLoginLauncher.startWithBackButton(context)
                }
            }
            
            // Action 104 opens a script page. A story-continuation item routes through its
            // registerInfo JSON, while any other item builds a router request from
            // ipItemData.ipId. The click pingback uses the seat start.
            104 -> {
                // 我的剧本列表，跳转流程
                DebugLog.debug("ACTION", "action:104:jump ip detail list page")
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    return
                }
                val context = data.context as? Context ?: return
                //pingback
                val pageData = itemCard.parentCard?.card?.pageData
                if (null != pageData) {
                    var rPage = pageData.statistics?.rPage ?: ""
                    val itemData = item.itemData
                    if (itemData != null) {
                        val shortVideo = itemData.shortVideo
                        if (shortVideo != null) {
                            val itemPingback = shortVideo.itemPingback
                            if (itemPingback != null) {
                                val data = itemPingback.data
                                if (data != null) {
                                    data.remove("rseat")
                                }
                                val data2 = itemPingback.data ?: mutableMapOf()
                                data2["is_cache"] = if (pageData.isCache) "1" else "0"
                                val block = itemPingback.data?.get("block") ?: ""
                                PingbackHelper2.sendClickWithParams(rPage, block, data2, "start")
                            }
                        }
                    }
                }

                val registerInfo = item.itemData?.shortVideo?.storyContinueInfo?.registerInfo
                
                // Whether storyContinueInfo is present decides the path. When it is present but
                // registerInfo is null or empty, nothing opens and the ipId path is not tried.
                if (null != item.itemData?.shortVideo?.storyContinueInfo) {
                    if (!registerInfo.isNullOrEmpty()) {
                        // registerInfo is parsed, showBack is set to "1" in its biz extend params,
                        // and the object is turned back into text with toString for the router. A
                        // null parse result ends the branch quietly.
                        val jsonObject = RegistryJsonUtil.parse(item.itemData?.shortVideo?.storyContinueInfo!!.registerInfo)
                        jsonObject?.let {
                            val bizParams = it.bizExtendParams
                            bizParams.put("showBack","1")
                            ActivityRouter.getInstance().start(context, it.toString())
                        }
                    }
                } else {
                    // 剧本卡片页
                    val ipId = item.itemData?.ipItemData?.ipId
                    // A logged-out user gets login with OpenVideoPageAction as the success
                    // callback. A logged-in user gets a request built from the fixed codes 5000
                    // and 3, the ipId, an empty videoId and showBack.
                    if (null != ipId) {
                        val userSession = UserSession
                        if (!userSession.isLogin()) {
                            PassportLoginLauncher.openLoginWithCallbacks(
                                context,
                                onLoginSuccess = OpenVideoPageAction(context, ipId)
                            )
                        } else {
                            val jsonObject = RegistryJsonBuilder(5000, 3)
                                .addBizParams("ipId", ipId)
                                .addBizParams("videoId", "")
                                .addBizExtendParams("showBack","1")
                                .build()

                            ActivityRouter.getInstance().start(context, jsonObject)

                        }
                    }
                }
            }
            
            // Action 105 plays a related work from ipStoryItemData. It needs the playerParams data
            // map and sends no click pingback. Like action 100, it writes the pingback extras
            // before the encoded entries.
            105 -> {
                // 相关作品
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    return
                }
                val itemData = item.itemData ?: return
                val ipStoryItemData = itemData.ipStoryItemData ?: return
                
                val context = data.context as? Context ?: return
                
                val playerParams = ipStoryItemData.playerParams
                val playerData = playerParams?.data ?: return
                
                val bundle = Bundle()
                bundle.putPingbackParams(itemCard, ipStoryItemData.playerParams, ipStoryItemData.vvlog)
                val it = playerData.entries.iterator()
                while (it.hasNext()) {
                    val (key, value) = it.next()
                    bundle.putString(key, URLEncoder.encode(value, "UTF-8"))
                }
                TrafficPlayHelper.startPlayerActivity(context, bundle)
            }
            
            // Action 106 opens the draft page in UserCommonWebView. Unlike the other branches, it
            // checks the Context before the model type. It reports the click when page data exists
            // and takes the web base address from debug preferences.
            106 -> {
                // 跳转到发布页
                DebugLog.debug("ACTION", "action:106:jump posting page")
                val context = data.context as? Context ?: return
                
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item?: return

                val pageData = itemCard.parentCard?.card
                if (null != pageData?.pageData) {
                    sendItemPingback(item, itemCard, null)
                }
                val appContext = QyContext.getAppContext()
                // The test domain is used only when an app context exists and the debug flag is
                // true. A custom test address stored in the same preferences file replaces the
                // default test base.
                val isUseTestH5Domain = if (appContext == null) {
                    false
                } else {
                    SharedPrefsHelper.getBooleanFrom(appContext, "key_use_test_h5_domain", false, "evvolio_debug_config")
                }
                var baseUrl = ""
                if (isUseTestH5Domain) {
                    var url: String? = null
                    val baseUrlNew = QyContext.getAppContext()
                    if (baseUrlNew != null) {
                        url = SharedPrefsHelper.getStringFrom(baseUrlNew, "key_custom_test_h5_url", "", "evvolio_debug_config")!!
                        // An empty stored address is turned into null, so the default test base
                        // applies.
                        if (url.isEmpty()) {
                            url = null
                        }
                    }
                    baseUrl = url ?: "https://web-test.example"
                } else {
                    baseUrl = "https://web.example"
                }
                // Flags for loading, share, navigation and theme are appended to whichever base
                // was chosen.
                val h5Url = "${baseUrl}/DraftPage?qyc-show-loading=1&qyc-hide-share=1&hideNav=0&qyc-theme-mode=2"
                
                // The router JSON that carries the page address goes to the web view through the
                // reg_key extra, not through ActivityRouter.
                val jsonObject = RegistryJsonBuilder(100, 202)
                    .addBizParams("url", h5Url)
                    .build()

                // 使用 Intent 启动 UserCommonWebView
                val intent = Intent()
                intent.setClass(context, UserCommonWebView::class.java)
                intent.putExtra("reg_key", jsonObject)
                context.startActivity(intent)
            }
            
            // Action 107 deletes a video. A missing tvId answers Failure(1, ...) through
            // onResponse. Otherwise onResponse is handed to DeleteVideoCallback, which
            // VideoDeleteHelper uses once the delete finishes.
            107 -> {
                // 删除作品
                // 检查是否为 ItemCard 类型
                if (dataModel !is CardViewDataModel.ItemCard) {
                    DebugLog.warn("ACTION", "action:107:cardViewDataModel is not Block type")
                    return
                }
                
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    DebugLog.warn("ACTION", "action:107:dataModel is not Item type")
                    return
                }
                
                // 获取 Context
                val context = data.context as? Context
                if (context == null) {
                    DebugLog.warn("ACTION", "action:107:context is null or not Context type")
                    return
                }
                
                // 获取 videoId
                val videoId = item.itemData?.shortVideo?.tvId
                if (videoId == null) {
                    DebugLog.warn("ACTION", "action:107:videoId is null")
                    onResponse?.invoke(CardResult.Failure(1, "视频ID为空"))
                    return
                }
                
                // 检查是否为长按删除（长按删除不执行删除操作）
                val params = data.params
                // isLong equal to "1" marks a long press. The branch then only logs: it deletes
                // nothing and does not call onResponse.
                val isLongTouchDelete = params?.get("isLong") == "1"
                
                DebugLog.debug("ACTION", "action:107:: videoId=$videoId, isLongTouchDelete=$isLongTouchDelete")
                
                // 如果不是长按删除，执行删除操作
                if (!isLongTouchDelete) {
                    val deleteCallback = DeleteVideoCallback(
                        context = context,
                        videoId = videoId,
                        callback = onResponse
                    )
                    VideoDeleteHelper.deleteVideo(videoId, deleteCallback)
                }
            }
            
            // Action 108 opens the create-similar flow. The click pingback passes create as its
            // third argument and is sent before the item data is checked. Nothing opens unless
            // createSimilarInfo has a registerInfo.
            108 -> {
                // 新建作品，跳转流程
                DebugLog.debug("ACTION", "action:106:jump creator page")
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard.item
                if (item == null) {
                    return
                }
                val cardData = itemCard.parentCard?.card
                if (null != cardData?.pageData) {
                    sendItemPingback(item, itemCard, "create")
                }
                val itemData = item.itemData
                if (itemData == null) {
                    return
                }
                val shortVideo = itemData.shortVideo
                if (shortVideo == null) {
                    return
                }
                
                val createSimilarInfo = shortVideo.createSimilarInfo
                val registerInfo = createSimilarInfo?.registerInfo
                if (registerInfo != null) {
                    // The Context is read only once a registerInfo exists. A logged-out user gets
                    // login, and the same registerInfo is started through RouterStartAction after
                    // it succeeds.
                    val context = data.context as? Context ?: return
                    
                    val userSession = UserSession
                    if (!userSession.isLogin()) {
                        PassportLoginLauncher.openLoginWithCallbacks(
                            context,
                            onLoginSuccess = { RouterStartAction(context, registerInfo).invoke() }
                        )
                    } else {
                        ActivityRouter.getInstance().start(context, registerInfo)
                    }
                }
            }
            
            // Action 109 opens a user's space from search user data. After the click pingback, it
            // builds a router request with the uid and showBack, and it does nothing when userId
            // is null.
            109 -> {
                // 跳转到用户空间
                DebugLog.debug("ACTION", "action:109:jump user page")
                
                // 检查是否为 ItemCard 类型
                if (dataModel !is CardViewDataModel.ItemCard) {
                    return
                }
                val itemCard = dataModel as CardViewDataModel.ItemCard
                
                val item = itemCard.item
                if (item == null) {
                    return
                }
                
                val cardData = itemCard.parentCard?.card
                if (null != cardData?.pageData) {
                    sendItemPingback(item, itemCard, null)
                }
                
                val searchUserData = item.itemData?.searchUserData
                if (searchUserData == null) {
                    return
                }
                
                val context = data.context as? Context ?: return
                
                val userId = searchUserData.userId
                if( userId != null){
                    val jsonObject = RegistryJsonBuilder(113, 1)
                        .addBizParams("uid", userId)
                        .addBizParams("showBack", "1")
                        .build()

                    ActivityRouter.getInstance().start(context, jsonObject)

                }

            }
            
            else -> {
                isHandled = false
            }
        }

        // This is reached only by branches that did not return early, and only the else branch
        // leaves isHandled false.
        if (!isHandled) {
            DebugLog.warn("CommonEventHandler", "handleEvent: 未注册的 action = ${data.action}")
        }
    }
    
    

    /**
     * Sends exposure pingbacks: CardShow for a card group model and BlockShow for a single item
     * card.
     */
    override fun handleEvent(dataModel: CardViewDataModel, describe: CardEvent) {
        when (describe) {
            is CardEvent.CardShow->{
                // 卡片展示
                if(dataModel is CardViewDataModel.CardGroupModel<*>){
                    val cardData = dataModel.cardItems
                    // A group is reported only while isSent() is false. After sending,
                    // pageData.isSend is set to true.
                    if(!dataModel.isSent()){
                        val pageData = dataModel.pageData
                        val rpage = pageData?.statistics?.rPage
                        // With no rpage, nothing is sent and no flag is set, so the group is tried
                        // again on the next CardShow.
                        if(null != rpage){
                            // is_cache is seeded first, and page statistics fill only keys that
                            // are missing or empty. is_cache is always "0" or "1", so statistics
                            // can never replace it.
                            val pingbackData = mutableMapOf<String, String>(
                                "is_cache" to if(pageData?.isCache==true) "1" else "0"
                            )
                            // block and rseat come from the first child only when that child is an
                            // ItemCard. An empty group, or a first child of another type, sends
                            // null for both.
                            val itemCard = cardData?.firstOrNull() as? CardViewDataModel.ItemCard
                            val item = itemCard?.item
                            val block : String? = item?.pinbackItemParams()?.get("block")
                            val rseat : String? = item?.pinbackItemParams()?.get("rseat")
                            if(dataModel?.pageData != null){
                                val tmpPageData = dataModel.pageData
                                val itemPingbackData = tmpPageData?.statistics
                                if(itemPingbackData != null && itemPingbackData.data != null){
                                    val data = itemPingbackData.data
                                    data.let {
                                        for ((key, value) in it!!) {
                                            if (pingbackData[key].isNullOrEmpty()) {
                                                // 只在pingbackData为空时才添加
                                                pingbackData[key] = value
                                            }
                                        }
                                    }
                                }
                            }
                            DebugLog.debug("PingbackHelper", "card show(t=21):rpage:$rpage;block:$block")
                            // The event type string 21 is sent with the page rpage, the first
                            // item's block and rseat, and the merged map.
                            PingbackMaker.act(
                                "21",
                                rpage,
                                block,
                                rseat,
                                pingbackData
                            ).send()
                            // The flag is set only after send(). pageData is non-null here,
                            // because a non-null rpage was read through it.
                            dataModel.pageData?.isSend = true

                        }
                    }

                }
            }
            is CardEvent.BlockShow -> {
                // Block展示
                if(dataModel !is CardViewDataModel.ItemCard){
                    return
                }
                // Each item is reported once: item.isSend is checked here and set after the final
                // send. A null item passes this check but sends nothing, because the parameter map
                // comes from the item.
                val itemCard = dataModel as CardViewDataModel.ItemCard
                val item = itemCard?.item
                if(item != null && item.isSend){
                    return
                }

                val pageData = itemCard.parentCard?.card?.pageData
                val rPageStr = pageData?.statistics?.rPage
                // The map returned here is changed in place, and the same map then feeds every
                // send below.
                val itemPingbackParams = item?.pinbackItemParams()
                itemPingbackParams?.let {
                    // Unlike CardShow, is_cache is set directly and overwrites any value already
                    // in the map. Page statistics then fill only keys that are missing or empty.
                    it["is_cache"] = if(pageData?.isCache == true) "1" else "0"
                    if(pageData != null){
                        val itemPingbackData = pageData?.statistics
                        if(itemPingbackData != null && itemPingbackData.data != null){
                            val data = itemPingbackData.data
                            data.let {
                                for ((key, value) in it!!) {
                                    val currentValue = itemPingbackParams[key]
                                    if (currentValue.isNullOrEmpty()) {
                                        // 只在itemPingbackParams为空时才添加
                                        itemPingbackParams[key] = value
                                    }
                                }
                            }
                        }
                    }
                    // 获奖作品打点
                    val goldenInfo = item?.itemData?.shortVideo?.goldenAwardInfo
                    // Award, relay and template shows are extra sends made before the main one.
                    // Each uses the block from the short video's itemPingback, a fixed seat and
                    // the shared parameter map.
                    if(null != goldenInfo){
                        val block = item?.itemData?.shortVideo?.itemPingback?.data?.get("block")
                        PingbackHelper2.sendItemShow(rPageStr, block, itemPingbackParams, "award")

                    }
                    val continueInfo = item?.itemData?.shortVideo?.storyContinueInfo
                    if(null != continueInfo){
                        val block = item?.itemData?.shortVideo?.itemPingback?.data?.get("block")
                        PingbackHelper2.sendItemShow(rPageStr, block, itemPingbackParams, "relay")

                    }

                    // The template show is sent only for continuation items whose params hold an
                    // rseat other than template. For example, a continuation item with rseat play
                    // gets both a relay send and a template send, while one with rseat template
                    // gets only the relay send.
                    if(null != item?.itemData?.shortVideo?.storyContinueInfo &&
                        itemPingbackParams["rseat"]?.takeIf { rseat -> rseat != "template" } != null){
                        // rseat 存在且不是 template 时补发 template 打点
                        val block = item?.itemData?.shortVideo?.itemPingback?.data?.get("block")
                        PingbackHelper2.sendItemShow(rPageStr, block, itemPingbackParams, "template")

                    }
                    // The main show takes block and rseat from itemData.itemPingback, not from the
                    // short video's itemPingback used above, and passes the merged map.
                    val pingbackData = item?.itemData?.itemPingback?.data
                    PingbackHelper2.sendItemShow(rPageStr, pingbackData?.get("block"), it, pingbackData?.get("rseat"))
                    // isSend is set only inside the let, so an item whose pinbackItemParams() is
                    // null is tried again on every BlockShow.
                    item?.isSend = true
                }
            }
        }
    }
}
