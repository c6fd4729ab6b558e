/*
 * Builds the cached draw step for a selection handle: it prepares the handle image and a tint
 * filter once per cache pass and returns a DrawResult that draws the content.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

public class HandleDrawLambda(
    val color: Color,
    val onDraw: () -> Unit,
    val showHandle: Boolean
) : Function1<CacheDrawScope, DrawResult> {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        // The handle image is created at half the width of the area being drawn. It is rebuilt
        // only when the cache scope re-runs this lambda, not on every frame.
        val handleImage = createHandleImage(cacheDrawScope, cacheDrawScope.size.width / 2.0f)
        val colorFilter = ColorFilter.tint(color)
        return cacheDrawScope.onDrawWithContent(
            g_2(
                onDraw,
                showHandle,
                handleImage,
                colorFilter
            )
        )
    }
}
