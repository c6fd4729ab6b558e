/*
 * Shows a paused Lottie asset as an icon whose frame follows a progress value, optionally tinted.
 * The asset name and color filter are resolved and remembered, then a factory and an updater are
 * built from them and handed to AndroidView.
 */
package cmp.lottie

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LottieIcon(
    modifier: Modifier,
    progress: Float,
    tintColor: Color?,
    tintMode: PorterDuff.Mode?,
) {
    val theTintMode: PorterDuff.Mode = if (tintMode != null) tintMode else PorterDuff.Mode.SRC_ATOP
    val theLottieName = remember {
        // The literal has no .json suffix, so the name always resolves to
        // lottie_base_download.json.
        val tmp = if ("lottie_base_download".endsWith(".json")) {
            "lottie_base_download"
        } else {
            "lottie_base_download.json"
        }
        tmp
    }
    val theColorFilter = remember(tintColor, theTintMode) {
        if (tintColor != null) {
            PorterDuffColorFilter(tintColor.toArgb(), theTintMode)
        } else {
            null
        }
    }
    // The factory and updater share these keys, so a new progress or tint gives a new updater, and
    // AndroidView applies the update again.
    val factory = remember(theLottieName, progress, theColorFilter) {
        LottieViewFactory(theLottieName, progress, theColorFilter)
    }
    val updater = remember(theLottieName, progress, theColorFilter) {
        LottieViewUpdater(theLottieName, progress, theColorFilter)
    }
    AndroidView(factory = factory, modifier = modifier, update = updater)
}
