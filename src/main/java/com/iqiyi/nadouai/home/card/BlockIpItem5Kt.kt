/*
 * Renders home-feed card blocks for IP items as Compose UI inside gradient-bordered containers.
 * BlockIpItem5 pulls the IP data out of a card model, pairs it with a remembered event binder and
 * passes both to IpItemBlock. ActionButton wraps ActionButtonContent in a pill-shaped,
 * half-transparent gray background. ParticipantInfo lays out a row of overlapping round avatars
 * followed by one line of text.
 */
@file:JvmName("BlockIpItem5Kt")

package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.CMPImage
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.IPItemData
import com.velreren.video.qyui.GradientBorderBackground
import com.velreren.video.qyui.EvvoLioTheme

@Composable
internal fun BlockIpItem5(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler,
) {
    // If the card has no item, or the item has no ipItemData, nothing is drawn for this block.
    val itemData = itemDataModel.item ?: return
    val ipItemData = itemData.itemData?.ipItemData ?: return
    // The binder is keyed only on itemDataModel, so a new eventHandler alone keeps the old binder
    // until the model changes.
    val binder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    // The interaction source is kept across recompositions and handed to IpItemBlock together with
    // the binder and context.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    // The border runs from 0xCC202226 to 0x0DFFFFFF over a 0x33FFFFFF fill: GradientBorderBackground's
    // own defaults.
    GradientBorderBackground(Modifier) {
        IpItemBlock(interactionSource, binder, context, ipItemData)
    }
}

/**
 * The caller's modifier comes first and wrapContentWidth is appended, so the button takes its
 * content's width unless the caller's modifier already fixes one.
 */
@Composable
internal fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    GradientBorderBackground(
        modifier = modifier.wrapContentWidth(),
        startColor = Color(0x80828282),
        endColor = Color(0x80FFFFFF),
        cornerRadius = 20.dp,
        backgroundColor = Color(0xF2828282),
    ) {
        ActionButtonContent(interactionSource, onClick, text)
    }
}

@Composable
internal fun ParticipantInfo(list: List<String>?, text: String?, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // A null or empty list skips the avatar group, and the row then holds only the text.
        if (list.isNullOrEmpty().not()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy((-3).dp),
                verticalAlignment = Alignment.Top
            ) {
                // The cap of five applies before empty URLs are dropped, so ["a", "", "b", "c",
                // "d", "e"] shows only four avatars.
                list
                    .take(5)
                    .filter { it.isNotEmpty() }
                    .forEach { starPic ->
                        CMPImage.Image(
                            starPic,
                            modifier = Modifier
                                .size(14.dp)
                                .clip(CircleShape)
                                .border(1.dp, borderColor, CircleShape)
                                .background(backgroundColor),
                            contentScale = ContentScale.Crop,
                            placeholder = avatarTintFilter
                        )
                    }
            }
        }
        // The 5dp start padding adds to the row's 3dp spacing, giving an 8dp gap after the
        // avatars. The earlier check is what keeps the !! from failing.
        if (text.isNullOrEmpty().not()) {
            BasicText(
                text!!,
                modifier = Modifier.padding(start = 5.dp),
                style = EvvoLioTheme.typography.qyBody1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Half-transparent white ring drawn around each avatar circle.
 */
private val borderColor = Color(0x80FFFFFF)

/**
 * Opaque light gray fill placed behind each avatar image.
 */
private val backgroundColor = Color(0xFFD8D8D8)
