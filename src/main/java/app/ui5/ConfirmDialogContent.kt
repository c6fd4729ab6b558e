/*
 * Renders a modal confirm dialog in Compose from a CMPDialogConfig: a full-screen mask with a
 * centred card holding a title, a message and one or two action rows. Clicking the mask itself
 * calls onConfirm. The first action row displays confirmText and calls onCancel. The second row,
 * together with its divider, is built only when cancelText is non-null, and it calls onConfirm.
 */
package app.ui5

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * - 带有遮罩的蒙层、点击蒙层触发[onConfirm]
 * - 一个标题、一行内容、多个（1或2）操作按钮的提醒对话框(即模态框)
 * - 一个按钮，中间没有分割线
 * - 两个按钮，中间出现分割线
 */
@Composable
fun ConfirmDialogContent(
    style: CMPDialogConfig,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The mask fills the whole area with maskColor and centres the card. Because indication is
    // null there is no ripple, so a tap on the mask runs onConfirm with no visual feedback.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(style.maskColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onConfirm() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card's width comes from style.width and its height wraps its content. clip is
        // applied before background so that the background takes the rounded shape.
        Column(
            modifier = Modifier
                .width(style.width)
                .wrapContentHeight()
                .clip(RoundedCornerShape(style.cornerRadius))
                .background(style.backgroundColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = false
                ) { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // The title spans the card width minus 15.dp on each side and is centred, in white at
            // roughly 95% alpha.
            Text(
                text = style.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                color = Color(0xF2FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(11.dp))

            // wrapContentWidth lets the message take only the width it needs. The two padding
            // calls stack, giving 15.dp on both sides and then 30.dp below, which is the gap above
            // the divider. maxLines set to Int.MAX_VALUE allows any number of lines.
            Text(
                text = style.message,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 15.dp)
                    .padding(bottom = 30.dp),
                color = Color(0x99FFFFFF),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
                maxLines = Int.MAX_VALUE
            )

            // This divider is always drawn, so even a single-button dialog has a line above its
            // button.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = style.dividerColor
            )

            // This is a full-width row 44.dp tall with no ripple. It displays confirmText in
            // confirmTextColor at medium weight, and clicking it runs onCancel.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onCancel
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = style.confirmText,
                    color = style.confirmTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }

            // A null cancelText returns from the Column content lambda at this point, so the
            // second divider and row are skipped and the card ends after the first button.
            val cancelText = style.cancelText ?: return@Column

            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = style.dividerColor
            )

            // This second row displays cancelText in cancelTextColor at normal weight and runs
            // onConfirm, the same callback as the mask.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onConfirm
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = cancelText,
                    color = style.cancelTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
