/*
 * Draws one top-navigation tab as a clickable column: the style's text content, and beneath it an
 * optional indicator bar. The whole column is scaled and faded by values the animation spec gives
 * for the current progress, and selection picks the single colour used for both text and bar. When
 * both a controller and a non-negative index are passed, every layout pass writes the tab's window
 * bounds into the controller's tabItemStates at that index, so other code can find the tab on
 * screen.
 */
package nav.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.nav.top.NavigationTopNavController
import com.iqiyi.nadouai.nav.top.TabAnimationDefaults
import com.iqiyi.nadouai.nav.top.TabAnimationSpec
import com.iqiyi.nadouai.nav.top.TabStyle

/**
 * Styled Tab
 * 
 * @param style Tab style
 * @param selected Whether selected
 * @param progress Progress
 * @param animationSpec Animation spec
 * @param indicatorVisible Whether indicator visible
 * @param onClick Click callback
 * @param navController Navigation controller (needed for click-in-place support)
 * @param index Tab index
 */
@Composable
internal fun StyledTab(
    style: TabStyle,
    selected: Boolean,
    progress: Float,
    animationSpec: TabAnimationSpec,
    indicatorVisible: Boolean,
    onClick: () -> Unit,
    navController: NavigationTopNavController? = null,
    index: Int = -1
) {
    // One colour serves both the text and the indicator, so the bar always matches the label.
    val tabContentColor = if (selected) style.selectedColor else style.unselectedColor
    
    // Calculate animation values
    // The snap spec has no transition, so its scale is taken at zero progress
    val actualProgress = if (animationSpec == TabAnimationDefaults.snap) 0f else progress
    // The scale follows the spec's end-scale curve. Under the snap spec it is always read at 0, so
    // progress 0.7 still gives getEndScale(0f).
    val currentScale = animationSpec.getEndScale(actualProgress)
    // Alpha reads the start-scale curve at the raw progress, not actualProgress, so it still moves
    // with progress under the snap spec.
    val currentAlpha = animationSpec.getStartScale(progress)
    
    // Capture Tab bounds for click-in-place
    val boundsModifier = if (navController != null && index >= 0) {
        Modifier.onGloballyPositioned { coordinates ->
            val windowPosition = coordinates.positionInWindow()
            val size = coordinates.size
            // The entry is left, top, right, bottom in window pixels, overwritten on each
            // reposition. For example, position (100, 40) and size 80x30 give (100, 40, 180, 70).
            navController.tabItemStates[index] = com.iqiyi.nadouai.nav.top.TabBounds(
                windowPosition.x,
                windowPosition.y,
                windowPosition.x + size.width,
                windowPosition.y + size.height
            )
        }
    } else {
        Modifier
    }
    
    val tabModifier = Modifier
        .clickable(onClick = onClick)
        .graphicsLayer {
            scaleX = currentScale
            scaleY = currentScale
            alpha = currentAlpha
        }
        .then(boundsModifier)
    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = tabModifier
    ) {
        // Text + Indicator
        TabContent(
            style = style,
            selected = selected,
            contentColor = tabContentColor,
            animationProgress = 0f
        )
        
        // The bar needs all three conditions, so at progress 0 or below no bar is drawn, even on a
        // selected tab.
        if (indicatorVisible && style.showIndicator && progress > 0f) {
            // The bar's width in dp is whatever getOffset returns for this progress with 20 as its
            // second argument, and the spacer keeps a 4dp gap above it.
            Spacer(modifier = Modifier.height(4.dp))
            
            // Calculate indicator width based on animation
            TabIndicator(
                color = tabContentColor,
                width = animationSpec.getOffset(progress, 20.dp.value).dp,  // Offset as width
                height = 3.dp
            )
        }
    }
}

/**
 * Forwards unchanged to renderTabContent. StyledTab always passes 0 here, so the text is animated
 * only through the column's layer.
 */
@Composable
private fun TabContent(
    style: TabStyle,
    selected: Boolean,
    contentColor: Color,
    animationProgress: Float
) {
    com.iqiyi.nadouai.nav.top.renderTabContent(style, selected, contentColor, animationProgress)
}

/**
 * Sizes a box to exactly the given width and height and fills it with CircleShape, so a 3dp-high
 * bar has fully rounded ends; a caller's modifier is applied before the size.
 */
@Composable
internal fun TabIndicator(
    color: Color,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .width(width)
            .height(height)
            .background(
                color = color,
                shape = CircleShape
            )
    )
}
