/*
 * Draws a card for the item's shortVideoPosted data. It shows a cover image or a fallback drawable
 * at a fixed aspect ratio, a tinted mask, a centered icon with a label and a capped count, and a
 * status tag in the top-start corner. A tap anywhere on the card goes through a CardEventBinder,
 * kept across recompositions, and dispatches a Block-level event. PostTag picks the tag drawable
 * and its size from an integer status, and animates only one of them. The JvmName makes Java
 * callers see these functions on a class named BlockPostItemKt.
 */
@file:JvmName("BlockPostItemKt")

package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.velreren.video.qyui.EvvoLioTheme
import app.topbar.Icon
import app.compose.CMPImage
import app.compose.ImagePlaceholder

@Composable
fun BlockPostItem(
    itemDataModel: ItemCard,
    eventHandler: CardEventHandler
) {
    // If item, itemData or shortVideoPosted is null, the composable returns at once and emits
    // nothing, not even the clickable box.
    val shortVideoPostedItem = itemDataModel.item?.itemData?.shortVideoPosted ?: return
    // The binder is rebuilt only when itemDataModel changes. A new eventHandler passed with an
    // equal model keeps the old binder and its old handler.
    val uiState = remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    val context = LocalContext.current
    // A remembered source with indication set to null makes taps give no ripple or pressed
    // highlight while still firing onClick.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    uiState.dispatchInteraction(CMPEvent(CMPEventBuilder(CMPEventNode.Block)))
                },
            ),
        contentAlignment = Alignment.Center
    ) {
        // The cover and the mask share this width-to-height ratio so the mask covers the image
        // exactly. For example, at 355dp wide both are about 200dp tall.
        val ratio = 1.773399f
        val imageModifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
            .clip(RoundedCornerShape(4.dp))
        // A null or empty cover shows the local drawable. Otherwise the URL is loaded, and the
        // same drawable, referenced by name, stands in as the placeholder while it loads.
        if (shortVideoPostedItem.cover.isNullOrEmpty()) {
            Icon(
                iconResId = R.drawable.nd_post_bg,
                modifier = imageModifier
            )
        } else {
            // Crop fills the whole ratio box and trims whatever overflows, so the rounded clip
            // always has image under it.
            CMPImage.Image(
                url = shortVideoPostedItem.cover,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
                placeholder = ImagePlaceholder.LocalImagePlaceholder("nd_post_bg")
            )
        }
        // Mask drawn over the cover
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(4.dp))
                .background(EvvoLioTheme.colorToken.palette.overlay.coverMask)
        )
        // The Column is centered by the Box's contentAlignment and is drawn after the mask, so it
        // sits on top of the tinted cover.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                iconResId = R.drawable.nd_post_posting_icon,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The label's visibility depends only on totalCountText being non-empty, while the
                // count below depends on totalCount. Either one can appear without the other.
                if (!shortVideoPostedItem.totalCountText.isNullOrEmpty()) {
                    BasicText(
                        text = "草稿箱",
                        style = EvvoLioTheme.typography.qyBody1
                    )
                }
                if (shortVideoPostedItem.totalCount > 0) {
                    // Examples: 7 gives "(7)", 99 gives "(99)" and 150 gives "(99+)". Zero or a
                    // negative count shows no text at all.
                    val countText =
                        if (shortVideoPostedItem.totalCount > 99) "(99+)" else "(${shortVideoPostedItem.totalCount})"
                    BasicText(
                        text = countText,
                        style = EvvoLioTheme.typography.qyCaption1Secondary
                    )
                }
            }
        }
        // The tag is declared last in the Box, so it draws above the cover and the mask. align
        // overrides the Box's center alignment for this child only.
        PostTag(
            modifier = Modifier
                .padding(start = 3.dp, top = 3.dp)
                .align(Alignment.TopStart),
            status = shortVideoPostedItem.videoStatus
        )
    }
}

/**
 * PostTag maps statuses 1, 2, 4 and 5 to tag drawables. Statuses 1 and 2 are 60 by 26dp, 4 and 5
 * are 70 by 26dp, and it takes its position from the caller's modifier.
 */
@Composable
fun PostTag(
    modifier: Modifier,
    status: Int
) {
    // Statuses without a tag image draw nothing
    val iconId = when (status) {
        1 -> R.drawable.nd_post_queue
        2 -> R.drawable.nd_post_generating_a
        4 -> R.drawable.nd_post_generate_failed
        5 -> R.drawable.nd_post_stop
        else -> return
    }
    // Only statuses 1, 2, 4 and 5 reach this point, so the else branch covers just 4 and 5.
    val size = when (status) {
        1, 2 -> DpSize(60.dp, 26.dp)
        else -> DpSize(70.dp, 26.dp)
    }
    // The caller's padding and alignment stay ahead of the size in the chain, so the padding sits
    // outside the fixed tag size.
    val modifier = modifier.size(size.width, size.height)
    // Only status 2 plays as an animated image. The other tags are static painters with no content
    // description.
    if (status == 2) {
        CMPImage.AnimatedImage(
            context = LocalContext.current,
            resId = iconId,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } else {
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = modifier,
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
    }
}
