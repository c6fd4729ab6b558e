/*
 * Renders one short-video card on the home feed: a poster, a two-line title, an author row and a
 * like control, plus a delete confirmation dialog drawn while a visibility flag is true. The like
 * flag and count start from the video item and then live in local Compose state, which is also
 * overwritten by FavSyncHelper events for the same tvId. Tap, long-press, like and confirm all go
 * through handler objects that share one CardEventBinder per item model. Raw MutableState objects
 * are handed to those handlers, so they read the same state that drives the UI.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui5.CMPDeleteVideoDialog
import app.ui5.CountFormatter

import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard
import com.iqiyi.nadouai.base.helper.FavSyncHelper
import com.velreren.video.qyui.EvvoLioTheme

@Composable
fun ShortVideoBlock(itemDataModel: ItemCard, eventHandler: CardEventHandler) {
    // If item, itemData or shortVideo is null, the card emits nothing at all.
    val video = itemDataModel.item?.itemData?.shortVideo ?: return
    val videoId = video.tvId
    // This is remembered without a key, so hasLiked (1 means liked) is read only on the first
    // composition. After that, only writes to this state change it.
    val isLikedState = remember { mutableStateOf(video.hasLiked == 1) }
    // The raw state is kept beside the delegate because the like action takes the MutableState
    // object itself.
    var isLiked by isLikedState
    var likeCount by remember { mutableStateOf(video.likeCount) }
    // This is formatted again on every recomposition from the current likeCount.
    val displayCount = CountFormatter.formatCount(likeCount)
    // 同步其他页面的点赞状态
    LaunchedEffect(videoId) {
        // The collector runs for as long as the card is composed. It restarts when videoId
        // changes, and it ignores events for any other video.
        FavSyncHelper.events.collect { event ->
            if (event.videoId == video.tvId) {
                isLiked = event.isLiked
                likeCount = event.likeCount
            }
        }
    }

    // The tap handler and the confirm action receive this same state object, and the dialog below
    // reads it.
    val visibleState = remember { mutableStateOf(false) }
    var visible by visibleState
    // The binder is rebuilt only when a different itemDataModel arrives.
    val onClick = remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    // Once per video instance, this block sets the ldMark style to 3 on the shared model as a side
    // effect. It then returns a constant ratio for the poster.
    val posterRatio = remember(video) {
        val marks = video.marks
        marks?.ldMark?.style = 3
        1.7804878f
    }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Because pointerInput is keyed on Unit, this detector is not restarted on
                // recomposition. The handlers built here keep the context, states and binder from
                // the first composition.
                detectTapGestures(
                    onLongPress = HomeProfileClickHandler(itemDataModel, onClick, context),
                    onTap = ShortVideoClickHandler(context, visibleState, onClick, itemDataModel, video),
                )
            }
            .clip(RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        poster(
            videoStatus = video.videoStatus,
            posterUrl = video.thumbnail ?: "",
            modifier = Modifier.fillMaxWidth(),
            aspectRatio = posterRatio,
            marks = video.marks,
        )
        // 内容部分
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardBackgroundColor)
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            BasicText(
                text = video.title ?: "",
                modifier = Modifier.padding(top = 10.dp, bottom = 8.dp),
                style = EvvoLioTheme.typography.qyBody1.copy(lineHeight = 20.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // 底部信息
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The non-filling weight lets a long author name shrink. This keeps room for the
                // like view at the row's end.
                userPortrait(
                    portraitUrl = video.userIcon ?: "",
                    userName = video.userNick ?: "",
                    modifier = Modifier.weight(1f, false)
                )
                // A fresh FavoriteToggleAction is built on each click, using the current context
                // and video.
                favView(
                    allowLike = video.allowLike,
                    liked = isLiked,
                    formattedCount = displayCount,
                    onClick = { FavoriteToggleAction(context, isLikedState, onClick, video).invoke() },
                )
            }
        }
    }
    // The dialog exists only while visible is true. Cancel just clears the flag.
    if (visible) {
        // Confirm closes the dialog and sends the card's "deleteVideo" event for this video.
        CMPDeleteVideoDialog(
            onConfirm = { DeleteVideoAction2(context, visibleState, onClick, video).invoke() },
            onCancel = { visible = false },
        )
    }
}
