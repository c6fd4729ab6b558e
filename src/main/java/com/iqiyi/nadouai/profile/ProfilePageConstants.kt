package com.iqiyi.nadouai.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui5.FontFamilyProvider
import com.velreren.video.qyui.ThemeLocals

/**
 * Sizes and fonts of the profile page (MainMinePageContent).
 */
object ProfilePageConstants {
    /** The header height before the header is first measured; 0 counts as not measured yet. */
    val headerHeight: Dp = 0.dp

    /** Where the tab bar sits when the header is expanded: below the 50 dp top bar. */
    val tabTopOffset: Dp = 50.dp

    /** The pull-to-refresh indicator shows below the top bar. */
    val refreshIndicatorOffset: Dp = 50.dp

    /** The number font of the tab counts. */
    val tabNumberFont: FontFamily
        @Composable get() = FontFamilyProvider.getFontFamily()
}

/** [size] scaled by the current font level (as the top bar's height is), in dp. */
@Composable
fun adaptiveDp(size: Float): Dp = ThemeLocals.LocalFontLevel.current.getScaleSizePerLevelAddSixPixel(size).dp
