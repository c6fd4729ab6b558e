/*
 * Renders a dialog body that stretches its host window to full size, dims what lies behind it, and
 * centers a fixed-width dark card. A tap anywhere on the transparent backdrop calls onDismiss. The
 * card stacks an optional animated image, a bold title, a faded message, a divider and a confirm
 * row. Tapping the confirm row calls onConfirm and then onDismiss. The content reads its window
 * from the view's parent, so it must be composed inside a dialog window.
 */
package app.ui5

import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogWindowProvider
import app.compose.CMPImage

@Composable
fun CustomDialogContent(
    onDismiss: () -> Unit,
    hasImage: Boolean,
    imageResId: Int?,
    title: String,
    message: String,
    onConfirm: () -> Unit
) {
    // The cast throws a ClassCastException if the view's parent is not a DialogWindowProvider, so
    // this composable only works when hosted in a dialog window.
    val dialogWindow = (LocalView.current.parent as DialogWindowProvider).window
    // SideEffect runs after every successful recomposition, so these window settings are applied
    // again each time the content recomposes.
    SideEffect {
        // The attributes object is read, changed and then assigned back, because edits to it take
        // effect only once they are passed to window.attributes again.
        dialogWindow.let { window ->
            val attributes = window.attributes
            // Matching the parent in both directions lets the full-size backdrop Box cover the
            // whole window. Taps outside the card then land on the backdrop and reach onDismiss.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            // The dim amount ranges from 0, meaning no dimming, to 1, meaning fully dark, so 0.3F
            // darkens the content behind the window slightly.
            window.setDimAmount(0.3F)
            window.setBackgroundDrawableResource(0)
        }
    }
    // The backdrop's clickable has a null indication, so a dismissing tap shows no ripple. Its
    // remembered interaction source survives recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Transparent)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card has a fixed width of 270dp and a height that follows its content. The clip is
        // applied before the background, so the dark fill takes the rounded 12dp corners.
        Column(
            modifier = Modifier
                .width(270.dp)
                .wrapContentHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF202226))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = false,
                    onClick = {}),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Optional Image
            if (hasImage && imageResId != null) {
                val context = LocalContext.current
                // The image fills the card's width at 122dp high and is cropped to fit. Only its
                // top corners are rounded, to match the card's 12dp clip.
                CMPImage.AnimatedImage(
                    context = context,
                    resId = imageResId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(122.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 12.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),
                    contentScale = ContentScale.Crop
                )
                // When an image is shown, the title starts 18dp below it.
                Spacer(modifier = Modifier.height(18.dp))
            } else {
                // With no image (hasImage is false or imageResId is null), a taller 24dp gap
                // separates the title from the card's top edge.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // Content Section
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 0.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 21.5.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The message is centered and takes only the width it needs. Its color is white at
            // about half opacity. With maxLines set to Int.MAX_VALUE, its line count is unbounded,
            // and the extra 21.5dp of bottom padding separates it from the divider.
            Text(
                text = message,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 18.dp, vertical = 0.dp)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 21.5.dp),
                color = Color(0x80FFFFFF),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                maxLines = Int.MAX_VALUE
            )

            // Divider
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color(0x1AFFFFFF)
            )

            // Confirm Button
            Text(
                text = "确认",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = remember(onConfirm, onDismiss) {
                            { onConfirm(); onDismiss() }
                        }
                    )
                    .padding(horizontal = 0.dp, vertical = 11.dp),
                color = Color(0xE6FFFFFF),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
