/*
 * Draws a top bar that fills the status-bar area and then places an optional back icon, a title
 * and optional actions. QYTopBar measures the status-bar inset and stacks a spacer of that height
 * above a fixed 40dp content row. QYTopBarContent lays out that row as a Box. The back icon sits
 * at the start, the title in the center and the actions at the end. Each element is drawn only
 * when its parameter is non-null.
 */
package app.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velreren.video.base.qycwidget.R
import com.velreren.video.qyui.LocalQYTopBarStyle

@Composable
fun QYTopBar(
    modifier: Modifier = Modifier,
    text: String? = null,
    onBack: (() -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    padding: PaddingValues = PaddingValues(start = 15.dp, end = 10.dp),
    backgroundColor: Color = Color.Transparent,
) {
    val density = LocalDensity.current
    // WindowInsets gives the status-bar top inset in pixels. It is converted to dp here so it can
    // be used as a spacer height.
    val statusBarHeightDp = with(density) { WindowInsets.statusBars.getTop(this).toDp() }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
    ) {
        // The Column's background is applied before this spacer, so the background color also
        // fills the area behind the status bar.
        Spacer(Modifier.height(statusBarHeightDp))
        QYTopBarContent(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            text = text,
            onBack = onBack,
            actions = actions,
            padding = padding,
            iconSize = 22.dp,
        )
    }
}

@Composable
fun QYTopBarContent(
    modifier: Modifier,
    text: String?,
    onBack: (() -> Unit)?,
    iconSize: Dp,
    actions: @Composable (() -> Unit)?,
    padding: PaddingValues,
) {
    val direction = LocalLayoutDirection.current
    Box(modifier = modifier.padding(padding).fillMaxWidth()) {
        if (onBack != null) {
            // This is the physical left padding for the current direction. With the default start
            // 15dp and end 10dp, it is 15dp in left-to-right layouts and 10dp in right-to-left
            // layouts.
            val backPadding = padding.calculateLeftPadding(direction)
            // Keying on onBack keeps the same click lambda across recompositions until a different
            // callback is passed.
            val onClick = remember(onBack) { { onBack() } }
            Icon(
                R.drawable.nd_setting_back,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .layout(MaxHeightLayout())
                    .pointerInput(backPadding, TapGestureHandler(backPadding, onClick))
                    .size(iconSize),
            )
        }
        if (text != null) {
            BasicText(
                text,
                style = LocalQYTopBarStyle.current.titleStyle,
                modifier = Modifier.align(Alignment.Center),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Actions are wrapped in their own Box so they can be aligned to the end edge of the row.
        actions?.apply {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                invoke()
            }
        }
    }
}
