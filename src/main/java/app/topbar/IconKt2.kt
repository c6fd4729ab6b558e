/*
 * Draws a drawable resource as an Image at the size given by the caller's modifier, with an
 * optional color tint.
 */
package app.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun Icon(
    @DrawableRes iconResId: Int,
    contentDescription: String? = "",
    modifier: Modifier,
    tint: Color? = null
) {
    val painter = painterResource(id = iconResId)
    // FillBounds stretches the painter to the modifier's size without keeping the aspect ratio, so
    // callers set the icon's shape through the modifier. A null tint applies no filter; otherwise
    // ColorFilter.tint recolors the drawn pixels with that color.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.FillBounds,
        colorFilter = tint?.let { ColorFilter.tint(it) },
    )
}
