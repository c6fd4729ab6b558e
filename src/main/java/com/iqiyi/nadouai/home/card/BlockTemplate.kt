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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.velreren.video.qyui.evvoLioTypography
import dialog.CMPDeleteVideoDialog

@Composable
fun BlockTemplate(itemDataModel: CardViewDataModel.ItemCard, eventHandler: CardEventHandler) {
    // Nothing is drawn when the item, its data or its short video is null; everything below relies
    // on videoInfo being present.
    val videoInfo = itemDataModel.item?.itemData?.shortVideo ?: return
    var showDeleteConfirmDialog by remember { mutableStateOf(false) }
    // Rebuilt only when the card model changes, so taps and logging always use the binder for the
    // current item.
    val cardEventBinder = remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    // width/height ratio of the cover, chosen by play mode
    val videoAspectRatio =
        remember(videoInfo) { if (videoInfo.playMode == 1) 4f / 3f else 0.75f }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectTapGestures(onLongPress = {
                    // 显示删除确认对话框
                    if (videoInfo.canDelete()) {
                        showDeleteConfirmDialog = true
                        // Logs that the delete dialog was shown, with a path that includes the
                        // play mode, e.g. playMode 1 gives "/1/delete_btn".
                        cardEventBinder.logOnShow("/${videoInfo.playMode}/delete_btn")
                    }
                }, onTap = {
                    cardEventBinder.bindOnClickListener(context)
                        .invoke(BlockModelInfo(videoInfo = videoInfo))
                })
            }
            .clip(RoundedCornerShape(4.dp))
    ) {
        HomeVideo(
            videoStatus = videoInfo.getVideoStatus(),
            videoThumbUrl = videoInfo.thumbnail ?: "",
            modifier = Modifier.fillMaxWidth(),
            aspectRatio = videoAspectRatio,
            marks = videoInfo.marks,
        )
        // Only the exact string "1" counts; a missing attribute or any other value is treated as
        // not a template.
        val isTemplate = itemDataModel.attributes["isTemplate"] == "1"
        TemplateView(videoInfo, isTemplate) {
            // The template button sends an empty BlockModelInfo, while a tap on the cover sends
            // one carrying videoInfo.
            cardEventBinder.bindOnClickListener(context).invoke(BlockModelInfo())
        }
    }
    if (showDeleteConfirmDialog) {
        // The first lambda confirms the delete and the second dismisses. item!! cannot fail here
        // because the early return already required item to be non-null.
        CMPDeleteVideoDialog(
            { eventHandler.onVideoDelete(itemDataModel, itemDataModel.item!!, videoInfo) },
            { showDeleteConfirmDialog = false })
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
        // The whole block, background included, is skipped unless the title, button text or
        // participant count is non-empty.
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
                            isGoTemplate = isGoTemplate
                        )
                    }
                }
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
    // indication is null, so presses show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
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
        title?.let {
            BasicText(
                text = title,
                style = evvoLioTypography().primaryText,
            )
        }
        subtitle?.let {
            BasicText(
                text = subtitle,
                style = evvoLioTypography().secondaryText,
                modifier = Modifier.padding(start = 4.dp),
            )
        }
    }
}
