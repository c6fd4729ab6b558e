/*
 * Turns a short text into an inline image span. A themed layout holding the text, a play icon and
 * a rounded background is inflated, then measured at its natural size, laid out and drawn into an
 * ARGB_8888 bitmap that becomes the span's drawable. Colors and the icon come from the given theme
 * name, so the same text renders differently per theme.
 */
package app.publish2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iqiyi.sns.publisher.impl.R
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan
import app.display.DensityUtils
import app.theme4.ThemedResources

object VideoTimeSpanFactory {
    @JvmStatic
    fun createVideoTimeSpan(context: Context, text: String, themeName: String?): CenteredImageSpan {
        val view = ThemedResources.inflateThemed(R.layout.layout_video_time_span_publisher, context, themeName)
        val textView = view.findViewById<TextView>(R.id.text)
        val icon = view.findViewById<ImageView>(R.id.icon)
        val content = view.findViewById<View>(R.id.content)
        // Curly braces are dropped wherever they appear, so "{03:15}" is shown as "03:15".
        textView.text = text.replace("{", "").replace("}", "")
        val themedColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_level1_CLR, context, themeName
        )
        textView.setTextColor(themedColor)
        icon.setImageDrawable(ThemedResources.getThemedDrawable(R.drawable.icon_play, context, themeName))
        val drawable = GradientDrawable()
        val bgColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_bg1_1_CLR, context, themeName
        )
        drawable.color = ColorStateList.valueOf(bgColor)
        drawable.cornerRadius = DensityUtils.dpToPx(4f).toFloat()
        content.background = drawable
        // UNSPECIFIED specs let the layout take its wrap-content size. layout() must run after
        // this, because view.width and view.height stay zero until it does and createBitmap
        // rejects a zero size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = view.measuredWidth
        val height = view.measuredHeight
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        val bitmapDrawable: Drawable = BitmapDrawable(bitmap)
        // A drawable built from a bitmap this way starts with empty bounds, so they are set to the
        // measured size.
        bitmapDrawable.setBounds(0, 0, width, height)
        val ims = CenteredImageSpan(bitmapDrawable)
        // The tag marks spans made by this factory.
        ims.tag = "video_time_publisher"
        return ims
    }
}
