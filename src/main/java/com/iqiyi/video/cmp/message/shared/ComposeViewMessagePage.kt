/*
 * Draws one message row as a Compose Row with three parts. On the left is a 44dp circular avatar.
 * In the middle, a weighted column holds the name over the last message, each cut to one line. On
 * the right, a column holds the time and an optional red badge. Text colours follow the current
 * app theme, black or white for the primary text and the same colour at half alpha for the
 * secondary text. The unread count is read once per composition and used both to decide on the
 * badge and as its text.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import com.velreren.video.qyui.ThemeLocals.LocalAppTheme
import com.velreren.video.qyui.theme.AppTheme

/**
 * One row of the message list: the account icon, the name over the last message, the time and
 * the unread badge. The badge follows the same rule as the click pingback (MsgNoticeReportAction):
 * only with unread messages and isNoDisturb not 1; alertStyle 0 shows none, 2 a dot, else the count.
 */
@Composable
fun ComposeViewMessageItem(modifier: Modifier, data: DataMessageUiWrapper) {
    val item = data.data
    val light = LocalAppTheme.current == AppTheme.LIGHT
    // These are ARGB values: 0xFF is fully opaque and 0x80 is about half transparent. In light
    // mode the secondary text is half-transparent black; in dark mode it is half-transparent
    // white.
    val primary = if (light) Color(0xFF000000) else Color(0xFFFFFFFF)
    val secondary = if (light) Color(0x80000000) else Color(0x80FFFFFF)
    val unread = data.unreadCount.value
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null accountIcon becomes an empty url. The secondary-coloured placeholder then fills
        // the clipped circle.
        CMPImage.Image(
            url = item.accountIcon.orEmpty(),
            modifier = Modifier.size(44.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = ImagePlaceholder.ColorPlaceholder(secondary)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column whatever width is left. The time column keeps its
        // natural width, so a long name ellipsizes instead of pushing the time off the row.
        Column(modifier = Modifier.weight(1f)) {
            // The fallback applies only when nickName is null. An empty nickName still wins and
            // shows a blank name rather than accountName.
            BasicText(
                text = item.nickName ?: item.accountName.orEmpty(),
                style = TextStyle(color = primary, fontSize = 16.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            BasicText(
                text = item.lastMsgContent.orEmpty(),
                style = TextStyle(color = secondary, fontSize = 13.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // End alignment lines the badge up under the right edge of the time text.
        Column(horizontalAlignment = Alignment.End) {
            BasicText(
                text = item.localTimeStr.orEmpty(),
                style = TextStyle(color = secondary, fontSize = 12.sp),
                maxLines = 1
            )
            // Three examples: with unread 3, isNoDisturb 0 and alertStyle 1, the row shows a "3"
            // badge. With alertStyle 2 it shows only a dot. With isNoDisturb 1, or with unread 0,
            // the row shows no badge and no spacer.
            if (unread > 0 && item.isNoDisturb != 1 && item.alertStyle != 0) {
                Spacer(modifier = Modifier.height(6.dp))
                if (item.alertStyle == 2) {
                    Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Color(0xFFFF3B30)))
                } else {
                    // The fixed 16dp height and a minimum width of 16dp make a single digit a
                    // circle. Longer counts widen the box, and CircleShape rounds it into a pill.
                    // Padding comes after background, so the 4dp inset lies inside the red area.
                    Box(
                        modifier = Modifier.height(16.dp).widthIn(min = 16.dp).clip(CircleShape)
                            .background(Color(0xFFFF3B30)).padding(horizontal = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The count is shown in full with no cap, so 120 unread shows "120".
                        BasicText(
                            text = unread.toString(),
                            style = TextStyle(color = Color.White, fontSize = 10.sp)
                        )
                    }
                }
            }
        }
    }
}
