/*
 * A bottom sheet telling the user their daily creation limit. It shows a cover image and a
 * two-line message with the limit number painted by a gradient span. It may run an animated color
 * background, and it draws a fading border on the stroke view. The view properties are looked up
 * before the init block runs, so contentView must already be usable when this class's initializers
 * run. Tapping the button dismisses the sheet, and onDismiss runs from the dialog's dismiss
 * listener.
 */
package app.effects

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import app.publish.ui.BottomSheetDialogBase
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.view.ColorBendsGLSurfaceView
import app.graphics.ColorUtils2
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import text.ViewUtils2
import app.display.DensityUtils

class LimitDialog(
    context: Context,
    limit: Int,
    private val onDismiss: () -> Unit
) : BottomSheetDialogBase(context) {

    private val bgView: ColorBendsGLSurfaceView = contentView.findViewById(R.id.color_bends_gl_view)
    private val strokeView: View = contentView.findViewById(R.id.stroke)
    private val confirmButton: View = contentView.findViewById(R.id.btn)
    private val bottomBg: View = contentView.findViewById(R.id.bottom_bg)

    override fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_nd_publish_limit
    }

    init {
        val titleTv = contentView.findViewById<TextView>(R.id.title)

        val coverIv = contentView.findViewById<QiyiDraweeView>(R.id.cover)
        ViewUtils2.setImageFromPath(
            coverIv,
            "https://images.example/limit_cover.png"
        )
        contentContainer?.let { ViewUtils2.clipToRoundedCorners(7f, it) }

        val content = "每日可享 $limit 次创作机会\n马上开始你的视频创作吧"
        val startColor = ColorUtils2.parseColorOrDefault(0, "#FFB5F2FF")
        val endColor = ColorUtils2.parseColorOrDefault(0, "#FF9DFFC9")
        // indexOf finds the first place the number appears; with limit 3 the span covers the
        // single character "3". If the number is not found, the title falls back to plain text.
        val startIndex = content.indexOf(limit.toString(), 0)
        if (startIndex >= 0) {
            val builder = SpannableStringBuilder(content)
            builder.setSpan(
                GradientTextSpan(LinearGradientFactory(startColor, endColor)),
                startIndex,
                startIndex + limit.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleTv.text = builder
        } else {
            titleTv.text = content
        }

        // The animated background is set up only when the app's package name matches neither of
        // the two listed names; otherwise it is hidden.
        if (QyContext.getAppContext().packageName != "com.velreren.video" && QyContext.getAppContext().packageName != "com.velreren.video.lite") {
            bgView.setEffectRotation(45f)
            bgView.setSpeed(.2f)
            bgView.setColors("#2990ff", "#ff9ffc", "#50f736")
            bgView.setTransparent(true)
            bgView.setBgColor(Color.TRANSPARENT)
            bgView.setScale(1f)
            bgView.setFrequency(1f)
            bgView.setWarpStrength(1f)
            bgView.setNoise(.1f)
            // This corner radius is in pixels and matches the 7dp radius given to the border
            // drawable.
            bgView.setCornerRadius(DensityUtils.dpToPxFloat(context, 7f))
        } else {
            bgView.visibility = View.GONE
        }
        // These colors and positions are passed as the stroke of the border, which fades from top
        // to bottom, from translucent white to transparent. No fill colors are given, so the
        // inside stays transparent.
        val fillColors = intArrayOf(
            ColorUtils2.parseColorOrDefault(0, "#4DFFFFFF"),
            Color.TRANSPARENT
        )
        val fillPositions = floatArrayOf(0f, 1f)
        val orientation = GradientDrawable.Orientation.TOP_BOTTOM
        strokeView.background = GradientBorderDrawable(
            strokeGradientColors = fillColors,
            strokeGradientPositions = fillPositions,
            radius = DensityUtils.dpToPxFloat(context, 7f),
            strokeWidth = DensityUtils.dpToPxFloat(context, .5f),
            orientation = orientation
        )

        // The cast requires the button view in the layout to be a TextView; otherwise construction
        // throws ClassCastException.
        PublishButtonStyle.applyButtonStyle(
            view = confirmButton as TextView,
            enable = true,
            enableBgResId = R.drawable.bg_nd_publish_publish_btn_long
        )
        // The tap only dismisses the sheet; onDismiss is reached through the dismiss listener
        // below.
        confirmButton.setOnClickListener {
            dismiss()
        }

        dialog.setOnDismissListener { onDismiss() }
    }
}
