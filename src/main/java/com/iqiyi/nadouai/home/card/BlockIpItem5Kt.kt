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

/**
 * Renders nothing when the item or its IP data is missing, because both early returns skip every
 * child.
 */
@Composable
internal fun BlockIpItem5(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler,
) {
    val itemData = itemDataModel.item ?: return
    val ipItemData = itemData.itemData?.ipItemData ?: return
    // Keyed on itemDataModel only, so a new eventHandler with the same model keeps the earlier
    // binder.
    val binder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    GradientBorderBackground(
        Modifier,
        startColor = Color(0xCC202226),
        middleColor = Color(0x0DFFFFFF),
        endColor = Color(0x33FFFFFF),
    ) {
        IpItemBlock(interactionSource, binder, context, ipItemData)
    }
}

@Composable
private fun IpItemBlock(
    interactionSource: MutableInteractionSource,
    binder: CardEventBinder,
    context: Context,
    ipItemData: IPItemData,
) {
    // The whole card routes taps to binder.onClick. The ActionButton inside has its own clickable,
    // which receives taps on the button first.
    Column(
        modifier = Modifier
            .mutableClickable(interactionSource = interactionSource) {
                binder.onClick(null, context)
            }
            .width(proportionalWidth(335F))
            .heightIn(min = proportionalWidth(61F))
            .padding(
                vertical = 8.scal,
            ),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Records the IP click exposure before running the action chain, so the event is
            // logged even if the chain navigates away.
            ActionButton(
                modifier = Modifier.padding(start = 8.scal),
                text = ipItemData.ipName ?: "",
                onClick = {
                    binder.tryExposeClick(null, binder.ipClickEvent(), context = context)
                    binder.tryPerformActionChain(null)
                }
            )
            // The weighted spacer takes all leftover width, which pushes the fan count and icon to
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            val fansNum = ipItemData.fansNum
            // The fan count is hidden when it is null or empty, so the `!!` below can't throw.
            if (fansNum.isNullOrEmpty().not()) {
                BasicText(
                    fansNum!!,
                    modifier = Modifier.padding(
                        start = 4.scal,
                        top = 4.scal,
                        bottom = 4.scal
                    ),
                    style = EvvoLioTheme.typography.qyBody1.copy(
                        fontSize = directFontSize(9f),
                        color = Color(0xFFFFFFFF)
                    )
                )
            }
            CMPImage.Image(
                "https://images.example/star/apply.png",
                modifier = Modifier
                    .padding(end = 8.scal, start = 4.scal)
                    .size(28.scal)
            )
        }
        Row(
            modifier = Modifier.padding(
                horizontal = 8.scal,
                vertical = 4.scal,
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // guestStarPic is a comma-separated list. Splitting an empty string yields one blank
            // entry, which ParticipantInfo drops. The text falls back from guestStars to
            // guestStarName, then to fixed placeholder text.
            ParticipantInfo(
                list = ipItemData.guestStarPic?.split(",") ?: listOf(),
                text = ipItemData.guestStars ?: ipItemData.guestStarName ?: "正在申请上台的候选星光～",
                modifier = Modifier,
            )
        }
    }
}

@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    GradientBorderBackground(
        modifier = modifier.wrapContentWidth(),
        startColor = Color(0x80828282),
        middleColor = Color(0x1AFFFFFF),
        endColor = Color(0x80FFFFFF),
        cornerRadius = 20.dp,
        backgroundColor = Color(0xF2828282),
    ) {
        ActionButtonContent(interactionSource, onClick, text)
    }
}

@Composable
private fun ActionButtonContent(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    text: String
) {
    Row(
        modifier = Modifier
            .mutableClickable(
                interactionSource,
                onClick = onClick
            )
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(vertical = 3.scal, horizontal = 0.scal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CMPImage.Image(
            "https://images.example/star/group.png",
            modifier = Modifier
                .padding(start = 11.scal)
                .width(13.5.scal)
                .height(13.5.scal)
        )
        // The width cap plus a single ellipsized line keeps long IP names from stretching the pill
        // past 290 scaled units.
        BasicText(
            text,
            style = EvvoLioTheme.typography.qyBody1.copy(
                color = Color(0xFFCEFFF1),
                fontSize = directFontSize(10f),
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier
                .padding(start = 3.scal, end = 9.scal)
                .widthIn(max = proportionalWidth(290F))
                .wrapContentHeight()
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun ParticipantInfo(list: List<String>, text: String?, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        if (list.isNullOrEmpty().not()) {
            // Negative spacing overlaps neighbouring avatars by 3dp to form a stacked row.
            Row(
                horizontalArrangement = Arrangement.spacedBy((-3).dp),
                verticalAlignment = Alignment.Top
            ) {
                // take(5) runs before the blank filter, so blanks count toward the limit. For
                // example, "a,,b,c,d,e" shows only a, b, c and d.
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
                            colorFilter = avatarTintFilter
                        )
                    }
            }
        }
        // The `!!` below is reached only when text is non-empty.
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

private val borderColor = Color(0x80FFFFFF)

private val backgroundColor = Color(0xFFD8D8D8)
