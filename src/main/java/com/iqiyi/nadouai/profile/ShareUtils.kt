/*
 * Builds a Compose bottom share panel: sharePanelContent measures itself, slides up from below
 * once its height is known, and stacks a header, a scrolling row with one entry per
 * ShareChannelType, and an optional row of extra items from the config. Each share entry routes
 * its click through a remembered ShareToPlatformAction that receives the context, the share data,
 * the channel, the isInnerDark flag and the dismiss callback. Extra items route their clicks
 * through MoreItemClickAction. Both kinds of item draw a 48 dp icon above a centred 12 sp
 * translucent label with no press ripple, and findActivity unwraps a Context to reach its hosting
 * Activity.
 */
package com.iqiyi.nadouai.profile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.velreren.video.qyui.EvvoLioTheme
import kotlinx.coroutines.delay

/**
 * Draws one extra item; a null item.label becomes an empty string, so the icon still keeps its
 * spacer and text slot.
 */
@Composable
fun customMoreItem(
    item: MoreItemConfig,
    onClick: () -> Unit
) {

    // Remembered so the clickable keeps one interaction source across recompositions; with
    // indication null, presses show no ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = remember(item, onClick) {
                MoreItemClickAction(item, onClick)
            }
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
        )
        Spacer(modifier = Modifier.height(5.5.dp))
        BasicText(
            text = item.label ?: "",
            style = EvvoLioTheme.typography.qyBody1
                .copy(
                    color = Color(0xBFFFFFFF),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
        )
    }
}


/**
 * Lays items out left to right with 18 dp gaps and a 15 dp start inset, scrolling horizontally
 * when they overflow; every item gets the same onClick, which its action pairs with that item.
 */
@Composable
fun customMoreItemRow(
    list: List<MoreItemConfig>,
    onClick: () -> Unit
) {
    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(start = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.Top
    ) {
        list.forEach { item ->
            customMoreItem(
                item = item,
                onClick = onClick
            )
        }
    }
}




/**
 * Shows one entry per ShareChannelType in declaration order, taking the icon and label resources
 * from each constant.
 */
@Composable
fun defaultShareChannelRow(
    shareBean: ShareBean2,
    isInnerDark: Boolean,
    onDismiss: () -> Unit
) {
    // Read during composition because the share action runs later from a click, where LocalContext
    // cannot be read.
    val context = LocalContext.current

    val scrollState = rememberScrollState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            .padding(start = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.Top
    ) {
        ShareChannelType.entries.forEach {
            // Each action is remembered against all its inputs, so a new shareBean, onDismiss or
            // isInnerDark value yields a fresh action holding the current values; the fixed entry
            // order keeps each remember call paired with the same channel.
            shareChannelItem(it.iconRes, remember(context, shareBean, it, isInnerDark, onDismiss) {
                ShareToPlatformAction(context, shareBean, it, isInnerDark, onDismiss)
            }, it.labelRes)
        }
    }
}

/**
 * Stateless share entry: the caller supplies the click handler, and the label is resolved from its
 * string resource at composition.
 */
@Composable
fun shareChannelItem(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    @StringRes labelStringRes: Int
) {
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
        )

        Spacer(modifier = Modifier.height(5.5.dp))

        BasicText(
            text = stringResource(labelStringRes),
            style = EvvoLioTheme.typography.qyBody1
                .copy(
                    color = Color(0xBFFFFFFF),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
        )
    }
}


/**
 * Owns the slide-in animation and the isInnerDark flag that is handed to the share actions.
 */
@Composable
fun sharePanelContent(
    config: SharePanelConfig,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    var isInnerDark = remember { mutableStateOf(false) }
    // Stays 0 until the first layout reports a size; while it is 0 the offset is 0 px whatever
    // offsetY holds.
    val panelHeightPx = remember { mutableStateOf(0) }
    // Lets the slide-in run once; later height changes only rescale the offset instead of
    // replaying the animation.
    val isAnimationStarted = remember { mutableStateOf(false) }
    // Fraction of the panel height by which the panel is pushed down: 1 is fully below its resting
    // place, 0 is in place.
    val offsetY = remember { Animatable(1f) }

    // Slides the panel in once its height is known
    LaunchedEffect(panelHeightPx.value) {
        // The effect restarts on every height change but animates only for the first positive
        // height, after a 32 ms delay.
        if (panelHeightPx.value > 0 && !isAnimationStarted.value) {
            delay(32)
            isAnimationStarted.value = true
            offsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 250,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding()
            .onSizeChanged {
                // Stores the measured height in pixels, which keys the LaunchedEffect above and
                // scales the offset below.
                panelHeightPx.value = it.height
            }
            .offset {
                // Turns the fraction into pixels, truncating: for a 600 px panel, offsetY 1 gives
                // 600, 0.5 gives 300 and 0 gives 0. Reading offsetY inside this lambda keeps
                // animation frames in placement instead of recomposition.
                IntOffset(0, (offsetY.value * panelHeightPx.value).toInt())
            }
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .background(
                Brush.verticalGradient(
                    listOf(Color(0x0FFFFFFF), Color(0x00FFFFFF))
                )
            )
            .background(Color(0xFF14161A)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null config title falls back to the default share title resource.
        val panelTitle = config.title ?: stringResource(R.string.nd_video_share_title)

        // The header gets a toggle that flips isInnerDark and closes the panel through onDismiss.
        sharePanelHeader(
            title = panelTitle,
            onToggleDark = { isInnerDark.value = !isInnerDark.value },
            onClose = onDismiss,
            isInnerDark = isInnerDark.value
        )
        Spacer(modifier = Modifier.height(18.5.dp))

        defaultShareChannelRow(shareBean = config.shareBean, isInnerDark = isInnerDark.value, onDismiss = onDismiss)

        // With null or empty moreItems, the section title, its spacers and the row are all
        // skipped, and the channel row is followed directly by the bottom spacer.
        if (!config.moreItems.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(25.5.dp))
            // A null moreTitle falls back to the default string resource.
            val moreTitle = config.moreTitle ?: stringResource(R.string.nd_video_share_more)
            BasicText(
                text = moreTitle,
                modifier = Modifier.padding(start = 15.dp),
                style = EvvoLioTheme.typography.qyBody1
                    .copy(
                        color = Color(0x4DFFFFFF),
                        fontSize = 14.sp
                    )
            )
            Spacer(modifier = Modifier.height(15.5.dp))
            // Extra items receive onDismiss as their click callback, and each MoreItemClickAction
            // wraps it together with its item.
            customMoreItemRow(config.moreItems, onDismiss)
        }
        Spacer(modifier = Modifier.height(13.dp))
    }
}

/**
 * Header row with the title at the start and a 30 dp close icon at the end.
 */
@Composable
fun sharePanelHeader(
    title: String,
    onToggleDark: () -> Unit,
    onClose: () -> Unit,
    isInnerDark: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 13.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BasicText(
            text = title,
            style = EvvoLioTheme.typography.qyBody1
                .copy(
                    color = Color(0xF2FFFFFF),
                    fontSize = 15.sp
                )
        )

        // Takes the remaining width, pushing the close icon to the right edge whatever the title
        // length.
        Spacer(modifier = Modifier.weight(1f))

        val interactionSource = remember {
            MutableInteractionSource()
        }
        val closeIconRes = R.drawable.nd_player_panel_close_icon
        // Tapping the icon calls onClose with no ripple, and the content description labels it for
        // screen readers.
        Image(
            painter = painterResource(closeIconRes),
            contentDescription = "Close",
            modifier = Modifier
                .size(30.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClose
                )
        )
    }
}


/**
 * Walks the wrapper chain through baseContext and returns the first Activity found, or null as
 * soon as it reaches a context that is not a ContextWrapper.
 */
fun Context.findActivity(): Activity? {
    var ctx = this
    while (ctx is ContextWrapper) {
        // Checked before unwrapping because an Activity is itself a ContextWrapper; unwrapping
        // first would step past it.
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
