/*
 * Draws one IP entry as a fixed 110dp row. On the left is a weighted text column with the title,
 * the description and the participant info, and each part shows only when its data is non-empty.
 * On the right is a 96dp cover image with an optional button pinned to its bottom end. Two action
 * objects are built from the same handler and context and kept with remember. A click on the row
 * runs one of them, and a click on the button runs the other.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.CMPImage
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.home.bean.IPItemData
import com.velreren.video.qyui.EvvoLioTheme

/**
 * IP内容块: one IP card, drawn inside the card's gradient border box. A text column sits on the
 * left and a cover image on the right, with an optional button over the image. The whole row is
 * one click target, with no ripple, and reports through the caller's interaction source.
 */
@Composable
internal fun BoxScope.IpItemBlock(
    interactionSource: MutableInteractionSource,
    cardActionHandler: CardEventBinder,
    context: Context,
    itemData: IPItemData,
) {
    // Keyed on the handler and the context, so recompositions reuse the same action object, and a
    // new one is built only when either argument changes.
    val buttonClickEventAction =
        remember(cardActionHandler, context) {
            ButtonClickEventAction(cardActionHandler, context)
        }
    // 卡片
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(110.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { buttonClickEventAction.invoke(); Unit },
                ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 标题描述头像
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 标题
            if (!itemData.title.isNullOrEmpty()) {
                // The fallback to an empty string never applies here, because the check above
                // already excludes null. It is there only for the non-null text parameter. A long
                // title is cut to one line with an ellipsis.
                BasicText(
                    text = itemData.title ?: "",
                    modifier = Modifier.padding(start = 15.dp),
                    style = EvvoLioTheme.typography.qyBody1Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // 描述
            if (!itemData.desc.isNullOrEmpty()) {
                // The gap belongs to the description, not to the title, so with no title the
                // description still starts 7dp below the top of the column.
                Spacer(modifier = Modifier.height(7.dp))
                BasicText(
                    text = itemData.desc ?: "",
                    modifier = Modifier.padding(start = 15.dp),
                    style = EvvoLioTheme.typography.qyBody1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // 头像
            if (!itemData.participantAvatars.isNullOrEmpty() || !itemData.participantCountText.isNullOrEmpty()) {
                // Shown when either the avatars or the count text is present. ParticipantInfo
                // receives both, so one of them may still be null or empty.
                Spacer(modifier = Modifier.height(7.dp))
                ParticipantInfo(itemData.participantAvatars, itemData.participantCountText, modifier = Modifier.padding(start = 15.dp))
            }
        }
        // 封面图和按钮
        Box(
            modifier = Modifier
                .height(96.dp)
                .align(Alignment.Top),
        ) {
            // A null URL is passed on as an empty string. The 1dp top and end padding insets the
            // image, and only its top-right corner is rounded, to 8dp. Crop fills the 122x96 area
            // and cuts off whatever overflows.
            CMPImage.Image(
                url = itemData.backgroundImageUrl ?: "",
                modifier =
                    Modifier
                        .padding(top = 1.dp, end = 1.dp)
                        .width(122.dp)
                        .height(96.dp)
                        .align(Alignment.TopEnd)
                        .clip(RoundedCornerShape(0.dp, 8.dp, 0.dp, 0.dp)),
                contentScale = ContentScale.Crop,
            )
            if (!itemData.buttonText.isNullOrEmpty()) {
                // This remember sits inside the condition, so the action leaves the composition
                // when the button text becomes empty and is built again when the text returns.
                val networkErrorClickAction =
                    remember(cardActionHandler, context) {
                        NetworkErrorClickAction(
                            0,
                            cardActionHandler,
                            context,
                        )
                    }
                // Aligned to the bottom end of the 96dp box with 15dp end padding, so it overlaps
                // the lower part of the cover image. Its click runs the NetworkErrorClickAction
                // instead of the row's action.
                ActionButton(
                    text = itemData.buttonText,
                    onClick = { networkErrorClickAction.invoke() },
                    modifier =
                        Modifier
                            .padding(end = 15.dp)
                            .align(Alignment.BottomEnd),
                )
            }
        }
    }
}
