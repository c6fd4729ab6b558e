/*
 * Shows an image either from a URL string or from a drawable resource ID, using Coil's AsyncImage
 * with the one loader shared through ImageLoaderManager. Each path first builds an optional
 * placeholder Painter with createPlaceholderPainter. It then passes that same painter for the
 * loading, error and null-data states. A placeholder is either a solid color or a drawable found
 * by name. A null placeholder, or a name that resolves to no drawable, gives no painter.
 */
package app.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ImageRequest

/**
 * Image composables that load through the app's [ImageLoaderManager].
 */
object CMPImage {
    /**
     * 在Compose中显示图片
     * @param url 图片网络地址
     * @param modifier Modifier
     * @param contentScale 图片的缩放规则
     * @param placeholder 图片的占位
     */
    @Composable
    fun Image(
        url: String,
        modifier: Modifier,
        contentScale: ContentScale,
        placeholder: ImagePlaceholder? = null
    ) {
        // One painter serves as placeholder, error and fallback, so a failed or null load looks
        // the same as one still loading; with a null placeholder all three are null.
        val placeholderPainter = createPlaceholderPainter(placeholder)

        AsyncImage(
            model = url,
            contentDescription = null,
            imageLoader = ImageLoaderManager.obtainImageLoader(),
            modifier = modifier,
            placeholder = placeholderPainter, // 图片占位图
            error = placeholderPainter, // 图片加载失败图
            fallback = placeholderPainter, // 图片为空 图
            contentScale = contentScale,
        )
    }

    /**
     * 在Compose中显示图片
     * @param context 上下文
     * @param resId 图片ID
     * @param modifier Modifier
     * @param contentScale 图片的缩放规则
     */
    @Composable
    fun AnimatedImage(
        context: Context,
        resId: Int,
        modifier: Modifier,
        contentScale: ContentScale,
    ) {
        // A null argument always yields a null painter, so no placeholder, error or fallback image
        // is drawn here.
        val placeholderPainter = createPlaceholderPainter(null)
        // Keyed on context and resId, so the request is built again only when one of them changes,
        // not on every recomposition.
        val request = remember(context, resId) {
            ImageRequest.Builder(context)
                .data(resId)
                .build()
        }
        AsyncImage(
            model = request,
            contentDescription = null,
            imageLoader = ImageLoaderManager.obtainImageLoader(),
            modifier = modifier,
            placeholder = placeholderPainter, // 图片占位图
            error = placeholderPainter, // 图片加载失败图
            fallback = placeholderPainter, // 图片为空 图
            contentScale = contentScale,
        )
    }

    /**
     * 创建占位图
     * @param placeholder 占位图
     */
    @Composable
    fun createPlaceholderPainter(placeholder: ImagePlaceholder?): Painter? {
        // A null placeholder falls to the else branch.
        return when (placeholder) {
            is ImagePlaceholder.ColorPlaceholder -> {
                val color = placeholder.color
                // Remembered per color, so recomposing with the same color reuses the existing
                // ColorPainter.
                remember(color) { ColorPainter(color) }
            }

            is ImagePlaceholder.LocalImagePlaceholder -> {
                val context = LocalContext.current
                val imageName = placeholder.imageName
                // Looks the name up as a drawable in the app's own package; it is remembered, so
                // the lookup runs again only when the name or context changes.
                val resId = remember(imageName, context) {
                    context.resources.getIdentifier(imageName, "drawable", context.packageName)
                }
                // getIdentifier returns 0 for an unknown name, so a missing drawable gives no
                // painter instead of calling painterResource with id 0.
                if (resId != 0) painterResource(id = resId) else null
            }

            else -> {
                null
            }
        }
    }
}
