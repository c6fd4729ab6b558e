/*
 * A horizontal segmented selector: a FrameLayout holds a rounded highlight view behind a row of
 * equal-width option cells. Styling comes from one Appearance value. It starts from the defaults,
 * XML attributes override it in init, applyAppearance pushes it to the frame and the highlight,
 * and OptionView.applyAppearance pushes it to each cell. setOptions rebuilds the cells and posts a
 * selection of the initial index without animation. select then fades the cells, moves and resizes
 * the highlight, and notifies the listener. The highlight copies the chosen cell's left, width and
 * height, so selecting only places it correctly once the cells have been laid out.
 */
package com.iqiyi.evvolio.publish.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.iqiyi.evvolio.publish.R
import app.display.DensityUtils
import app.graphics.ColorUtils2
import kotlin.jvm.JvmOverloads

/**
 * 带滑动高亮指示器的分段选择器。
 */
class SegmentSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each option becomes one cell. An iconRes of 0 makes setOptions hide that cell's icon. id is
     * not read here and is passed to the listener inside the Option.
     */
    data class Option(
        val id: String,
        val title: CharSequence,
        @DrawableRes val iconRes: Int
    )

    /**
     * The sizes are applied as pixels, except titleTextSizeDp, which OptionView passes to
     * setTextSize in dip units. select applies the four alpha values to each cell's label and
     * icon.
     */
    data class Appearance(
        @ColorInt val backgroundColor: Int,
        @ColorInt val highlightColor: Int,
        val cornerRadius: Float,
        val highlightCornerRadius: Float,
        val paddingHorizontal: Int,
        val paddingVertical: Int,
        val itemPaddingVertical: Int,
        val iconSize: Int,
        val selectedTextAlpha: Float,
        val unselectedTextAlpha: Float,
        val selectedIconAlpha: Float,
        val unselectedIconAlpha: Float,
        val titleTextSizeDp: Float,
        @ColorInt val titleTextColor: Int,
        val titleTextBold: Boolean,
        val animationDurationMs: Long
    )

    object AppearanceDefaults {
        /**
         * Each call builds a new Appearance from the given context, with the sizes passed through
         * DensityUtils and the colors parsed from ARGB hex strings.
         */
        @JvmStatic
        fun defaultAppearance(context: Context): Appearance = Appearance(
            backgroundColor = ColorUtils2.parseColor(0, "#29000000"),
            highlightColor = ColorUtils2.parseColor(0, "#1AFFFFFF"),
            cornerRadius = DensityUtils.dpToPxF(context, 6f),
            highlightCornerRadius = DensityUtils.dpToPxF(context, 4f),
            paddingHorizontal = DensityUtils.dpToPx(context, 2f),
            paddingVertical = DensityUtils.dpToPx(context, 2f),
            itemPaddingVertical = DensityUtils.dpToPx(context, 0f),
            iconSize = DensityUtils.dpToPx(context, 40f),
            selectedTextAlpha = 1f,
            unselectedTextAlpha = 0.6f,
            selectedIconAlpha = 1f,
            unselectedIconAlpha = 0.6f,
            titleTextSizeDp = 14f,
            titleTextColor = ColorUtils2.parseColor(0, "#FFFFFF"),
            titleTextBold = false,
            animationDurationMs = 200L
        )
    }

    /**
     * The row fills the frame inside its padding. It is added after the indicator, so the cells
     * draw on top of the highlight.
     */
    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * The highlight starts at zero width, so nothing shows until the first selection. It is moved
     * only through translationX, so its layout left stays at the frame's start padding, the same
     * origin as the row's children.
     */
    val indicator = View(context).apply {
        layoutParams = FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private val options = mutableListOf<Option>()
    /**
     * -1 means nothing is selected yet, so the first valid select call always proceeds.
     */
    private var selectedIndex = -1
    private var appearance: Appearance = AppearanceDefaults.defaultAppearance(context)

    /**
     * The running animation is kept so that a new selection can cancel it before starting another.
     */
    private var selectionAnimator: ValueAnimator? = null
    private var selectionListener: ((Option, Int) -> Unit)? = null

    init {
        // Without attrs the defaults from the property initializer stay in effect.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.SegmentSelectorView,
                defStyleAttr,
                0
            )
            // Every attribute falls back to the matching default, so an XML layout only needs to
            // set the values it changes.
            appearance = Appearance(
                backgroundColor = array.getColor(
                    R.styleable.SegmentSelectorView_selectorBackgroundColor,
                    appearance.backgroundColor
                ),
                highlightColor = array.getColor(
                    R.styleable.SegmentSelectorView_selectorHighlightColor,
                    appearance.highlightColor
                ),
                cornerRadius = array.getDimension(
                    R.styleable.SegmentSelectorView_selectorCornerRadius,
                    appearance.cornerRadius
                ),
                highlightCornerRadius = array.getDimension(
                    R.styleable.SegmentSelectorView_selectorHighlightmCornerRadius,
                    appearance.highlightCornerRadius
                ),
                paddingHorizontal = array.getDimensionPixelSize(
                    R.styleable.SegmentSelectorView_selectorHorizontalPadding,
                    appearance.paddingHorizontal
                ),
                paddingVertical = array.getDimensionPixelSize(
                    R.styleable.SegmentSelectorView_selectorVerticalPadding,
                    appearance.paddingVertical
                ),
                itemPaddingVertical = array.getDimensionPixelSize(
                    R.styleable.SegmentSelectorView_selectorItemVerticalPadding,
                    appearance.itemPaddingVertical
                ),
                iconSize = array.getDimensionPixelSize(
                    R.styleable.SegmentSelectorView_selectorIconSize,
                    appearance.iconSize
                ),
                selectedTextAlpha = array.getFloat(
                    R.styleable.SegmentSelectorView_selectorSelectedTextAlpha,
                    appearance.selectedTextAlpha
                ),
                unselectedTextAlpha = array.getFloat(
                    R.styleable.SegmentSelectorView_selectorUnselectedTextAlpha,
                    appearance.unselectedTextAlpha
                ),
                selectedIconAlpha = array.getFloat(
                    R.styleable.SegmentSelectorView_selectorSelectedIconAlpha,
                    appearance.selectedIconAlpha
                ),
                unselectedIconAlpha = array.getFloat(
                    R.styleable.SegmentSelectorView_selectorUnselectedIconAlpha,
                    appearance.unselectedIconAlpha
                ),
                titleTextSizeDp = array.getDimension(
                    R.styleable.SegmentSelectorView_selectorTitleTextSize,
                    appearance.titleTextSizeDp
                ),
                titleTextColor = array.getColor(
                    R.styleable.SegmentSelectorView_selectorTitleTextColor,
                    appearance.titleTextColor
                ),
                titleTextBold = array.getBoolean(
                    R.styleable.SegmentSelectorView_selectorTitleTextBold,
                    appearance.titleTextBold
                ),
                animationDurationMs = array.getInt(
                    R.styleable.SegmentSelectorView_selectorAnimationDuration,
                    appearance.animationDurationMs.toInt()
                ).toLong()
            )
            // The array is recycled only after every value has been read.
            array.recycle()
        }
        // The indicator must be added before the container, because that order keeps the highlight
        // underneath the cells.
        addView(indicator)
        addView(container)
        applyAppearance()
    }

    fun getAppearance(): Appearance = appearance

    /**
     * Existing cells get the new sizes and colors, but their alphas and the highlight's position
     * stay as they are until the next select call.
     */
    fun setAppearance(appearance: Appearance) {
        this.appearance = appearance
        applyAppearance()
        for (index in 0 until container.childCount) {
            val child = container.getChildAt(index)
            if (child is OptionView) {
                child.applyAppearance(this.appearance)
            }
        }
    }

    fun setOnSelectionChangeListener(listener: ((Option, Int) -> Unit)?) {
        selectionListener = listener
    }

    /**
     * options and the container's children are filled in the same order, so an index means the
     * same entry in both.
     */
    fun setOptions(initialIndex: Int, newOptions: List<Option>) {
        options.clear()
        options.addAll(newOptions)
        container.removeAllViews()
        newOptions.forEachIndexed { index, option ->
            val optionView = OptionView(context)
            optionView.applyAppearance(appearance)
            optionView.label.text = option.title
            // With an icon, the label wraps under it. Without one, the label fills the cell's
            // height, so the title is centered vertically.
            if (option.iconRes != 0) {
                optionView.icon.isVisible = true
                optionView.icon.setImageResource(option.iconRes)
                (optionView.label.layoutParams as? LinearLayout.LayoutParams)?.let { labelParams ->
                    labelParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    optionView.label.layoutParams = labelParams
                }
            } else {
                optionView.icon.isVisible = false
                (optionView.label.layoutParams as? LinearLayout.LayoutParams)?.let { labelParams ->
                    labelParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                    optionView.label.layoutParams = labelParams
                }
            }
            // Each listener captures its own index, and a tap always animates.
            optionView.setOnClickListener { select(index, true) }
            // Zero width with weight 1 gives every cell an equal share of the row.
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            container.addView(optionView, params)
        }
        // 等布局完成后再选中初始项，以便指示器能拿到子项尺寸
        post {
            // Clamping keeps the index in range: with 3 options, an initialIndex of 5 selects 2
            // and -1 selects 0. An empty list selects nothing, which also avoids coerceIn's empty
            // range.
            if (newOptions.isNotEmpty()) {
                select(initialIndex.coerceIn(0, newOptions.lastIndex), false)
            }
        }
    }

    fun select(index: Int, animate: Boolean) {
        // Out-of-range indexes are ignored silently.
        if (index < 0 || index >= options.size) {
            return
        }
        // Selecting the current item again does nothing, and the listener is not called.
        if (index == selectedIndex) {
            return
        }
        selectedIndex = index
        for (childIndex in 0 until container.childCount) {
            val child = container.getChildAt(childIndex)
            if (child is OptionView) {
                val selected = childIndex == selectedIndex
                child.label.alpha =
                    if (selected) child.appearance.selectedTextAlpha else child.appearance.unselectedTextAlpha
                child.icon.alpha =
                    if (selected) child.appearance.selectedIconAlpha else child.appearance.unselectedIconAlpha
            }
        }
        // getChildAt gives null when the container has fewer children than the index, and then
        // only the listener runs.
        val target = container.getChildAt(selectedIndex)
        if (target != null) {
            // The highlight's height is set once, when it first becomes visible, from that cell's
            // height.
            if (indicator.visibility != View.VISIBLE) {
                indicator.isVisible = true
                val indicatorLayoutParams = indicator.layoutParams
                indicatorLayoutParams.height = target.height
            }
            // The start values are read from the highlight's current state, so a selection made
            // mid-animation continues from the in-between position.
            val startLeft = indicator.translationX
            val targetLeft = target.left.toFloat()
            val startWidth = indicator.layoutParams.width
            val targetWidth = target.width
            selectionAnimator?.cancel()
            if (animate) {
                // For example, moving from left 0 and width 100 to left 100 and width 120 gives
                // translationX 50 and width 110 at fraction 0.5.
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = appearance.animationDurationMs
                    addUpdateListener { animation ->
                        val fraction = animation.animatedValue as Float
                        indicator.translationX = startLeft + (targetLeft - startLeft) * fraction
                        val layoutParams = indicator.layoutParams
                        layoutParams.width = (startWidth + (targetWidth - startWidth) * fraction).toInt()
                        // Reassigning the layout params requests a new layout, so the width change
                        // takes effect on every frame.
                        indicator.layoutParams = layoutParams
                    }
                }
                animator.start()
                selectionAnimator = animator
            } else {
                // The width is only reassigned when it differs, which avoids an extra layout
                // request.
                indicator.translationX = targetLeft
                val layoutParams = indicator.layoutParams
                if (layoutParams.width != targetWidth) {
                    layoutParams.width = targetWidth
                    indicator.layoutParams = layoutParams
                }
            }
        }
        // The listener fires for taps and programmatic calls alike, including the initial posted
        // selection.
        selectionListener?.invoke(options[index], index)
    }

    /**
     * Existing GradientDrawable backgrounds are reused and restyled. Any other kind of background
     * is replaced with a new GradientDrawable.
     */
    fun applyAppearance() {
        setPaddingRelative(
            appearance.paddingHorizontal,
            appearance.paddingVertical,
            appearance.paddingHorizontal,
            appearance.paddingVertical
        )
        val background = background as? GradientDrawable ?: GradientDrawable().also {
            background = it
        }
        background.cornerRadius = appearance.cornerRadius
        background.setColor(appearance.backgroundColor)
        val indicatorDrawable = indicator.background as? GradientDrawable
            ?: GradientDrawable().also { indicator.background = it }
        indicatorDrawable.cornerRadius = appearance.highlightCornerRadius
        indicatorDrawable.setColor(appearance.highlightColor)
    }

    /**
     * Stacks the icon above the label, centered. The icon stays hidden until setOptions gives it
     * an image.
     */
    class OptionView(context: Context) : LinearLayout(context) {
        val icon: ImageView
        val label: TextView
        /**
         * select reads the alphas from this copy, which keeps a cell's fading consistent with the
         * last appearance applied to it.
         */
        var appearance: Appearance = AppearanceDefaults.defaultAppearance(context)
            private set

        init {
            icon = ImageView(context)
            label = TextView(context)
            orientation = VERTICAL
            gravity = Gravity.CENTER
            icon.isVisible = false
            addView(icon)
            addView(label)
        }

        fun applyAppearance(value: Appearance) {
            appearance = value
            val verticalPadding = value.itemPaddingVertical
            setPadding(0, verticalPadding, 0, verticalPadding)

            // addView in init has already given the icon layout params, so the fallback only
            // applies when it has none.
            val iconParams = icon.layoutParams ?: LayoutParams(
                value.iconSize,
                value.iconSize
            )
            iconParams.width = value.iconSize
            iconParams.height = value.iconSize
            icon.layoutParams = iconParams

            label.setTextColor(value.titleTextColor)
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value.titleTextSizeDp)
            // 将文本框的重力设置为居中。
            label.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            // Bold is drawn through the paint flag, and the typeface stays as it is.
            label.paint.isFakeBoldText = value.titleTextBold
        }
    }
}
