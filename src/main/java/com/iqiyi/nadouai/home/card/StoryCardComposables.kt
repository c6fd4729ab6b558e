/*
 * Composables for a story card. TopicCardItem reads ipStoryItemData from the item card and binds a
 * click action through a CardEventBinder. It then wraps the four-field TopicCardItem in a padded,
 * full-width, clickable gradient-border background. UserIcon draws a 14 dp round avatar followed,
 * when a nickname exists, by the nickname and a fixed label.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.velreren.video.qyui.GradientBorderBackground
import com.velreren.video.qyui.EvvoLioTheme
import app.compose.CMPImage
import app.compose.ImagePlaceholder

@Composable
fun BlockStoryItem(itemDataModel: ItemCard, eventHandler: CardEventHandler) {
    TopicCardItem(eventHandler, itemDataModel)
}

@Composable
fun TopicCardItem(eventHandler: CardEventHandler, itemDataModel: ItemCard) {
    // Emits nothing when the item, its itemData or its ipStoryItemData is null.
    val ipStoryItemData = itemDataModel.item?.itemData?.ipStoryItemData ?: return
    val title = ipStoryItemData.title
    val userAvatar = ipStoryItemData.userAvatar
    val userNickname = ipStoryItemData.userNickname
    val participantCountText = ipStoryItemData.participantCountText
    // The binder is rebuilt only when a different card instance arrives and is reused across
    // recompositions of the same card.
    val eventBinder = remember(itemDataModel) { CardEventBinder(itemDataModel, eventHandler) }
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    // The click action is recreated only when the binder or the context changes.
    val clickEventAction = remember(eventBinder, context) { BlockClickEventAction(eventBinder, context) }
    // indication = null gives no ripple or press feedback; the remembered interactionSource keeps
    // interaction tracking stable across recompositions.
    GradientBorderBackground(modifier = Modifier
        .padding(start = 15.dp, end = 15.dp)
        .fillMaxWidth()
        .clickable(interactionSource = interactionSource, indication = null, enabled = true, onClick = { clickEventAction.invoke(); Unit })) {
        // The four fields must be non-null here, because each !! throws NullPointerException, and
        // the early return guards only ipStoryItemData itself.
        TopicCardItem(title!!, userAvatar!!, userNickname!!, participantCountText!!)
    }
}

@Composable
fun UserIcon(avatarUrl: String?, nickname: String?) {
    val colors = EvvoLioTheme.colorToken
    Row(modifier = Modifier.padding(top = 7.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null avatarUrl is passed on as an empty string, and the border and background draw the
        // circle whatever the image result.
        CMPImage.Image(
            avatarUrl ?: "",
            Modifier
                .size(14.dp)
                .clip(CircleShape)
                .border(1.dp, colors.base.line.border, CircleShape)
                .background(colors.palette.placeholder),
            contentScale = ContentScale.Crop,
            // Loading shows the same colour as the circle's background.
            ImagePlaceholder.ColorPlaceholder(colors.palette.placeholder),
        )
        // Without a nickname only the avatar shows, and the label is dropped too.
        if (!nickname.isNullOrEmpty()) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                BasicText(
                    text = nickname,
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(start = 5.dp),
                    style = EvvoLioTheme.typography.qyBody1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                BasicText(
                    text = "发起", modifier = Modifier.padding(start = 5.dp),
                    style = EvvoLioTheme.typography.qyBody1,
                    maxLines = 1
                )
            }
        }
    }
}
