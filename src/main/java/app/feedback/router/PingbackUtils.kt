/*
 * Builds statistics (pingback) parameters for item cards. putPingbackParams fills a Bundle either
 * from a given pingback map or from rpage, block and rseat values that findPingbackValue looks up
 * across the item and its page data. sendItemPingback builds a click map from the item, adjusts
 * rseat for some short-video kinds, fills gaps from page statistics and sends it.
 */
package app.feedback.router

import android.os.Bundle
import app.pingback.PingbackHelper2
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.CommonMapParams
import com.iqiyi.nadouai.home.bean.Item
import com.iqiyi.nadouai.home.bean.ItemPingback
import com.iqiyi.nadouai.home.bean.PageData
import java.net.URLEncoder
import java.util.Objects

/**
 * Writes nothing when the parent card has no page data, even if pingback entries exist.
 */
fun Bundle.putPingbackParams(
    cardViewDataModel: CardViewDataModel.ItemCard,
    params: CommonMapParams?,
    pingback: ItemPingback?
) {
    val item = cardViewDataModel.item
    val pageData = cardViewDataModel.parentCard?.card?.pageData.takeIf {
        Objects.nonNull(it)
    }

    if (pageData == null) {
        return
    }

    // A non-empty pingback map wins and ends the function: each entry with a non-empty key and
    // value is stored URL-encoded as UTF-8, so "a b" becomes "a+b".
    if (pingback?.data.isNullOrEmpty().not()) {
        pingback?.data?.forEach { entry ->
            if (entry.key.isNullOrEmpty().not() && entry.value.isNullOrEmpty().not()) {
                putString(entry.key, URLEncoder.encode(entry.value, "UTF-8"))
            }
        }
        return
    }

    val rpage = findPingbackValue("rpage", pageData, item)
    val block = findPingbackValue("block", pageData, item)
    val rseat = findPingbackValue("rseat", pageData, item)

    // A null params counts as lacking the guard key, so a non-empty value is still written.
    if (params?.data?.containsKey("") != true && !rpage.isNullOrEmpty()) {
        putString("", URLEncoder.encode(rpage, "UTF-8"))
    }

    if (params?.data?.containsKey("") != true && !block.isNullOrEmpty()) {
        putString("", URLEncoder.encode(block, "UTF-8"))
    }

    if (params?.data?.containsKey("") != true && !rseat.isNullOrEmpty()) {
        putString("", URLEncoder.encode(rseat, "UTF-8"))
    }
}

/**
 * Returns the first non-empty value in this order: short video, page statistics, IP story item,
 * posted short video, then IP story top item.
 */
fun findPingbackValue(key: String, pageData: PageData, item: Item?): String? {
    var value =
        item?.itemData?.shortVideo?.itemPingback?.data?.get(key)?.takeIf { value -> value.isNotEmpty() }
    if (value.isNullOrEmpty()) {
        value = pageData.statistics?.data?.get(key)?.takeIf { value -> value.isNotEmpty() }
    }
    if (value.isNullOrEmpty()) {
        value =
            item?.itemData?.ipStoryItemData?.itemPingback?.data?.get(key)?.takeIf { value ->
                value.isNotEmpty()
            }
    }
    if (value.isNullOrEmpty()) {
        value =
            item?.itemData?.shortVideoPosted?.itemPingback?.data?.get(key)?.takeIf { value ->
                value.isNotEmpty()
            }
    }
    if (value.isNullOrEmpty()) {
        // This last source is not filtered for emptiness, so an empty string can be returned from
        // here.
        value = item?.itemData?.ipStoryTopItemData?.itemPingback?.data?.get(key)
    }
    return value
}

fun sendItemPingback(
    dataModel: Item,
    cardViewDataModel: CardViewDataModel.ItemCard,
    rseat: String?
) {
    val rPage = cardViewDataModel.parentCard?.card?.pageData?.statistics?.rPage
    if (rPage.isNullOrEmpty()) return
    val map =
        dataModel.pinbackItemParams()
    map.put(
        "is_cache",
        if (cardViewDataModel.parentCard?.card?.pageData?.isCache == true) "1" else "0"
    )

    dataModel.itemData?.shortVideo?.storyContinueInfo?.let {
        map.put(
            "rseat",
            "relay"
        )
    }
    // Create-similar info is checked after story-continue, so it can replace relay; on the
    // template page the caller's rseat is used only if it is non-empty.
    dataModel.itemData?.shortVideo?.createSimilarInfo?.let {
        if (rPage != "template") {
            map.put(
                "rseat",
                "template"
            )
        } else if (!rseat.isNullOrEmpty()) {
            map.put("rseat", rseat)
        }
    }

    // Page statistics only fill keys that are missing or empty in the item map, so item values
    // take precedence.
    cardViewDataModel.parentCard?.card?.pageData?.statistics?.data?.let { mapData ->
        mapData.forEach { entry ->
            //如果 map 中不存在，则添加
            val value = map.get(entry.key)
            if (value.isNullOrEmpty()) {
                map.put(entry.key, entry.value)
            }
        }
    }
    PingbackHelper2.sendClickWithParams(rPage, null, map, null)

}
