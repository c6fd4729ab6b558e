/*
 * Turns a page response's JSON into a PageData holding paging flags, a background image, page
 * statistics, player and next-page parameters, and a list of typed feed Items. parseData reads the
 * page-level fields first, then walks the "items" array; each entry's numeric itemType selects
 * which one type-specific bean is built from its "itemData". A "shortVideo" object is then parsed
 * for that entry whatever its type. Both results are packed into one ItemData. The page-level
 * "ipId", "bgImg" and "vvlog" values are read before the loop because entries of type 2 and 10
 * reuse them.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.home.bean.BannerItem
import com.iqiyi.nadouai.home.bean.CommonMapParams
import com.iqiyi.nadouai.home.bean.ContinuationInfo
import com.iqiyi.nadouai.home.bean.CreateSimilarInfo
import com.iqiyi.nadouai.home.bean.GoldenAwardInfo
import com.iqiyi.nadouai.home.bean.IPItemData
import com.iqiyi.nadouai.home.bean.IPStoryItemData
import com.iqiyi.nadouai.home.bean.IPStoryTopItemData
import com.iqiyi.nadouai.home.bean.Item
import com.iqiyi.nadouai.home.bean.ItemData
import com.iqiyi.nadouai.home.bean.ItemPingback
import com.iqiyi.nadouai.home.bean.ItemTitle
import com.iqiyi.nadouai.home.bean.Mark
import com.iqiyi.nadouai.home.bean.Marks
import com.iqiyi.nadouai.home.bean.PageData
import com.iqiyi.nadouai.home.bean.PostShortVideo
import com.iqiyi.nadouai.home.bean.SearchRecommendation
import com.iqiyi.nadouai.home.bean.SearchRecommendationData
import com.iqiyi.nadouai.home.bean.ShortVideo
import com.iqiyi.nadouai.home.bean.Statistics
import network.parser.AbstractResponseParser
import search2.SearchUserData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parser handed to the network layer; it keeps no state between calls, so each parseData call
 * builds a fresh PageData from its own JSON only.
 */
class PageDataParser: AbstractResponseParser<Any?>() {
    /**
     * Builds the whole PageData in one pass and returns it typed as Any?, matching the
     * AbstractResponseParser<Any?> parameter; callers must cast the result back to PageData.
     */
    override fun parseData(json: JSONObject?): Any? {
        // A null body yields null rather than an empty page, so callers must handle a null result.
        json ?: return null
        // Three states: -1 when the key is absent, otherwise the server's integer, with 0 when the
        // value is present but not numeric. Callers can therefore tell "not sent" (-1) apart from
        // "no more pages" (0).
        val hasMore = if (json.has("hasMore")) {
            json.optInt("hasMore", 0)
        } else {
            -1
        }
        // Collects one Item per usable entry in "items", in response order; entries skipped below
        // leave no gap, so list indexes need not match array indexes.
        val itemList = mutableListOf<Item>()
        // Page-level background image; it goes into PageData and is also copied into every type 2
        // and 10 item as its bgImg.
        val bgImg = if (json.has("bgImg")) {
            json.optString("bgImg", null)
        } else {
            null
        }
        // Page-level IP id kept only as a fallback: a type 2 or 10 item whose own "ipId" is
        // missing or JSON null takes this value instead.
        var public_ipId: String? =
            if (json.has("ipId") && !json.isNull("ipId")) {
                json.optString("ipId", null)
            } else {
                null
            }

        val itemsJSONArray = json.optJSONArray("items")
        val statisticsJSONObject = json.optJSONObject("statistics")
        val playerParamsJSONObject = json.optJSONObject("playerParams")
        // Page-level "vvlog" object; only type 2 and 10 items use it. Type 3 items and short
        // videos read their own "vvlog" instead.
        val vvlogJSONObject = json.optJSONObject("vvlog")
        val nextPageParamsJSONObject = json.optJSONObject("nextPageParams")
        // Without an "items" array the page still parses, with an empty item list.
        if (itemsJSONArray != null) {
            for (itemIdx in 0 until itemsJSONArray.length()) {
                // Entries that are not JSON objects are skipped without error.
                val itemJSONObject = itemsJSONArray.optJSONObject(itemIdx) ?: continue
                // A missing itemType becomes -1, which matches no branch below; such an entry
                // still produces an Item carrying only its short video, if it has one.
                val itemType = itemJSONObject.optInt("itemType", -1)
                // Entries without an "itemData" object are dropped entirely, even when their
                // itemType is known.
                val itemDataJSONObject = itemJSONObject.optJSONObject("itemData") ?: continue
                // Each of these holders starts null for every entry, and the when below fills at
                // most one group, so an ItemData carries the bean for its own type and nulls
                // elsewhere.
                var ip_item: IPItemData? = null
                var post_ip_item_top: IPStoryTopItemData? = null
                var post_ip_item: IPStoryItemData? = null
                var post_short_video: PostShortVideo? = null
                var post_item_tittle: ItemTitle? = null
                var item_search_recommendation: SearchRecommendationData? = null
                var item_search_user: SearchUserData? = null
                var item_banner: ArrayList<BannerItem>? = null
                var item_pingback: ItemPingback? = null
                // Item types handled here are 2/10, 3, 4/5, 8, 9, 14, 15 and 16; any other value
                // builds no type-specific bean.
                when (itemType) {
                    // Story top card. Text fields become null when missing or JSON null.
                    2, 10 -> {
                        val title = if (itemDataJSONObject.isNull("title")) null else itemDataJSONObject.optString("title")
                        val desc = if (itemDataJSONObject.isNull("desc")) null else itemDataJSONObject.optString("desc")
                        val btnTxt = if (itemDataJSONObject.isNull("btnTxt")) null else itemDataJSONObject.optString("btnTxt")
                        val backgroundImageUrl = if (itemDataJSONObject.isNull("backgroundImageUrl")) null else itemDataJSONObject.optString("backgroundImageUrl")
                        // Falls back to the page-level ipId when this item has none. For example,
                        // a page with "ipId":"A" and an item without "ipId" yields ipId "A" here,
                        // while an item with "ipId":"B" keeps "B".
                        val ipId = if (itemDataJSONObject.isNull("ipId")) public_ipId else itemDataJSONObject.optString("ipId")
                        val videoId = if (itemDataJSONObject.isNull("videoId")) null else itemDataJSONObject.optString("videoId")
                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        // Every type 2 or 10 item parses the same page-level vvlog object, so all
                        // such cards on a page report with the same vvlog content.
                        val vvlog = ItemPingback.fromJson(vvlogJSONObject)
                        post_ip_item_top = IPStoryTopItemData(title = title, desc = desc, btnTxt = btnTxt, bgImg = bgImg, backgroundImageUrl = backgroundImageUrl, ipId = ipId, videoId = videoId, itemPingback = itemPingback, vvlog = vvlog)
                    }
                    // Story item card. Unlike types 2 and 10, its ipId has no page-level fallback
                    // and its vvlog comes from the item's own "vvlog" object.
                    3 -> {
                        val ipId = if (itemDataJSONObject.isNull("ipId")) null else itemDataJSONObject.optString("ipId")
                        val videoId = if (itemDataJSONObject.isNull("videoId")) null else itemDataJSONObject.optString("videoId")
                        val title = if (itemDataJSONObject.isNull("title")) null else itemDataJSONObject.optString("title")
                        val userAvatar = if (itemDataJSONObject.isNull("userAvatar")) null else itemDataJSONObject.optString("userAvatar")
                        val userNickname = if (itemDataJSONObject.isNull("userNickname")) null else itemDataJSONObject.optString("userNickname")
                        val participantCountText = if (itemDataJSONObject.isNull("participantCountText")) null else itemDataJSONObject.optString("participantCountText")
                        // playerParams is null when missing or JSON null; otherwise the item's
                        // object goes to CommonMapParams.fromJson.
                        val playerParams = if (itemDataJSONObject.isNull("playerParams")) null else CommonMapParams.fromJson(itemDataJSONObject.optJSONObject("playerParams"))
                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        val vvlog = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("vvlog"))
                        post_ip_item = IPStoryItemData(ipId = ipId, videoId = videoId, title = title, userAvatar = userAvatar, userNickname = userNickname, participantCountText = participantCountText, playerParams = playerParams, itemPingback = itemPingback, vvlog = vvlog)
                    }
                    // IP card. Participant avatars are collected first so that an empty result can
                    // be stored as null.
                    4,5 -> {
                        val avatarList = mutableListOf<String>()
                        itemDataJSONObject.optJSONArray("participantAvatars")?.let {
                            for (i in 0 until it.length()) {
                                // JSON null entries in "participantAvatars" are skipped, so the
                                // list can be shorter than the array.
                                if (!it.isNull(i)) {
                                    val avatar = it.optString(i)
                                    if (avatar != null) {
                                        avatarList.add(avatar)
                                    }
                                }
                            }
                        }
                        val ipId = if (itemDataJSONObject.isNull("ipId")) null else itemDataJSONObject.optString("ipId")
                        val title = if (itemDataJSONObject.isNull("title")) null else itemDataJSONObject.optString("title")
                        // This item-level bgImg shadows the page-level one inside this branch;
                        // types 4 and 5 use only their own value.
                        val bgImg = if (itemDataJSONObject.isNull("bgImg")) null else itemDataJSONObject.optString("bgImg")
                        val backgroundImageUrl = if (itemDataJSONObject.isNull("backgroundImageUrl")) null else itemDataJSONObject.optString("backgroundImageUrl")
                        val buttonText = if (itemDataJSONObject.isNull("buttonText")) null else itemDataJSONObject.optString("buttonText")
                        val desc = if (itemDataJSONObject.isNull("desc")) null else itemDataJSONObject.optString("desc")
                        // An empty avatar list, whether from a missing array or an array of nulls,
                        // becomes null, so consumers see null rather than an empty list.
                        val participantAvatars = if (avatarList.isEmpty()) null else avatarList
                        val participantCountText = if (itemDataJSONObject.isNull("participantCountText")) null else itemDataJSONObject.optString("participantCountText")
                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        ip_item = IPItemData(ipId = ipId, title = title, bgImg = bgImg, backgroundImageUrl = backgroundImageUrl, buttonText = buttonText, desc = desc, participantAvatars = participantAvatars, participantCountText = participantCountText, itemPingback = itemPingback)
                    }
                    // Posted short video card. Numeric fields default to 0 when missing or not
                    // numeric.
                    8 -> {
                        val tvId = if (itemDataJSONObject.isNull("tvId")) null else itemDataJSONObject.optString("tvId")
                        val cover = if (itemDataJSONObject.isNull("cover")) null else itemDataJSONObject.optString("cover")
                        val videoStatus = itemDataJSONObject.optInt("videoStatus", 0)
                        val createTime = itemDataJSONObject.optLong("createTime", 0L)
                        val totalCount = itemDataJSONObject.optLong("totalCount", 0L)
                        val totalCountText = if (itemDataJSONObject.isNull("totalCountText")) null else itemDataJSONObject.optString("totalCountText")
                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        // PostShortVideo is built positionally, so this argument order must match
                        // its constructor parameters.
                        post_short_video = PostShortVideo(tvId, cover, videoStatus, createTime, totalCount, totalCountText, itemPingback)
                    }
                    // Section title card holding only a title and its pingback.
                    9 -> {
                        val title = if (itemDataJSONObject.isNull("title")) null else itemDataJSONObject.optString("title")
                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        post_item_tittle = ItemTitle(title = title, itemPingback = itemPingback)
                    }
                    // Search user result. Counts default to 0 and followStatus defaults to false
                    // when missing or JSON null.
                    15 -> {
                        val userId = if(itemDataJSONObject.isNull("userId")) null else itemDataJSONObject.optString("userId")
                        val userName = if(itemDataJSONObject.isNull("userName")) null else itemDataJSONObject.optString("userName")
                        val userIcon = if(itemDataJSONObject.isNull("userIcon")) null else itemDataJSONObject.optString("userIcon")
                        val productionCount = if(itemDataJSONObject.isNull("productionCount")) 0L else itemDataJSONObject.optLong("productionCount")
                        val productionCountText = if(itemDataJSONObject.isNull("productionCountText")) null else itemDataJSONObject.optString("productionCountText")
                        val fansCount = if(itemDataJSONObject.isNull("fansCount")) 0L else itemDataJSONObject.optLong("fansCount")
                        val fansCountText = if(itemDataJSONObject.isNull("fansCountText")) null else itemDataJSONObject.optString("fansCountText")
                        val followStatus = if(itemDataJSONObject.isNull("followStatus")) false else itemDataJSONObject.optBoolean("followStatus")
                        val item_pingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))

                        // SearchUserData is also built positionally; keep the argument order in
                        // step with its constructor.
                        item_search_user = SearchUserData(userId, userName, userIcon, productionCount, productionCountText, fansCount, fansCountText, followStatus, item_pingback)
                    }
                    // Banner carousel. The banners go into bannerList and the item's own pingback
                    // into rootItemPingback, not into a type-specific bean.
                    16 -> {
                        val bannerJsonArray = itemDataJSONObject.optJSONArray("bannerList")
                        // When "bannerList" is missing, item_banner stays null instead of becoming
                        // an empty list.
                        if (bannerJsonArray != null) {
                            item_banner = arrayListOf()
                            for (i in 0 until bannerJsonArray.length()) {
                                // Banner entries that are not objects are skipped.
                                val jsonObject = bannerJsonArray.optJSONObject(i) ?: continue
                                val title = if(jsonObject.isNull("title")) null else jsonObject.optString("title")
                                val cover = if(jsonObject.isNull("cover")) null else jsonObject.optString("cover")
                                // The "order" field is read into the order property, defaulting to
                                // 0, and the list is kept in array order, not sorted by this
                                // value.
                                val index = jsonObject.optInt("order", 0)
                                val registerInfo = if(jsonObject.isNull("registerInfo")) null else jsonObject.optString("registerInfo")
                                val entityId = if(jsonObject.isNull("entityId")) null else jsonObject.optString("entityId")
                                val itemPingback = ItemPingback.fromJson(jsonObject.optJSONObject("itemPingback"))

                                val bannerItem = BannerItem(title = title, cover = cover, order = index, registerInfo = registerInfo, entityId = entityId, itemPingback = itemPingback)
                                item_banner.add(bannerItem)
                            }
                            // If every entry was skipped, the empty list becomes null, the same as
                            // when the array is missing.
                            if (item_banner.isEmpty()) {
                                item_banner = null
                            }
                        }
                        // Read for type 16 only; for every other type rootItemPingback stays null.
                        item_pingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                    }
                    // Search recommendation block. The list starts empty and is set to null below
                    // if it gains nothing.
                    14 -> {
                        var searchRecommendationList: ArrayList<SearchRecommendation>? = arrayListOf()

                        val searchRecommendationJsonArray = itemDataJSONObject.optJSONArray("searchRecommendationList")
                        if (searchRecommendationJsonArray != null) {
                            for (i in 0 until searchRecommendationJsonArray.length()) {
                                val jsonObject = searchRecommendationJsonArray.optJSONObject(i)
                                // Entries that are not objects become null and are not added.
                                val searchRecommendation = if (jsonObject == null) null else {
                                    val videoId = if (jsonObject.isNull("videoId")) null else jsonObject.optString("videoId")
                                    val searchRecWord = if (jsonObject.isNull("searchRecWord")) null else jsonObject.optString("searchRecWord")
                                    val itemPingback = ItemPingback.fromJson(jsonObject.optJSONObject("itemPingback"))

                                    SearchRecommendation(videoId, searchRecWord, itemPingback)
                                }

                                if (searchRecommendation != null) {
                                    searchRecommendationList?.add(searchRecommendation)
                                }
                            }
                        }

                        val title = if (itemDataJSONObject.isNull("title")) null else itemDataJSONObject.optString("title")
                        // Missing array, empty array or all-null entries all end with a null list.
                        // For example, [null, {"searchRecWord":"x"}] keeps one recommendation, and
                        // [null] keeps none, so the list becomes null.
                        if (searchRecommendationList.isNullOrEmpty()) {
                            searchRecommendationList = null
                        }

                        val itemPingback = ItemPingback.fromJson(itemDataJSONObject.optJSONObject("itemPingback"))
                        item_search_recommendation = SearchRecommendationData(title = title, searchRecommendationList = searchRecommendationList, itemPingback = itemPingback)
                    }
                }

                // Parsed for every entry whatever its itemType, so a typed card can also carry a
                // short video.
                val shortVideoJSONObject = itemDataJSONObject.optJSONObject("shortVideo")
                var shortVideoData: ShortVideo? = null
                if (shortVideoJSONObject != null) {
                    var vvlog: ItemPingback? = null
                    // This local shadows the page-level vvlogJSONObject; the short video's
                    // "itemPingback" is stored below as ShortVideo.itemPingback, not as its vvlog.
                    val vvlogJSONObject = shortVideoJSONObject.optJSONObject("itemPingback")
                    if (vvlogJSONObject != null) {
                        vvlog = ItemPingback.fromJson(vvlogJSONObject)
                    }

                    // The short video's own "vvlog" object becomes ShortVideo.vvlog.
                    var vvlogJSONObject2 = shortVideoJSONObject.optJSONObject("vvlog")
                    var vvlog2: ItemPingback? = null
                    if (vvlogJSONObject2 != null) {
                        vvlog2 = ItemPingback.fromJson(vvlogJSONObject2)
                    }

                    // Built whenever the object exists; missing text or icon keys become empty
                    // strings here, not nulls.
                    val goldenAwardInfo = shortVideoJSONObject.optJSONObject("goldenAwardInfo")?.let {
                        GoldenAwardInfo(
                            text = it.optString("text"),
                            leftIcon = it.optString("leftIcon"),
                            rightIcon = it.optString("rightIcon")
                        )
                    }

                    // These fields use has() to test for the key, so only an absent key gives
                    // null.
                    val continuationInfo = shortVideoJSONObject.optJSONObject("continuationInfo")?.let {
                        val buttonText = if(!it.has("btnTxt")) null else it.optString("btnTxt")
                        val ipId = if(!it.has("ipId")) null else it.optString("ipId")
                        val storyVideoId = if(!it.has("videoId")) null else it.optString("videoId")
                        val registerInfo = if(!it.has("registerInfo")) null else it.optString("registerInfo")
                        ContinuationInfo(btnTxt = buttonText, ipId = ipId, videoId = storyVideoId, registerInfo = registerInfo)
                    }

                    // registerInfo is null when missing or JSON null, otherwise read as a string.
                    val registerInfo =
                        if (shortVideoJSONObject.isNull("registerInfo")) null else shortVideoJSONObject.optString(
                            "registerInfo"
                        )
                    val playerParams =
                        if (shortVideoJSONObject.isNull("playerParams")) null else CommonMapParams.fromJson(
                            shortVideoJSONObject.optJSONObject("playerParams")
                        )
                    // Null when the key is missing or JSON null, and also when the value is not an
                    // object, because optJSONObject then returns null.
                    val createSimilarInfo =
                        if (shortVideoJSONObject.isNull("createSimilarInfo")) null else {
                            shortVideoJSONObject.optJSONObject("createSimilarInfo")?.let {
                                var buttonText = it.optString("btnTxt")
                                var participantCountText =
                                    it.optString("participantCountText")
                                val registerInfo = if (it.isNull("registerInfo")) null else it.optString("registerInfo")
                                val playerParams = it.optJSONObject("playerParams")?.let { paramObj ->
                                    CommonMapParams.fromJson(paramObj)
                                }
                                // A missing btnTxt or participantCountText comes back from
                                // optString as an empty string; both are turned into null here, so
                                // consumers see null for "absent" as well as for "".
                                if (buttonText.isEmpty()) {
                                    buttonText = null
                                }
                                if (participantCountText.isEmpty()) {
                                    participantCountText = null
                                }
                                CreateSimilarInfo(
                                    btnTxt = buttonText,
                                    participantCountText = participantCountText,
                                    registerInfo = registerInfo,
                                    playerParams = playerParams
                                )
                            }
                        }

                    // Corner badges: the four optional corner marks (lu, ld, ru, rd) are each
                    // handed to Mark.fromJson with the matching object, or with null when that key
                    // is absent.
                    val marks =
                        if (shortVideoJSONObject.isNull("marks")) null else {
                            shortVideoJSONObject.optJSONObject("marks")?.let {
                                val lu_mark = Mark.fromJson(it.optJSONObject("lu_mark"))
                                val ld_mark = Mark.fromJson(it.optJSONObject("ld_mark"))
                                val ru_mark = Mark.fromJson(it.optJSONObject("ru_mark"))
                                val rd_mark = Mark.fromJson(it.optJSONObject("rd_mark"))
                                Marks(
                                    luMark = lu_mark,
                                    ldMark = ld_mark,
                                    ruMark = ru_mark,
                                    rdMark = rd_mark
                                )
                            }
                        }
                    // -1 stands for "not specified", used both when the key is missing or JSON
                    // null and when the value is not an integer.
                    val isFixedFrame =
                        if (shortVideoJSONObject.isNull("isFixedFrame")) -1 else shortVideoJSONObject.optInt(
                            "isFixedFrame",
                            -1
                        )
                    // Liking is allowed by default: a missing, null or non-boolean "allowLike"
                    // yields true.
                    val allowLike =
                        if (shortVideoJSONObject.isNull("allowLike")) true else shortVideoJSONObject.optBoolean(
                            "allowLike",
                            true
                        )
                    // Integer fields here, such as playMode, duration, likeCount and hasLiked,
                    // fall back to 0 through optInt when missing; string fields become null when
                    // missing or JSON null.
                    shortVideoData = ShortVideo(
                        tvId = if (shortVideoJSONObject.isNull("tvId")) null else shortVideoJSONObject.optString(
                            "tvId"
                        ),
                        albumId = if (shortVideoJSONObject.isNull("albumId")) null else shortVideoJSONObject.optString(
                            "albumId"
                        ),
                        channelId = if (shortVideoJSONObject.isNull("channelId")) null else shortVideoJSONObject.optString(
                            "channelId"
                        ),
                        thumbnail = if (shortVideoJSONObject.isNull("thumbnail")) null else shortVideoJSONObject.optString(
                            "thumbnail"
                        ),
                        title = if (shortVideoJSONObject.isNull("title")) null else shortVideoJSONObject.optString(
                            "title"
                        ),
                        playMode = shortVideoJSONObject.optInt("playMode"),
                        uploader = if (shortVideoJSONObject.isNull("uploader")) null else shortVideoJSONObject.optString(
                            "uploader"
                        ),
                        userNick = if (shortVideoJSONObject.isNull("userNick")) null else shortVideoJSONObject.optString(
                            "userNick"
                        ),
                        userIcon = if (shortVideoJSONObject.isNull("userIcon")) null else shortVideoJSONObject.optString(
                            "userIcon"
                        ),
                        duration = shortVideoJSONObject.optInt("duration"),
                        screenSize = if (shortVideoJSONObject.isNull("screenSize")) null else shortVideoJSONObject.optString(
                            "screenSize"
                        ),
                        likeCount = shortVideoJSONObject.optInt("likeCount"),
                        likeCountText = if (shortVideoJSONObject.isNull("likeCountText")) null else shortVideoJSONObject.optString(
                            "likeCountText"
                        ),// 点赞数的文案，如6.6万
                        hasLiked = shortVideoJSONObject.optInt("hasLiked"), // 是否已点赞
                        ps = shortVideoJSONObject.optInt("ps"),
                        videoStatus = shortVideoJSONObject.optInt("videoStatus", 0),
                        publishType = shortVideoJSONObject.optInt("publishType", 0),
                        itemPingback = vvlog,
                        vvlog = vvlog2,
                        goldenAwardInfo = goldenAwardInfo,
                        storyContinueInfo = continuationInfo,
                        registerInfo = registerInfo,
                        playerParams = playerParams,
                        createSimilarInfo = createSimilarInfo,
                        marks = marks,
                        isFixedFrame = isFixedFrame,
                        allowLike = allowLike
                    )
                }


                // Combines the short video with the single type-specific bean; every field not
                // filled for this itemType stays null.
                val itemData = ItemData(
                    shortVideo = shortVideoData,
                    ipItemData = ip_item,
                    ipStoryTopItemData = post_ip_item_top,
                    ipStoryItemData = post_ip_item,
                    shortVideoPosted = post_short_video,
                    title = post_item_tittle,
                    searchRecommendationData = item_search_recommendation,
                    searchUserData = item_search_user,
                    bannerList = item_banner,
                    rootItemPingback = item_pingback
                )
                // The raw itemType travels with the data so consumers can pick the matching view
                // for the item.
                itemList.add(Item(itemType, itemData))
            }
        }
        // nextPageParams is null when the response has no "nextPageParams" object.
        var nextPageParams: CommonMapParams? = null
        if (nextPageParamsJSONObject != null) {
            nextPageParams = CommonMapParams.fromJson(nextPageParamsJSONObject)
        }

        // Presence is tested with has(), so only an absent key gives null.
        val naviRightText = if(json.has("naviRightText")) json.optString("naviRightText") else null
        var statistics: Statistics? = null
        // Flattens "statistics" into a string map, one entry per key. Nested objects and arrays
        // keep their JSON text; for example {"a":1,"b":{"c":2}} becomes a→"1" and b→"{\"c\":2}".
        if (statisticsJSONObject != null) {
            val keys = statisticsJSONObject.keys()
            val map = mutableMapOf<String, String>()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = statisticsJSONObject.opt(key)
                val stringValue = when (value) {
                    is JSONObject -> value.toString()
                    is JSONArray -> value.toString()
                    else -> value?.toString()?:""
                }
                map[key] = stringValue
            }
            statistics = Statistics(map)
        }

        // Page-level player parameters, stored in PageData as ipPlayerParams.
        var playerParams: CommonMapParams? = null
        if (playerParamsJSONObject != null) {
            playerParams = CommonMapParams.fromJson(playerParamsJSONObject)
        }

        // hasMore keeps its -1/0/server value three-state meaning, and items may be empty but are
        // never null.
        return PageData(hasMore = hasMore,
            items = itemList,
            bgImg = bgImg,
            naviRightText = naviRightText,
            statistics = statistics,
            ipPlayerParams = playerParams,
            nextPageParams = nextPageParams)
    }
}
