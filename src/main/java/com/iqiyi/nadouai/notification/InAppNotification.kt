/*
 * Shows an in-app notification card that fades and slides in while isVisible is true, and reports
 * what happens to it through onEvent. InAppNotification owns the timer and drag state: a timer
 * sends DISMISS after the configured delay, and an upward swipe past 50dp also sends DISMISS. The
 * Boolean argument is false for the timer and true for the swipe. NotificationContent draws the
 * rounded card and picks NotificationWithImage or NotificationWithoutImage depending on whether
 * item.image is empty. Both layouts show a one-line title and content, plus a button reporting
 * BUTTON_CLICK when the item's button has text.
 */
package com.iqiyi.nadouai.notification

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.notification.request.ControlRule
import com.iqiyi.nadouai.notification.request.InAppPushListItem
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import kotlinx.coroutines.delay

/**
 * The card never hides itself: DISMISS only informs the caller, which must pass isVisible = false
 * for the exit animation to run.
 */
@Composable
fun InAppNotification(
    item: InAppPushListItem,
    controlRule:ControlRule,
    isVisible: Boolean,
    onEvent: (InAppNotificationEvent, Boolean) -> Unit
) {
    // Holds the accumulated vertical drag in pixels, not dp, because dragAmount arrives in pixels.
    // Negative values mean an upward drag, and the value is reset to 0 when the drag ends.
    val heightDp = remember { mutableStateOf(0f) }
    // While true, the animated offset targets the drag total so the card follows the finger. When
    // false, the offset target is 0.
    val isDragging = remember { mutableStateOf(false) }

    val density = LocalDensity.current
    // The threshold is converted to pixels so it can be compared with the pixel drag total. At
    // density 3 it is 150px.
    val dismissThreshold = with(density) { 50.dp.toPx() }

    // Both values are keys, so the timer restarts when either one changes. Setting isVisible to
    // false cancels a pending delay before it can send DISMISS.
    LaunchedEffect(isVisible, controlRule.showDelaySecond) {
        if (isVisible) {
            // 如果showDelaySecond大于0，使用该值，否则默认使用4秒
            val delayMillis = if (controlRule.showDelaySecond > 0) {
                // For example, showDelaySecond = 6 gives 6000ms. Zero or negative values fall
                // through to the default.
                controlRule.showDelaySecond * 1000L
            } else {
                4000L
            }
            delay(delayMillis)
            // Passes false, as the card click does, while the swipe dismissal passes true.
            onEvent(InAppNotificationEvent.DISMISS, false)
        }
    }

    // 拖动偏移量
    val offset by animateFloatAsState(
        targetValue = if (isDragging.value) heightDp.value else 0f,
        animationSpec = spring(
            dampingRatio = 0.8f,
            stiffness = 300f
        ),
        label = "notification_offset"
    )

    // The card enters from a third of its height lower and exits by moving a third of its height
    // up, each over 300ms with a fade. For example, a 90px card enters from 30px below its place.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(animationSpec = tween(300)) +
                slideInVertically(animationSpec = tween(300)) { it / 3 },
        exit = fadeOut(animationSpec = tween(300)) +
                slideOutVertically(animationSpec = tween(300)) { -it / 3 }
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .pointerInput(Unit) {
                    // In onDragEnd the threshold is checked before heightDp is reset, otherwise
                    // the total would always read 0. At density 3, an upward drag of 160px leaves
                    // -160, which is below -150, so DISMISS is sent with true. A downward drag
                    // never dismisses and only springs back.
                    detectVerticalDragGestures(
                        onDragStart = { isDragging.value = true },
                        onDragEnd = {
                            // 上滑超过阈值时关闭通知
                            if (heightDp.value < -dismissThreshold) {
                                onEvent(InAppNotificationEvent.DISMISS, true)
                            }
                            isDragging.value = false
                            heightDp.value = 0f
                        },
                        onVerticalDrag = { _, dragAmount -> heightDp.value += dragAmount }
                    )
                }
                .graphicsLayer {
                    // offset is the spring-animated form of the drag total, so the card trails the
                    // finger slightly. After release it eases back to 0 instead of jumping.
                    translationY = offset
                }
        ) {
            NotificationContent(item, onEvent)
        }
    }
}

@Composable
fun NotificationContent(
    item: InAppPushListItem,
    onEvent: (InAppNotificationEvent, Boolean) -> Unit
) {
    // The whole card reports CLICK. The action button has its own clickable, so a tap
    // there reports only BUTTON_CLICK.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(id = R.color.evvolio_color_notification_bg))
            .clickable { onEvent(InAppNotificationEvent.CLICK, false) },
        contentAlignment = Alignment.TopStart
    ) {
        // An empty image string selects the text-only layout. Any other value is handed to the
        // image loader as its URL.
        if (item.image.isNotEmpty()) {
            NotificationWithImage(item, onEvent)
        } else {
            NotificationWithoutImage(item, onEvent)
        }
    }
}

@Composable
fun NotificationWithImage(
    item: InAppPushListItem,
    onEvent: (InAppNotificationEvent, Boolean) -> Unit
) {
    // 最外层容器
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // 内容行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 12.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                    .size(42.dp)
                    .clip(RoundedCornerShape(4.dp))
            ) {
                // Cropped to fill the 42dp rounded square, with a solid color placeholder from
                // resources.
                CMPImage.Image(
                    url = item.image,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    placeholder = ImagePlaceholder.ColorPlaceholder(colorResource(id = R.color.setting_item_bg))
                )
            }

            // weight(1f) gives the texts all the width left after the image and button, so a long
            // title ellipsizes instead of pushing the button out. The end padding is 0 when a
            // button exists because the button's own padding keeps the gap.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 0.dp, top = 4.dp, end = if (item.button?.text != null) 0.dp else 12.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BasicText(
                    text = item.title,
                    modifier = Modifier.padding(bottom = 6.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.evvolio_color_notification_title),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                BasicText(
                    text = item.content,
                    style = TextStyle(
                        color = colorResource(id = R.color.evvolio_color_notification_content),
                        fontSize = 13.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Only a non-null button text adds the button. An empty string still yields a padded
            // clickable box with no visible label.
            if (item.button?.text != null) {
                Box(
                    modifier = Modifier
                        .clickable { onEvent(InAppNotificationEvent.BUTTON_CLICK, false) }
                        .padding(start = 12.dp, end = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    val original = item.button?.text
                    // Keeps at most four characters: "Learn more" becomes "Lear", while "Open" is
                    // shown unchanged. A null result is shown as an empty string below.
                    val display = if ((original?.length ?: 0) > 4) original?.take(4) else original
                    BasicText(
                        text = display ?: "",
                        style = TextStyle(
                            color = colorResource(id = R.color.evvolio_color_notification_button),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}

/**
 * Same content as NotificationWithImage, but with no thumbnail and 15dp margins instead of 12dp.
 */
@Composable
fun NotificationWithoutImage(
    item: InAppPushListItem,
    onEvent: (InAppNotificationEvent, Boolean) -> Unit
) {
    // The Row has no top padding, so the space above the title comes from the Column's 15dp top
    // padding. The Row's 15dp bottom padding sits below the texts and the button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 0.dp, end = if (item.button?.text != null) 0.dp else 15.dp, bottom = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BasicText(
                text = item.title,
                modifier = Modifier.padding(bottom = 6.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.evvolio_color_notification_title),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            BasicText(
                text = item.content,
                style = TextStyle(
                    color = colorResource(id = R.color.evvolio_color_notification_content),
                    fontSize = 13.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        if (item.button?.text != null) {
            // With a button present the Row's end padding is 0, so this box's 12dp end padding is
            // the card's right margin.
            Box(
                modifier = Modifier
                    .clickable { onEvent(InAppNotificationEvent.BUTTON_CLICK, false) }
                    .padding(start = 15.dp, end = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                val original = item.button?.text
                // Same four-character cut as in NotificationWithImage.
                val display = if ((original?.length ?: 0) > 4) original?.take(4) else original
                BasicText(
                    text = display ?: "",
                    style = TextStyle(
                        color = colorResource(id = R.color.evvolio_color_notification_button),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
