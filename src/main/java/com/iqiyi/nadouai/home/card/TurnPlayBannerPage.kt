/*
 * Renders one page of a looping banner pager, where the page index is reduced modulo the page
 * count to pick a banner item whose cover fills the page. A click opens that item's media detail
 * with direct play. It then builds pingback parameters and reports a click only when those
 * parameters exist and contain a block value, which becomes the column id.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.compose.CMPImage
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.home.bean.BannerItem

/** Content of one banner page; the pager's page index wraps around [pageCount]. */
class TurnPlayBannerPage(
    val pageCount: Int,
    val items: List<BannerItem>,
    val listener: ItemCard,
    val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        // For example, with pageCount 3, page 7 maps to index 1. pageCount must be nonzero and no
        // greater than items.size for this lookup to succeed.
        val index = page % pageCount
        val item = items[index]
        // Keyed on page, so each page keeps its own interaction source across recompositions. The
        // null indication means a click shows no ripple.
        val interactionSource = remember(page) { MutableInteractionSource() }
        Box(
            Modifier
                .fillMaxSize()
                .clickable(interactionSource = interactionSource, indication = null, onClick = {
                    MediaDetailPageRouter.routeToMediaDetail(
                        context = context,
                        poster = item.poster,
                        channelId = item.channelId,
                        name = item.name,
                        aboutQip = item.aboutQip,
                        directPlay = true,
                        params = null
                    )
                    val pingback = PingbackHelper.generatePingbackParams(
                        listener,
                        item,
                        item.position
                    ) ?: return@clickable
                    val columnId = pingback["block"]?.toInt() ?: return@clickable
                    listener.pingbackClick(pingback, columnId, item.position)
                }),
            contentAlignment = Alignment.TopStart
        ) {
            CMPImage.Image(
                item.cover ?: "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
