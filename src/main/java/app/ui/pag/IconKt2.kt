/*
 * Draws a drawable resource looked up by name, optionally tinted with one colour. The name is
 * tried first with a "vector_" prefix and then as given. An empty name, a name that matches no
 * drawable, or a failed lookup draws EmptyPainter instead.
 */
package app.ui.pag

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.coil.holder.EmptyPainter

@Composable
fun Icon(
    iconName: String,
    modifier: Modifier,
    color: Color? = null
) {
    var painter: Painter = if (iconName.isEmpty()) EmptyPainter() else {
        val ctx = LocalContext.current
        val resId = run {
            if (TextUtils.isEmpty(iconName)) 0 else {
                // For example, "home" is looked up as "vector_home", while "vector_home" keeps its
                // name and is not prefixed twice.
                val vectorIconName =
                    if (iconName.startsWith("vector_")) iconName else "vector_$iconName"
                try {
                    val id =
                        ctx.resources.getIdentifier(vectorIconName, "drawable", ctx.packageName)
                    // getIdentifier returns 0 when no drawable has that name, so the unprefixed
                    // name is tried next.
                    if (id > 0) id else {
                        val id = ctx.resources.getIdentifier(iconName, "drawable", ctx.packageName)
                        if (id > 0) id else 0
                    }
                } catch (e: Exception) {
                    // Any exception during the lookup gives 0, which the check below turns into
                    // EmptyPainter rather than a crash.
                    0
                }
            }
        }
        if (resId > 0) painterResource(resId) else EmptyPainter()
    }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.FillBounds,
        colorFilter = if (color != null)
            ColorFilter.tint(color) else null,

        )
}
