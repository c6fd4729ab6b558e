/*
 * Renders one short-video card: a cover poster and, when there is text to show, a title and a
 * button bar under it. BlockTemplate takes the ShortVideo from the item card and wraps the item in
 * a remembered CardEventBinder. Taps, long presses and the button click all reach the event
 * handler through that binder. TemplateView decides whether the text area appears and passes the
 * button row to TemplateInfo, which lays out a title and subtitle side by side. A boolean state is
 * shared between the tap handler and the delete dialog and decides whether the dialog is shown.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.home.bean.ShortVideo
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import com.velreren.video.qyui.EvvoLioTheme
import app.ui5.CMPDeleteVideoDialog

@Composable
fun BlockTemplate(itemDataModel: CardViewDataModel.ItemCard, eventHandler: CardEventHandler) {
    // Without a short video the card draws nothing, and it returns before any state is remembered.
    val videoInfo = itemDataModel.item?.itemData?.shortVideo ?: return
    // Set by the tap handler for a work still in review on the user's own page; drives the delete
    // dialog below.
    val showDeleteConfirmDialog = remember { mutableStateOf(false) }
    // Keyed on the item, so a new item gets a fresh binder while recompositions with the same item
    // reuse it. The gestures, the template button and the delete dialog all dispatch through this
    // one instance.
    val cardEventBinder = remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    // width/height ratio of the cover, chosen by play mode
    val videoAspectRatio =
        remember(videoInfo) { if (videoInfo.playMode == 1) 4f / 3f else 0.75f }
    val context = LocalContext.current
    // The pointerInput block is keyed on Unit, so the gesture detector is not restarted on
    // recomposition. Its handlers keep the itemDataModel and videoInfo captured when it first ran,
    // even if later compositions pass new ones.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // The same handlers as the plain video card: a long press on the user's own page
                // asks for deletion (event 107, isLong), a tap plays the video (event 100).
                detectTapGestures(
                    onLongPress = HomeProfileClickHandler(itemDataModel, cardEventBinder, context),
                    onTap = ShortVideoClickHandler(context, showDeleteConfirmDialog, cardEventBinder, itemDataModel, videoInfo)
                )
            }
            .clip(RoundedCornerShape(4.dp))
    ) {
        // A missing thumbnail is passed as an empty URL rather than null.
        poster(
            videoStatus = videoInfo.videoStatus,
            posterUrl = videoInfo.thumbnail ?: "",
            modifier = Modifier.fillMaxWidth(),
            aspectRatio = videoAspectRatio,
            marks = videoInfo.marks,
        )
        // Only the exact string "1" marks a template; a missing attribute or any other value gives
        // false, and the title may then wrap.
        val isTemplate = itemDataModel.attributes["isTemplate"] == "1"
        TemplateView(videoInfo, isTemplate) {
            // The template button opens the "make a similar one" flow (event 108), which reads
            // the video's createSimilarInfo.
            val builder = CMPEventBuilder(CMPEventNode.Block)
            builder.eventData = CMPEventData(108, null, context)
            cardEventBinder.dispatchInteraction(CMPEvent(builder))
        }
    }
    // The dialog is composed outside the Column, so the card's clip and layout don't constrain it.
    // The dismiss lambda clears the flag, while the confirm path passes the same state to
    // DeleteVideoAction2.
    if (showDeleteConfirmDialog.value) {
        // The first lambda confirms the delete and the second dismisses.
        CMPDeleteVideoDialog(
            { DeleteVideoAction2(context, showDeleteConfirmDialog, cardEventBinder, videoInfo).invoke(); Unit },
            { showDeleteConfirmDialog.value = false })
    }
}

@Composable
fun TemplateView(
    shortVideo: ShortVideo,
    isGoTemplate: Boolean,
    onClick: () -> Unit
) {
    with(shortVideo) {
        val createSimilarInfo = createSimilarInfo
        // The whole text area is skipped unless at least one of title, button text or participant
        // count is non-empty. A card with none of them ends at the poster.
        if (!title.isNullOrEmpty() || !createSimilarInfo?.btnTxt.isNullOrEmpty() || !createSimilarInfo?.participantCountText.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cardBackgroundColor)
                    .padding(horizontal = 10.dp),
            ) {
                title?.let {
                    if (it.isNotEmpty()) {
                        homeTitle(
                            title = title, modifier = Modifier.padding(top = 10.dp),
                            // A template card keeps its title to one line.
                            singleLine = isGoTemplate
                        )
                    }
                }
                // Either check passing implies createSimilarInfo is non-null, so the `!!` below
                // cannot throw.
                if (!createSimilarInfo?.btnTxt.isNullOrEmpty() || !createSimilarInfo?.participantCountText.isNullOrEmpty()) {
                    TemplateInfo(
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 10.dp),
                        title = createSimilarInfo!!.btnTxt,
                        subtitle = createSimilarInfo.participantCountText,
                        onClick = onClick
                    )
                }
            }
        }
    }
}

@Composable
fun TemplateInfo(
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    onClick: () -> Unit
) {
    // With indication set to null the button shows no ripple or pressed feedback when clicked.
    val interactionSource = remember { MutableInteractionSource() }
    // The same color is used for the fill and the thin border, and the clip keeps the click area
    // inside the rounded 30dp bar.
    Row(
        modifier = modifier
            .height(30.dp)
            .fillMaxWidth()
            .background(Color(0x0DFFFFFF), RoundedCornerShape(4.dp))
            .border(0.5.dp, Color(0x0DFFFFFF), RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Each text is omitted when null. With both null the row is an empty but still clickable
        // bar.
        title?.let {
            BasicText(
                text = title,
                style = EvvoLioTheme.typography.qyBody1,
            )
        }
        // The 4dp start gap stays even when no title precedes the subtitle.
        subtitle?.let {
            BasicText(
                text = subtitle,
                style = EvvoLioTheme.typography.qyBody1Secondary,
                modifier = Modifier.padding(start = 4.dp),
            )
        }
    }
}
