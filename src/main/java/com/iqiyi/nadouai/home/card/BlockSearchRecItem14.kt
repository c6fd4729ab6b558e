/*
 * Renders a search-recommendation card: an optional one-line title above a two-column grid of
 * tappable recommended words. BlockSearchRecItem14 reads the data from the item model and builds
 * one click lambda that dispatches an event through a CardEventBinder. It passes that lambda to
 * SearchRecommendationList, which chunks the items into rows and wraps the lambda once per item
 * for SearchRecommendationItem. If the recommendation data or its list is null, the card emits
 * nothing.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.SearchRecommendation
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun BlockSearchRecItem14(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler
) {
    // Returning from a composable here emits no UI at all, so a card without recommendation data
    // takes no space.
    val searchRecommendationData = itemDataModel.item?.itemData?.searchRecommendationData ?: return
    val title = searchRecommendationData.title
    // An empty title counts as absent, so neither the title row nor its spacer is shown.
    val filterTitle = title?.takeIf { it.isNotEmpty() }
    val itemList = searchRecommendationData.searchRecommendationList ?: return
    // The binder is keyed only on itemDataModel, so a new eventHandler alone does not rebuild it.
    val binder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        filterTitle?.let {
            BasicText(
                text = it,
                modifier = Modifier
                    .height(40.dp)
                    .align(Alignment.Start)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                style = EvvoLioTheme.typography.qyBody1.copy(color = Color(0xF2FFFFFF)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(5.dp))
        }
        // A tap searches the recommended word (event 110, as a history tap does), with the
        // recommended video's id; the search page's handler takes it.
        val onClick = remember(binder, context) {
            { item: SearchRecommendation ->
                binder.dispatchInteraction(
                    CMPEvent(
                        CMPEventBuilder(CMPEventNode.Block).apply {
                            // Null word or video id fields are sent as empty strings, so both keys
                            // are always present in the event map.
                            eventData = CMPEventData(
                                110,
                                mutableMapOf("keyword" to (item.searchRecWord ?: ""), "videoId" to (item.videoId ?: "")),
                                context
                            )
                        }
                    )
                )
            }
        }
        // Because onClick is remembered on binder and context, the per-item lambdas built below
        // stay stable across recompositions.
        SearchRecommendationList(items = itemList, onItemClick = onClick)
    }
}

@Composable
fun SearchRecommendationList(
    items: List<SearchRecommendation>,
    onItemClick: (SearchRecommendation) -> Unit
) {
    // Two recommendations per row
    val rows = items.chunked(2)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        rows.forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { item ->
                    val onClick = remember(onItemClick, item) {
                        { onItemClick(item) }
                    }
                    // With weight(1f), each item takes an equal share of the row width left after
                    // the 20dp gap.
                    SearchRecommendationItem(
                        item = item,
                        onClick = onClick,
                        modifier = Modifier.weight(1f)
                    )
                }
                // For example, 5 items chunk into rows of 2, 2 and 1; the last row gets a weighted
                // spacer, so its lone item stays half width instead of stretching across the row.
                if (rowItems.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun SearchRecommendationItem(
    item: SearchRecommendation,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // An item with a null word emits nothing, so a row partner with weight alone takes the whole
    // row.
    val text = item.searchRecWord ?: return
    // The remembered source keeps the same interaction state across recompositions, and indication
    // = null shows no press ripple.
    val interactionSource = remember { MutableInteractionSource() }
    BasicText(
        text = text,
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        style = EvvoLioTheme.typography.qyBody1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
