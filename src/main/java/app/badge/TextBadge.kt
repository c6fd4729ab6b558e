/*
 * Draws a text badge of view type 7 by rendering a TextView taken from obtainView(7) and sizing
 * the drawer to the view's measured size. A leading compound icon comes either from an image URL
 * in data.extra, loaded asynchronously, or from a drawable resource named by data.text.
 * onDataChanged and onDrawContent can both create the view, and both finish through updateContent.
 * label holds the URL of the latest request, so a load that completes for an older URL is ignored.
 */
package app.badge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.velreren.qyui.component.ComponentConfig
import com.velreren.qyui.component.font.IFontSizeLevelProvider
import com.velreren.qyui.style.unit.Sizing
import org.velreren.basecore.imageloader.AbstractImageLoader
import org.velreren.basecore.imageloader.ImageLoader

class TextBadge(view: View) : TextViewItem(view) {

    override fun getViewType() = 7

    override fun onDataChanged(data: ItemData2) {
        // A view is obtained when none exists yet and the key is non-empty. It is also obtained
        // whenever extra is non-empty, replacing any view already held.
        if ((textView == null && !TextUtils.isEmpty(data.key))
            || !TextUtils.isEmpty(data.extra)
        ) {
            textView = obtainView(7)?.apply {
                tag
            }
        }
        textView?.let {
            it.tag = data.extra ?: ""
            it.text = data.key
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the drawer's width and
            // height become the text's natural size.
            it.measure(0, 0)
            width = it.measuredWidth
            height = it.measuredHeight
            updateContent(data)
        }
    }

    override fun onDrawContent(canvas: Canvas) {
        // This runs only while no view exists. It creates and lays out a view when the key or
        // extra is non-empty, and then applies the icon even if no view could be created.
        textView ?: apply {
            var iseffective = data?.takeIf {
                !TextUtils.isEmpty(it.key)
                        || !TextUtils.isEmpty(it.extra)
            }
            iseffective?.let {
                textView = obtainView(7)?.apply {
                    text = data?.key
                }
                textView?.measure(0, 0)

                width = textView?.measuredWidth ?: 0
                height = textView?.measuredHeight ?: 0
                textView?.layout(0, 0, width, height)
            }
            data?.let { updateContent(it) }
        }
        textView?.draw(canvas)
    }

    /**
     * label must be set before the request starts, since the completion callback compares the
     * returned URL against it.
     */
    fun updateContent(data: ItemData2) {
        val extra = data.extra
        val text = data.text
        label = extra ?: ""
        val container = view
        if (!TextUtils.isEmpty(extra)) {
            ImageLoader.loadImage(
                container.context,
                extra,
                object : AbstractImageLoader.ImageListener {
                    // A failed load leaves the current icon and size unchanged.
                    override fun onErrorResponse(errorCode: Int) {
                    }

                    override fun onSuccessResponse(bitmap: Bitmap?, url: String?) {
                        bitmap?.let { loaded ->
                            if (!TextUtils.equals(url, label)) return@let
                            applyDrawable(BitmapDrawable(loaded))
                            textView?.measure(0, 0)
                            width = textView?.measuredWidth ?: 0
                            height = textView?.measuredHeight ?: 0
                            textView?.layout(0, 0, width, height)
                            // The icon changes the text view's size after the badge was first
                            // measured, so the new size is re-measured, laid out and pushed
                            // through setSize.
                            setSize(width, height, true)
                        }
                    }
                }
            )

        } else {
            // The resource lookup runs in this order: a name starting with vector_ is looked up as
            // is. Any other name first tries vector_ plus the name, then the plain name. For
            // example, star tries vector_star and then star. getIdentifier returns 0 when nothing
            // matches, which yields null, and any exception also yields null.
            val drawable by lazy {
                val ctx = container.context
                try {
                    var resId = -1
                    if (!TextUtils.isEmpty(text)) {
                        resId = if (text!!.startsWith("vector_")) {
                            ctx.resources.getIdentifier(text, "drawable", ctx.packageName)
                        } else {
                            var tempId = ctx.resources.getIdentifier("vector_$text", "drawable", ctx.packageName)
                            if (tempId <= 0) {
                                tempId = ctx.resources.getIdentifier(text, "drawable", ctx.packageName)
                            }
                            tempId
                        }
                    }
                    if (resId > 0) ContextCompat.getDrawable(ctx, resId) else null
                } catch (ignore: Exception) {
                    null
                }
            }

            drawable?.let { drawable ->
                textView?.let { text ->
                    drawable.setTint(text.getQyColor())
                    applyDrawable(drawable)
                    text.measure(0, 0)
                    width = text.measuredWidth
                    height = text.measuredHeight
                    text.layout(0, 0, width, height)
                    setSize(width, height, true)
                }

            } ?: run {
                // Without a resolvable icon, any previous compound drawable is cleared.
                textView?.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * The icon side is 24px, enlarged by 1.1, 1.2 or 1.3 at font levels 1, 2 and 3–4. For example,
     * 24 at LEVEL_2 gives 28. Bounds are set explicitly because setCompoundDrawables draws with
     * the drawable's existing bounds. The icon sits 8px from the text.
     */
    fun applyDrawable(drawable: Drawable) {
        textView?.run {
            var size = Sizing.obtain("24px").size.toInt()
            var scaleSize = when (ComponentConfig.Instance.instance.getFontSizeLevel()) {
                IFontSizeLevelProvider.FontSizeLevel.LEVEL_1 -> (size * 1.1f).toInt()
                IFontSizeLevelProvider.FontSizeLevel.LEVEL_2 -> (size * 1.2f).toInt()
                IFontSizeLevelProvider.FontSizeLevel.LEVEL_3, IFontSizeLevelProvider.FontSizeLevel.LEVEL_4 -> (size * 1.3f).toInt()
                else -> size
            }
            val padding = Sizing.obtain("8px").size.toInt()
            drawable.setBounds(0, 0, scaleSize, scaleSize)
            compoundDrawablePadding = padding
            setCompoundDrawables(drawable, null, null, null)
        }
    }
}
