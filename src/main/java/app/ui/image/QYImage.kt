/*
 * Composable that shows a QiyiDraweeView through AndroidView. The view and its hierarchy are built
 * once, because remember has no keys. Changes to contentScale, width or height after the first
 * composition are therefore not applied. On each update the title is loaded as the image URI. When
 * the composable leaves the composition, the controller is cleared.
 */
package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import org.velreren.basecore.widget.QiyiDraweeView

/**
 * 基于 Drawee 的图片容器。
 */
@Composable
fun QYImage(
    title: String?,
    modifier: Modifier,
    width: Int?,
    height: Int?,
    contentScale: ContentScale?
) {
    val context = LocalContext.current
    // 视图只创建一次，占位图与失败图在创建时设置
    val draweeView = remember {
        QiyiDraweeView(context).also { view ->
            val scaleType = when (contentScale) {
                ContentScale.Crop -> ScalingUtils.ScaleType.CENTER_CROP
                ContentScale.Fit -> ScalingUtils.ScaleType.FIT_CENTER
                ContentScale.FillBounds -> ScalingUtils.ScaleType.FIT_XY
                else -> ScalingUtils.ScaleType.CENTER_INSIDE
            }
            val hierarchy = GenericDraweeHierarchyBuilder(context.resources)
                .setActualImageScaleType(scaleType)
                .apply {
                    // When non-null, width is passed as the placeholder image and height as the
                    // failure image.
                    width?.let { setPlaceholderImage(it) }
                    height?.let { setFailureImage(it) }
                }
                .build()
            view.hierarchy = hierarchy
        }
    }
    // The Unit key makes the effect run once. Disposal detaches the controller so Drawee can
    // release the image.
    DisposableEffect(Unit) {
        onDispose {
            draweeView.controller = null
        }
    }
    // The factory returns the remembered view, so the same instance is reused. update runs again
    // on recomposition and resets the URI from title.
    AndroidView(
        factory = { draweeView },
        modifier = modifier,
        update = { view ->
            view.setImageURI(title)
        }
    )
}
