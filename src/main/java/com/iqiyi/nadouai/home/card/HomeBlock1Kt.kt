/*
 * Draws one home-feed card for a short video. homeCard takes the shortVideo out of an ItemCard and
 * keeps its own like flag and like count. It lays out a poster, with a review-status tag and
 * corner marks, above a footer with an award bar, title, author, like control and an optional
 * story-continue button. Like state starts from the video's fields and is then overwritten by any
 * FavSyncHelper event for the same tvId. Card taps, long presses and button clicks all go through
 * one CardEventBinder. The smaller composables hold no state and draw nothing when their data is
 * missing.
 */
@file:JvmName("HomeBlock1Kt")

package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iqiyi.nadouai.R
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CardEventHandler
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FavSyncHelper
import com.iqiyi.nadouai.home.bean.GoldenAwardInfo
import com.iqiyi.nadouai.home.bean.Mark
import com.iqiyi.nadouai.home.bean.Marks
import com.velreren.video.qyui.EvvoLioTheme
import app.topbar.Icon
import app.ui5.CMPDeleteVideoDialog
import app.ui5.CountFormatter

/**
 * 首页卡片组件：以 CardViewDataModel.ItemCard 为入口，读取其中的 shortVideo / marks 等数据绘制。
 */
val avatarBorderColor: Color = Color(0x4DFFFFFF)
val avatarBackgroundColor: Color = Color(0xFFD8D8D8)
/**
 * Placeholder for userPortrait while the avatar loads, in the same grey as the avatar's
 * background.
 */
val avatarTintFilter = ImagePlaceholder.ColorPlaceholder(avatarBackgroundColor)

@Composable
fun durationMark(
    duration: String,
    modifier: Modifier = Modifier
) {
    // Height is fixed at 14dp and the 7dp radius is half of it, so the pill has fully round ends;
    // the minimum width keeps short durations at least 31dp wide.
    Box(
        modifier = modifier
            .height(14.dp)
            .defaultMinSize(minWidth = 31.dp, minHeight = 14.dp)
            .clip(RoundedCornerShape(7.dp))
            .background(Color(0x66000000)),
        contentAlignment = Alignment.Center
    ) {
        // The horizontal padding keeps the text off the rounded ends once it is wider than the
        // minimum width.
        BasicText(
            text = duration,
            style = EvvoLioTheme.typography.qyBody1,
            modifier = Modifier.padding(horizontal = 4.5.dp).align(Alignment.Center)
        )
    }
}

@Composable
fun favView(
    allowLike: Boolean,
    liked: Boolean,
    formattedCount: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before anything is emitted means the footer row gives no space to the like control
    // when likes are not allowed.
    if(!allowLike) return
    // Clicks give no ripple because indication is null; the interaction source is remembered so it
    // survives recomposition.
    Row(modifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically){
        // The liked icon keeps its own colours (tint null), while the unliked icon is tinted
        // translucent white.
        Icon(
            iconResId = if (liked) R.drawable.nd_home_liked_icon else R.drawable.nd_home_like_icon,
            modifier = Modifier.size(13.dp),
            tint = if (liked) null else Color(0x99FFFFFF)
        )
        Spacer(Modifier.width(5.dp))
        BasicText(text = formattedCount, style = EvvoLioTheme.typography.qyCaption1Secondary,overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

@Composable
fun goldenAwardBar(
    info: GoldenAwardInfo?,
    modifier: Modifier
) {
    // A null info draws nothing; each of the two icons and the text is optional on its own, so the
    // bar may show only some of them.
    if(info != null) Row(modifier = modifier,horizontalArrangement = Arrangement.Center,verticalAlignment = Alignment.CenterVertically) {
        info.leftIcon?.let {
            // Padding is applied inside the 10dp size, so the icon draws in 8dp of width and
            // leaves a 2dp gap before the text.
            CMPImage.Image(
                url = it,
                modifier = Modifier
                    .size(10.dp)
                    .padding(end = 2.dp),
                contentScale = ContentScale.Crop,
                placeholder = ImagePlaceholder.ColorPlaceholder(Color(0x0DFFFFFF))
            )
        }
        info.text?.let {
            BasicText(
                text = it,
                style = EvvoLioTheme.typography.qyCaption1Secondary.copy(color = Color(0xBFFFD98C)),
                overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
        info.rightIcon?.let {
            CMPImage.Image(
                url = it,
                modifier = Modifier
                    .size(10.dp)
                    .padding(start = 2.dp),
                contentScale = ContentScale.Crop,
                placeholder = ImagePlaceholder.ColorPlaceholder(Color(0x0DFFFFFF))
            )
        }
    }

}

@Composable
fun homeCard(
    itemDataModel: CardViewDataModel.ItemCard,
    eventHandler: CardEventHandler,
) {
    // A card with no shortVideo renders nothing at all.
    val video = itemDataModel.item?.itemData?.shortVideo ?: return
    // hasLiked is an int flag where 1 means liked; these states are seeded once and then change
    // only through sync events and the like action.
    val isLikedState = remember { mutableStateOf(video.hasLiked == 1) }
    val likeCountState = remember { mutableStateOf(video.likeCount) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Keyed by tvId, so collection restarts if the video id changes and stops when the card leaves
    // composition; events for other ids are ignored.
    LaunchedEffect(video.tvId) {
        FavSyncHelper.events.collect { event ->
            if (event.videoId == video.tvId) {
                isLikedState.value = event.isLiked
                likeCountState.value = event.likeCount
            }
        }
    }

    // Formatting is redone on every recomposition, so the text follows likeCountState.
    val formattedLikeCount = CountFormatter.formatCount(likeCountState.value)
    // One binder per item model; it is rebuilt only when itemDataModel changes.
    val binder = remember(itemDataModel) {
        CardEventBinder(itemDataModel, eventHandler)
    }
    val computedAspectRatio = remember(video) {
        // playMode 1 gives a 4:3 landscape poster and any other value gives 3:4 portrait; a
        // 180dp-wide card gets a poster 135dp or 240dp tall.
        if(video.playMode == 1) 4f / 3f else 3f / 4f
    }
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Tap and long press are detected on the whole column, footer included; the tap
                // handler also receives the dialog flag read further down.
                detectTapGestures(
                    onLongPress = HomeProfileClickHandler(itemDataModel, binder, context),
                    onTap = ShortVideoClickHandler(context, showDeleteDialog, binder, itemDataModel, video)
                )
            }
            .clip(RoundedCornerShape(4.dp))
    ) {
        // A null thumbnail becomes an empty URL, leaving the poster's placeholder colour.
        poster(
            videoStatus = video.videoStatus,
            posterUrl = video.thumbnail.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            aspectRatio = computedAspectRatio,
            marks = video.marks
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(cardBackgroundColor)
                .padding(horizontal = 10.dp)
        ) {
            // The bar is shifted 2dp left; the title's top padding drops from 10dp to 8dp when the
            // bar is present.
            goldenAwardBar(video.goldenAwardInfo, modifier = Modifier.offset(x = (-2).dp).padding(top = 10.dp).wrapContentHeight())
            homeTitle(
                title = video.title.orEmpty(),
                modifier = Modifier.padding(top = if (video.goldenAwardInfo == null) 10.dp else 8.dp)
            )
            // SpaceBetween pushes the author to the left edge and the like control to the right
            // edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight with fill = false lets a long nickname shrink and ellipsize instead of
                // pushing the like control out, without stretching a short one.
                userPortrait(video.userIcon.orEmpty(), video.userNick.orEmpty(), modifier = Modifier.weight(1f, fill = false))
                val likeContext = LocalContext.current
                // The lambda is remembered against video, binder and context, so favView gets the
                // same instance across recompositions; each click builds a fresh
                // FavoriteToggleAction over the shared like state.
                val onLikeClick = remember(video, binder, likeContext) {
                    { FavoriteToggleAction(likeContext, isLikedState, binder, video).invoke(); Unit }
                }
                favView(
                    allowLike = video.allowLike,
                    liked = isLikedState.value,
                    formattedCount = formattedLikeCount,
                    onClick = onLikeClick
                )
            }
            // The button appears only when storyContinueInfo exists; a null btnTxt falls back to
            // the default label.
            if(video.storyContinueInfo!=null) storyContinueButton(Modifier.padding(bottom = 10.dp),
                video.storyContinueInfo?.btnTxt ?: "故事接龙",
                remember(binder, context) { { ButtonClickEventAction(binder, context).invoke(); Unit } })
        }
    }
    // The dialog is emitted after the card's column, outside its layout; dismissing only clears
    // the flag, while confirming hands the flag to DeleteVideoAction2.
    if (showDeleteDialog.value) {
        val onConfirmDelete = remember(binder,video,context) { {
            DeleteVideoAction2(context, showDeleteDialog, binder, video).invoke(); Unit
        } }
        val onDismissDelete = remember { { showDeleteDialog.value = false } }
        CMPDeleteVideoDialog(onConfirmDelete, onDismissDelete)
    }
}

@Composable
fun homeTitle(
    title: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false
) {
    val typography = EvvoLioTheme.typography
    // An empty title emits nothing, so the caller's padding is not applied and no gap is left.
    if (title.isNotEmpty()) {
        // With a 20sp line height and at most two lines, the title is never taller than 40sp.
        BasicText(
            text = title,
            modifier = modifier,
            style = typography.qyBody1.copy(lineHeight = 20.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (singleLine) 1 else 2,
        )
    }
}

// position：0 左上、1 左下、2 右上、3 右下；style：1 文字、2 图片、3 时长
@Composable
fun BoxScope.markView(position: Int, style: Int, text: String?) {
    // A null or empty text means no mark is drawn.
    if (text.isNullOrEmpty()) {
        return
    }
    // A position outside 0 to 3 draws nothing.
    val alignment = when(position) {
        0 -> Alignment.TopStart
        1 -> Alignment.BottomStart
        2 -> Alignment.TopEnd
        3 -> Alignment.BottomEnd
        else -> return
    }
    // Duration marks (style 3) sit 6dp in from a bottom corner, all other marks 5dp.
    val padding = when(position) {
        0 -> Modifier.padding(start = 5.dp, top = 5.dp)
        1 -> if (style == 3) Modifier.padding(start = 6.dp, bottom = 6.dp)
            else Modifier.padding(start = 5.dp, bottom = 5.dp)
        2 -> Modifier.padding(top = 5.dp, end = 5.dp)
        else -> if (style == 3) Modifier.padding(end = 6.dp, bottom = 6.dp)
                else Modifier.padding(end = 5.dp, bottom = 5.dp)
    }
    // Padding comes before align and size, so it acts as an outer margin from the corner; a style
    // outside 1 to 3 draws nothing.
    when (style) {
        // For image marks the text holds an image URL, fitted into 40dp.
        2 -> CMPImage.Image(
            url = text,
            modifier = padding
                .align(alignment)
                .size(40.dp),
            contentScale = ContentScale.Fit,
            placeholder = ImagePlaceholder.ColorPlaceholder(Color.Transparent)
        )
        1 -> Box(
            modifier = padding
                .align(alignment)
                .height(20.dp)
                .background(Color(0x66000000), RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
        ) {
            BasicText(
                text = text,
                style = EvvoLioTheme.typography.qyBody1,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 6.dp),
            )
        }
        3 -> durationMark(duration = text, modifier = padding.align(Alignment.BottomStart))
    }
}

@Composable
fun BoxScope.renderMark(mark: Mark?, position: Int) {
    mark ?: return
    if(mark.style == 3) markView(position,mark.style,mark.t)
    else if(!mark.t.isNullOrEmpty()) markView(position,1,mark.t)
    else if(!mark.url.isNullOrEmpty()) markView(position,2,mark.url)
}

@Composable
fun poster(
    videoStatus: Int,
    posterUrl: String,
    modifier: Modifier = Modifier,
    aspectRatio: Float,
    marks: Marks?
) {
    // The Box stacks the status tag and the marks over the poster in the order they are emitted.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        CMPImage.Image(
            url = posterUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio),
            contentScale = ContentScale.Crop,
            placeholder = ImagePlaceholder.ColorPlaceholder(avatarBorderColor)
        )

        // The status tag is drawn after the image, and marks after the tag, so a top-left mark
        // covers the tag.
        statusTag(
            modifier = Modifier.padding(start = 3.dp, top = 3.dp).align(Alignment.TopStart),
            status = videoStatus
        )
        if(marks != null) {
            renderMark(marks.luMark,0)
            renderMark(marks.ldMark,1)
            renderMark(marks.ruMark,2)
            renderMark(marks.rdMark,3)
        }
    }
}

@Composable
fun statusTag(modifier: Modifier, status: Int) {
    // Status 1 gives a 60dp-wide tag, status 2 an 80dp one, both 26dp tall; 0 and any other value
    // draw nothing.
    if(status==0) return
    val drawableRes = when(status) {
        1-> R.drawable.nd_post_review
        2-> R.drawable.nd_post_review_no_passed
        else -> -1
    }
    if(drawableRes==-1) return
    val size = if(status==1) 60.dp else 80.dp
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = "",
        modifier =  modifier.size(size,26.dp),
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
        colorFilter = null
    )
}

@Composable
fun storyContinueButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // Clipping comes before the background so the fill is rounded; clickable comes last so the
    // whole 30dp bar is the hit area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color(0x1AFFFFFF))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = text,
            modifier = Modifier.padding(end = 2.dp),
            style = EvvoLioTheme.typography.qyBody1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 11.sp,
                maxFontSize = EvvoLioTheme.typography.qyBody1.fontSize
            )
        )
    }
}

@Composable
fun userPortrait(portraitUrl: String, userName: String, modifier : Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty URL skips the avatar entirely; clipping comes before the border and background
        // so both are circular.
        if (portraitUrl.isNotEmpty()) {
            CMPImage.Image(
                url = portraitUrl,
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .border(0.5.dp, avatarBorderColor, CircleShape)
                    .background(avatarBackgroundColor),
                contentScale = ContentScale.Crop,
                placeholder = avatarTintFilter
            )
        }

        // An empty nickname skips the text and its 5dp side padding.
        if (userName.isNotEmpty()) {
            BasicText(
                text = userName,
                modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                style = EvvoLioTheme.typography.qyCaption1Secondary,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
        }
    }
}
