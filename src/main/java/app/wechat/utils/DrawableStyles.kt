/*
 * Builds rounded GradientDrawable backgrounds and text and icon styling whose colors follow a
 * style key. Every themed color goes through ThemedResources.getThemedColor with useStyle.
 * isDarkMode maps "dark" and "light" directly and falls back to the app night-mode setting for any
 * other value, including null. Corner radii arrive in dp and are converted to pixels with
 * DensityUtils before they are set. The dialog background is the one builder that picks its fill
 * itself through isDarkMode rather than from a themed color resource.
 */
package app.wechat.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import org.velreren.context.QyContext
import org.velreren.context.R
import org.velreren.context.font.FontUtils
import org.velreren.context.theme.ThemeUtils

object DrawableStyles {
    /**
     * Fills with the base_bg1_1 themed color; i is the corner radius in dp.
     */
    fun createCardBackground(i: Int, context: Context?, useStyle: String?): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, i.toFloat()))
        drawable.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg1_1_CLR, context, useStyle)))
        return drawable
    }

    fun createGreenGradientBackground(i: Int, context: Context?, useStyle: String?): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, i.toFloat()))
        // Colors run left to right from start through center to end, evenly spaced across the
        // three stops.
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)

        drawable.setColors(
            intArrayOf(
                ThemedResources.getThemedColor(
                    com.iqiyi.interact.wechat.R.color.we_chat_green_start_color,
                    context, useStyle
                ),
                ThemedResources.getThemedColor(
                    com.iqiyi.interact.wechat.R.color.we_chat_green_center_color,
                    context, useStyle
                ),
                ThemedResources.getThemedColor(com.iqiyi.interact.wechat.R.color.we_chat_green_end_color, context, useStyle)
            )
        )
        return drawable
    }


    fun isDarkMode(styleKey: String?): Boolean {
        return when (styleKey) {
            "dark" -> true
            "light" -> false
            else ->  ThemeUtils.isAppNightMode(QyContext.getAppContext())
        }
    }

    /**
     * 根据字体大小设置, 选择不同的字体大小
     * @param textView TextView
     */
    fun applyFontSizeToText(textView: TextView?, sizeNormal:Int, sizeBig:Int) {
        val type: Int
        val fontType: FontUtils.FontSizeType? = FontUtils.getFontType()
        // The size is half of sizeNormal plus a growing multiple of sizeBig, and integer division
        // drops any odd remainder. With sizeNormal 28 and sizeBig 4, STANDARD gives 14, LARGE 16,
        // EXTRALARGE 18, SUPERLARGE 20 and ELDER 22 dp. A null or unlisted type is treated like
        // STANDARD.
        type = when (fontType) {
            FontUtils.FontSizeType.STANDARD ->
                sizeNormal / 2;

            FontUtils.FontSizeType.LARGE ->
                (sizeNormal + sizeBig) / 2;

            FontUtils.FontSizeType.EXTRALARGE ->
                (sizeNormal + 2 * sizeBig)/ 2

            FontUtils.FontSizeType.SUPERLARGE ->
                (sizeNormal + 3 * sizeBig) / 2;

            FontUtils.FontSizeType.ELDER ->
                (sizeNormal + 4 * sizeBig) / 2

            else -> sizeNormal / 2
        }
        // The size is applied in dip units, so it does not follow the system font scale.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type.toFloat())
    }

    /**
     * 给LottieIcon, 设置纯色
     * @param imageView LottieIcon
     */
    fun applyIconColor(imageView: LottieIcon?, res: Int) {
        if (null != imageView) {
            LottieColorHelper.setSolidColor(imageView, res)
        }
    }

    /**
     *  创建一个带描边的圆角矩形
     */
    fun createStrokeBackground(i:Int, context: Context?, useStyle: String?): GradientDrawable {
        // The stroke is a fixed 0.5 dp hairline converted to whole pixels, and the fill is
        // transparent so only the outline shows.
        val strokeWidthPx = DensityUtils.dpToPxWithContext(context, 0.5F)
        val drawable = GradientDrawable()
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, i.toFloat()))
        drawable.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
        drawable.setStroke(strokeWidthPx, ThemedResources.getThemedColor(R.color.base_line_CLR, context, useStyle))
        return drawable
    }

    fun createSecondaryBackground(i: Int, context: Context?, useStyle: String?): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, i.toFloat()))
        // Same shape as createCardBackground, but filled with the base_bg2_1 color.
        drawable.setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.base_bg2_1_CLR, context, useStyle)))
        return drawable
    }

    /**
     * 创建弹窗背景, 区分夜间模式
     * @param activity RelatedBaseActivity
     * @param useStyle String?
     * @return GradientDrawable
     */
    fun createDialogBackground(activity: RelatedBaseActivity, useStyle: String?): GradientDrawable {
        val shape = GradientDrawable()
        // The radius is fixed at 10 dp here, unlike the other builders, which take it as a
        // parameter.
        shape.setCornerRadius(DensityUtils.dpToPxFloat(activity, 10f))
        val c2222 = "#141414"
        val c2222White = "#FFFFFF"
        val isNightModeWithStyle = isDarkMode(useStyle)
        val defaultColor = 0
        // Night mode picks the #141414 fill and day mode #FFFFFF, with 0 passed as the fallback to
        // parseColorOrDefault.
        val color = ColorUtils2.parseColorOrDefault(defaultColor, if (isNightModeWithStyle)  c2222 else c2222White);
        shape.setColor(ColorStateList.valueOf(color));
        shape.setStroke(DensityUtils.dpToPxWithContext(activity, 0.5f), ThemedResources.getThemedColor(R.color.base_line_CLR, activity, useStyle));
        return shape;
    }

}
