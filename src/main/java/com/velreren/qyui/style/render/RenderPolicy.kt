/*
 * Applies a parsed style set to an Android view: it builds background drawables, sets Yoga flex
 * properties, and writes margins, padding, alignment and sizes into the view or its layout params.
 * The enum has three strategies. DEFAULT does the work. IGNORE_BACKGROUND hands every call except
 * the background one to DEFAULT. NONE does nothing. Each method reads params.styleSet and mutates
 * the view, its layout params or its Yoga node in place, so repeated renders of a reused view
 * depend on the "changed only if different" checks and on explicit resets. The percentage sizes in
 * renderWidthAndHeight subtract margins already stored in layoutParams, so whether renderMargins
 * runs first changes the result.
 */
package com.velreren.qyui.style.render

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.yoga.YogaEdge
import com.velreren.qyui.drawable.cache.DrawableCacheHelper
import com.velreren.qyui.style.unit.Aligning
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.style.unit.Spacing
import com.velreren.qyui.utils.DeviceUtils
import yoga.YogaNodeHolder
import font.FontSizeUtil
import gradient.GradientStyle
import kotlin.math.abs
import target.AvatarAttributeTarget

/**
 * Strategy chosen per render. Each constant overrides the nine abstract render methods declared at
 * the bottom, and a caller picks the constant to decide how much of the style set reaches the
 * view.
 */
enum class RenderPolicy {
    /**
     * The full renderer. The other non-empty policy delegates to these implementations.
     */
    DEFAULT {
        // Builds the background in one of two ways. Fresco SimpleDraweeView backgrounds are split
        // between the view background, the hierarchy overlay and RoundingParams. Any other view
        // gets a single state or ripple drawable as its background.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(viewRender: VR,
                                                                                view: V,
                                                                                layoutParams: ViewGroup.LayoutParams,
                                                                                params: RenderParams) {
            val styleSet = params.styleSet
            val hasBackground = styleSet.hasBackground()
            // Visibility is applied before the early return, so a style set without a background
            // still updates the view's visibility.
            viewRender.applyVisibility(view, hasBackground)
            if (!hasBackground) return

            val backgroundColor = styleSet.backgroundColor
            val backgroundPressedColor = styleSet.backgroundPressedColor
            val backgroundPressedRippleColor = styleSet.backgroundPressedRippleColor
            val backgroundSelectedColor = styleSet.backgroundSelectedColor
            val borderColor = styleSet.borderColor
            val borderWidth = styleSet.borderWidth
            val borderRadius = styleSet.borderRadius
            val pressBorderColor = styleSet.pressBorderColor
            val pressBorderWidth = styleSet.pressBorderWidth
            val pressBorderRadius = styleSet.pressBorderRadius
            val startColor = styleSet.startColor
            val endColor = styleSet.endColor
            val angle = styleSet.gradientAngle
            val broderStartColor = styleSet.borderStartColor
            val broderEndColor = styleSet.borderEndColor
            val broderAngle = styleSet.borderGradientAngle
            val shadow = styleSet.backgroundShadow
            val gradient = styleSet.backgroundGradient
            // Mutates the shadow object from the style set, so the padding is already on it when
            // buildBackground and applyRoundBackground receive it.
            shadow?.padding = styleSet.shadowPadding
            val color = styleSet.color

            // Colours are read with a safe cast, so an attribute that is not an Int counts as
            // unset here and later checks treat it like a missing colour.
            val colorInt: Int? = (color?.attribute as? Int)
            val backgroundColorInt: Int? = (backgroundColor?.attribute as? Int)
            val rippleColorInt: Int? = (backgroundPressedRippleColor?.attribute as? Int)
            var pressedColorInt: Int? = (backgroundPressedColor?.attribute as? Int)
            val selectedColorInt: Int? = (backgroundSelectedColor?.attribute as? Int)
            val borderColorInt: Int? = (borderColor?.attribute as? Int)
            val pressBorderColorInt: Int? = (pressBorderColor?.attribute as? Int)
            val borderWidthInt: Int? = borderWidth?.getSizeInt()
            val pressBorderWidthInt: Int? = pressBorderWidth?.getSizeInt()
            val radiusFloat: Float? = borderRadius?.radius
            val radiiFloats: FloatArray? = borderRadius?.radii
            val pressRadiiFloats: FloatArray? = pressBorderRadius?.radii
            val pressRadiusFloat: Float? = pressBorderRadius?.radius
            // An explicit gradient wins. Otherwise a two-stop gradient is made from startColor and
            // endColor when both exist. For example, red and blue with no angle give
            // GradientStyle(null, red, centerColor = null, blue). A non-numeric colour attribute
            // makes the `as Number` cast throw ClassCastException.
            var backgroundStyle: GradientStyle? = gradient?.attribute
            backgroundStyle = if (backgroundStyle == null && startColor != null && endColor != null)
                GradientStyle(angle?.attribute, (startColor.attribute as Number).toInt(), centerColor = null,
                        (endColor.attribute as Number).toInt()) else backgroundStyle
            // The border gradient needs both border colours. With only one of them it stays null
            // and no gradient border is drawn.
            val gradientBorder = if (broderStartColor != null && broderEndColor != null)
                GradientStyle(broderAngle?.attribute,(broderStartColor.attribute as Number).toInt(), centerColor = null,
                        (broderEndColor.attribute as Number).toInt()) else null

            val view = view
            when (view) {
                is SimpleDraweeView -> {
                    // When applyRoundBackground reports true it has taken over this view, and
                    // nothing else below is applied.
                    if (ForeAndBackgroundDrawableRender.applyRoundBackground(view, colorInt, backgroundColorInt,
                                    selectedColorInt, borderColorInt, borderWidthInt, radiiFloats,
                                    radiusFloat, rippleColorInt, pressedColorInt, pressBorderColorInt,
                                    pressBorderWidthInt, pressRadiiFloats, pressRadiusFloat,
                                    backgroundStyle, gradientBorder, shadow)) {
                        return
                    }
                    // Case where the style only gives a plain background colour. The colour is set
                    // through setBackgroundColorIfDifferent, and the rest of the drawee setup
                    // (hierarchy, rounding params, overlay, clip) is skipped.
                    if (colorInt == null && pressedColorInt == null && rippleColorInt == null
                            && borderColorInt == null && selectedColorInt == null && pressBorderColorInt == null
                            && borderWidthInt == null && pressBorderWidthInt == null && radiusFloat == null &&
                            pressRadiusFloat == null && pressRadiiFloats == null && radiiFloats == null
                            && backgroundStyle == null) {
                        if (backgroundColorInt != null) {
                            DeviceUtils.setBackgroundColorIfDifferent(view, backgroundColorInt)
                        }
                        return
                    }

                    var roundBg: Drawable? = null

                    // roundBg stays null when corner radii are given with no background colour,
                    // gradient or shadow and the enabled flag is off. buildShadowDrawable then
                    // gets a null base.
                    if (radiiFloats == null || backgroundColorInt != null || backgroundStyle != null || shadow != null || ForeAndBackgroundDrawableRender.enabled) {
                        roundBg = ForeAndBackgroundDrawableRender.buildBackground(null, null, radiiFloats,
                                radiusFloat,
                                backgroundColorInt, backgroundStyle, shadow)
                    }

                    // The drawable that becomes the view background at the end, unless the
                    // large-ripple case below swaps it for a RippleDrawable.
                    var borderShadowDrawable: Drawable? = ForeAndBackgroundDrawableRender.buildShadowDrawable(roundBg, borderWidthInt,
                            radiiFloats, radiusFloat, gradientBorder)
                    // The pressed drawable is built when any press attribute is set. Border
                    // colour, width and radii fall back field by field to the normal values.
                    // pressRadiusFloat is passed as is, with no fallback to radiusFloat.
                    var pressDrawable = if ((pressBorderColorInt != null || pressBorderWidthInt != null ||
                                    pressRadiiFloats != null || pressRadiusFloat != null || pressedColorInt != null)) {
                        // from here on the background color stands in for a missing pressed color
                        if (pressedColorInt == null) {
                            // pressedColorInt is a var, so this substitution also makes the
                            // overlay condition further down true whenever a background colour
                            // exists.
                            pressedColorInt = backgroundColorInt
                        }
                        ForeAndBackgroundDrawableRender.buildBackground(
                                pressBorderColorInt ?: borderColorInt,
                                pressBorderWidthInt ?: borderWidthInt,
                                pressRadiiFloats ?: radiiFloats,
                                pressRadiusFloat,
                                pressedColorInt,
                                null, null)
                    } else null

                    // The selected state gets a border colour of 0 and no border width, so it
                    // shows only the fill colour in the normal radii.
                    val selectedDrawable: Drawable? = selectedColorInt?.let {
                        ForeAndBackgroundDrawableRender.buildBackground(
                                0, null, radiiFloats, radiusFloat, it, null, null)
                    }

                    val gh = view.hierarchy
                    // With no hierarchy, nothing from here on runs, including setting the view
                    // background.
                    if (gh != null) {
                        // Rounding params are needed when there is a border width or radii. The
                        // hierarchy's existing params are reused, or a new RenderRoundingParams is
                        // created. Otherwise the current params are kept, possibly null.
                        var roundingParams: RoundingParams? = if (borderWidthInt != null || radiiFloats != null) {
                            if (gh.roundingParams != null) gh.roundingParams
                            else ForeAndBackgroundDrawableRender.RenderRoundingParams()
                        } else gh.roundingParams
                        if (radiiFloats != null) {
                            // Needs layout params on the view. When they are absent, no circle or
                            // corner radii are set here.
                            view.layoutParams?.run {
                                radiusFloat?.also { radius ->
                                    if (radius > 0 && width > 0 && height > 0 && width == height && abs(radius * 2 - width) <= 1) {
                                        roundingParams?.setRoundAsCircle(true)
                                    } else {
                                        roundingParams?.setRoundAsCircle(false)
                                        roundingParams?.setCornersRadii(radiiFloats)
                                    }
                                } ?: run {
                                    roundingParams?.setRoundAsCircle(false)
                                    roundingParams?.setCornersRadii(radiiFloats)
                                }
                            }

                            // Overlay-colour rounding paints outside the rounded corners in this
                            // colour. The background colour is used when present. Without one,
                            // only an Activity on API 29+ whose intent carries the true extra gets
                            // an overlay.
                            if (backgroundColorInt != null) {
                                roundingParams?.setOverlayColor(backgroundColorInt)
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (view.context is Activity) {
                                    val intent: Intent? = (view.context as Activity).intent
                                    if (intent?.getBooleanExtra("_is_splash", false) == true) {
                                        // splash activities get a white overlay
                                        roundingParams?.setOverlayColor(Color.WHITE)
                                    }
                                }
                            }
                        } else if (roundingParams is ForeAndBackgroundDrawableRender.RenderRoundingParams) {
                            roundingParams.setRoundAsCircle(false)
                            roundingParams.setBorderWidth(0f)
                            roundingParams.setCornersRadius(0f)
                        }
                        // The border needs both width and colour. The padding equal to the border
                        // width pulls the image inside the border.
                        if (borderWidthInt != null && borderColorInt != null) {
                            roundingParams?.setBorder(borderColorInt, borderWidthInt.toFloat())
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On API 29+, for an Activity using OVERLAY_COLOR rounding, the
                                // padding is added only when the intent's extra reads false. A
                                // missing extra reads false. A null intent compares as null, so a
                                // null intent or a true extra leaves the padding unset. Any other
                                // context or rounding method gets the padding.
                                if (view.context is Activity &&
                                        roundingParams?.roundingMethod == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
                                    val intent: Intent? =
                                            (view.context as Activity).intent
                                    if (intent?.getBooleanExtra("_is_splash", false) == false) {
                                        roundingParams?.setPadding(borderWidthInt.toFloat())
                                    }
                                } else {
                                    roundingParams?.setPadding(borderWidthInt.toFloat())
                                }
                            } else {
                                roundingParams?.setPadding(borderWidthInt.toFloat())
                            }

                        } else if (roundingParams is ForeAndBackgroundDrawableRender.RenderRoundingParams) {
                            roundingParams.setBorder(0, 0f)
                            roundingParams.setPadding(0f)
                        }

                        // The view is clipped to its outline only when radii exist and there is a
                        // background drawable to give that outline. The large-ripple case below
                        // turns this off.
                        var setOutline = radiiFloats != null && borderShadowDrawable != null
                        if (rippleColorInt != null || radiiFloats != null || pressedColorInt != null || colorInt != null) {
                            // The normal-state overlay carries the border and the foreground
                            // colour. It is null when none of these three is set.
                            val bd = if (borderColorInt != null || borderWidthInt != null || colorInt != null)
                                ForeAndBackgroundDrawableRender.buildBackground(borderColorInt,
                                        borderWidthInt, radiiFloats, radiusFloat, colorInt,
                                        null, null) else null
                            // Combines the normal, selected and pressed drawables for the
                            // hierarchy overlay. A null result falls through to the plain colour
                            // overlay below.
                            val stateDrawable1 = ForeAndBackgroundDrawableRender.StateDrawableFactory
                                    .createStateDrawable(bd, selectedDrawable, pressDrawable)
                            if (rippleColorInt != null) {
                                // A pressed radius larger than the normal radius (0 when absent)
                                // selects a ripple with no content or mask, sized by
                                // pressRadiusFloat. Setting the ripple's radius needs API 23. This
                                // ripple replaces the background. For example, radius 8 and
                                // pressed radius 24 give a 24-pixel ripple and no outline clip.
                                if (pressRadiusFloat != null && pressRadiusFloat.compareTo(radiusFloat
                                                ?: 0f) > 0) {
                                    val ripple = RippleDrawable(ColorStateList.valueOf(rippleColorInt), null, null)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        ripple.radius = pressRadiusFloat.toInt()
                                    }
                                    borderShadowDrawable = ripple
                                    setOutline = false
                                } else {
                                    // Otherwise the ripple goes on the overlay with the
                                    // border/shadow drawable as content. The mask is a black shape
                                    // with the same border and radii, so the ripple is confined to
                                    // the rounded shape.
                                    gh.setOverlayImage(RippleDrawable(
                                            ColorStateList.valueOf(rippleColorInt), borderShadowDrawable,
                                            ForeAndBackgroundDrawableRender.buildBackground(borderColorInt,
                                                    borderWidthInt, radiiFloats, radiusFloat,
                                                    Color.BLACK,
                                                    null, null)))
                                }
                            } else if (stateDrawable1 != null) {
                                gh.setOverlayImage(stateDrawable1)
                            } else if (colorInt != null) {
                                // Only a foreground colour: a colour drawable from the cache
                                // tinted with it. If the cache returns null, the overlay is
                                // cleared.
                                gh.setOverlayImage(DrawableCacheHelper.getColorDrawable()?.apply {
                                    this.color = colorInt
                                })
                            }
                        }
                        // Rounding params are written back after all the edits above, and the
                        // hierarchy is reassigned only when the view holds a different instance.
                        gh.setRoundingParams(roundingParams)
                        if (view.hierarchy != gh) {
                            view.hierarchy = gh
                        }
                        // Reference comparison, so setBackground runs only when the drawable
                        // object itself changed.
                        if (view.background != borderShadowDrawable) {
                            ViewCompat.setBackground(view, borderShadowDrawable)
                        }
                        // Clipping is touched only when a radius attribute exists. Otherwise the
                        // view's current clip setting is left as it was.
                        if (radiusFloat != null || radiiFloats != null || pressRadiiFloats != null || pressRadiusFloat != null) {
                            view.setClipToOutline(setOutline)
                        }
                    }

                }
                else -> {
                    // Non-drawee views: the foreground colour is passed as null, so styleSet.color
                    // has no effect on the background here.
                    if (ForeAndBackgroundDrawableRender.applyRoundBackground(view, null, backgroundColorInt,
                                    selectedColorInt, borderColorInt, borderWidthInt, radiiFloats,
                                    radiusFloat, rippleColorInt, pressedColorInt, pressBorderColorInt, pressBorderWidthInt,
                                    pressRadiiFloats, pressRadiusFloat, backgroundStyle, gradientBorder, shadow)) {
                        return
                    }
                    // Only a plain background colour: it is applied directly. Unlike the drawee
                    // branch, this check also requires no gradient border.
                    if (pressedColorInt == null && rippleColorInt == null && borderColorInt == null
                            && selectedColorInt == null && pressBorderColorInt == null && borderWidthInt == null && pressBorderWidthInt == null &&
                            radiusFloat == null && pressRadiusFloat == null && pressRadiiFloats == null && radiiFloats == null
                            && backgroundStyle == null && gradientBorder == null) {
                        if (backgroundColorInt != null) {
                            DeviceUtils.setBackgroundColorIfDifferent(view, backgroundColorInt)
                        }
                        return
                    }

                    // Here the border colour and width go into the background drawable itself,
                    // since there is no RoundingParams to carry them.
                    val roundBg = ForeAndBackgroundDrawableRender.buildBackground(borderColorInt, borderWidthInt, radiiFloats, radiusFloat,
                            backgroundColorInt, backgroundStyle, shadow)
                    val shadowParams = gradientBorder
                    val borderShadowDrawable = ForeAndBackgroundDrawableRender.buildShadowDrawable(roundBg, borderWidthInt,
                            radiiFloats, radiusFloat, shadowParams)
                    // The background colour stands in for a missing pressed colour through the
                    // elvis operator, without changing pressedColorInt.
                    val pressDrawable = if (pressBorderColorInt != null || pressBorderWidthInt != null ||
                            pressRadiiFloats != null || pressRadiusFloat != null || pressedColorInt != null) {
                        ForeAndBackgroundDrawableRender.buildBackground(
                                pressBorderColorInt ?: borderColorInt,
                                pressBorderWidthInt ?: borderWidthInt,
                                pressRadiiFloats ?: radiiFloats,
                                pressRadiusFloat,
                                pressedColorInt ?: backgroundColorInt,
                                null, null
                        )
                    } else null

                    // Unlike the drawee branch, the selected state keeps the normal border.
                    val selectedDrawable: Drawable? = selectedColorInt?.let {
                        ForeAndBackgroundDrawableRender.buildBackground(
                                borderColorInt,
                                borderWidthInt,
                                radiiFloats,
                                radiusFloat,
                                it,
                                null, null
                        )
                    }

                    // The view's whole background, with the border/shadow drawable as the normal
                    // state. It is replaced or wrapped when a ripple colour exists.
                    var stateDrawable: Drawable? = ForeAndBackgroundDrawableRender.StateDrawableFactory.createStateDrawable(
                            borderShadowDrawable, selectedDrawable, pressDrawable)

                    // Clip to outline whenever a radius or radii array is present.
                    var setOutline = !(radiiFloats == null && radiusFloat == null)
                    if (rippleColorInt != null) {
                        // Same rule as the drawee branch: a pressed radius larger than the normal
                        // radius gives a bare ripple that replaces the state drawable and turns
                        // clipping off.
                        if (pressRadiusFloat != null && pressRadiusFloat.compareTo(radiusFloat ?: 0f) > 0) {
                            stateDrawable = RippleDrawable(ColorStateList.valueOf(rippleColorInt), null, null).apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    this.radius = pressRadiusFloat.toInt()
                                }
                            }
                            setOutline = false
                        } else {
                            // The black shape acts as the ripple mask, so the ripple follows the
                            // border radii. The state drawable stays as the ripple's content.
                            val bd = ForeAndBackgroundDrawableRender.buildBackground(
                                    borderColorInt, borderWidthInt, radiiFloats, radiusFloat,
                                    Color.BLACK, null, null)
                            stateDrawable =
                                    RippleDrawable(ColorStateList.valueOf(rippleColorInt), stateDrawable, bd)
                        }
                    }

                    if (view.background != stateDrawable) {
                        ViewCompat.setBackground(view, stateDrawable)
                    }
                    if (radiusFloat != null || radiiFloats != null || pressRadiiFloats != null || pressRadiusFloat != null) {
                        view.setClipToOutline(setOutline)
                    }
                }
            }
        }

        // Works only on views exposing a non-null Yoga node. Margins and padding go to the node
        // here, not to the layout params.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val styleSet = params.styleSet
            (view as? YogaNodeHolder)?.yogaNode?.run {
                // The order matters for aspect ratio. flexAspectRatioStyle is set first, then a
                // RELATIVE height and then a RELATIVE width each overwrite it, so the last one
                // present wins.
                styleSet.flexAlignSelf?.attribute?.let { setAlignSelf(it) }
                // Grow, shrink and aspect-ratio attributes are cast to Number. A value of another
                // type throws.
                styleSet.flexGrowStyle?.let { setFlexGrow((it.attribute as Number).toFloat()) }
                styleSet.flexShrinkStyle?.let { setFlexShrink((it.attribute as Number).toFloat()) }
                styleSet.flexDisplayStyle?.attribute?.let { setDisplay(it) }
                styleSet.flexAspectRatioStyle?.let { setAspectRatio((it.attribute as Number).toFloat()) }
                // margin
                styleSet.margin?.attribute?.let {
                    setMargin(YogaEdge.TOP, it.top.toFloat())
                    setMargin(YogaEdge.LEFT, it.left.toFloat())
                    setMargin(YogaEdge.RIGHT, it.right.toFloat())
                    setMargin(YogaEdge.BOTTOM, it.bottom.toFloat())
                }

                styleSet.padding?.attribute?.let {
                    setPadding(YogaEdge.TOP, it.top.toFloat())
                    setPadding(YogaEdge.LEFT, it.left.toFloat())
                    setPadding(YogaEdge.RIGHT, it.right.toFloat())
                    setPadding(YogaEdge.BOTTOM, it.bottom.toFloat())
                }

                // The edge offsets are applied only when a position type is styled. Without one,
                // flexPositionTop and the other edges are ignored.
                if (styleSet.flexPositionType != null) {
                    styleSet.flexPositionType?.attribute?.let { setPositionType(it) }
                    styleSet.flexPositionTop?.attribute?.let {
                        setPosition(YogaEdge.TOP, it.size)
                    }
                    styleSet.flexPositionLeft?.attribute?.let {
                        setPosition(YogaEdge.LEFT, it.size)
                    }
                    styleSet.flexPositionRight?.attribute?.let {
                        setPosition(YogaEdge.RIGHT, it.size)
                    }
                    styleSet.flexPositionBottom?.attribute?.let {
                        setPosition(YogaEdge.BOTTOM, it.size)
                    }
                }
                // minWidth
                styleSet.minWidth?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setMinWidth(it.size)
                        Sizing.SizeUnit.PERCENT -> setMinWidthPercent(it.originalSize)
                        else -> {
                        }
                    }
                }
                // minHeight
                styleSet.flexMinHeight?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setMinHeight(it.size)
                        Sizing.SizeUnit.PERCENT -> setMinHeightPercent(it.originalSize)
                        else -> {
                        }
                    }
                }
                // maxHeight
                styleSet.flexMaxHeight?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setMaxHeight(it.size)
                        Sizing.SizeUnit.PERCENT -> setMaxHeightPercent(it.originalSize)
                        else -> {
                        }
                    }
                }
                // maxWidth
                styleSet.maxWidth?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setMaxWidth(it.size)
                        Sizing.SizeUnit.PERCENT -> setMaxWidthPercent(it.originalSize)
                        else -> {
                        }
                    }
                }

                // Height
                styleSet.height?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setHeight(it.size)
                        Sizing.SizeUnit.PERCENT -> {
                            setHeightPercent(it.originalSize)
                        }
                        Sizing.SizeUnit.RELATIVE -> {
                            // RELATIVE height is a percentage of the width, turned into Yoga's
                            // width/height ratio. A size of 50 gives 1 / 0.5 = 2, so the node is
                            // twice as wide as it is tall.
                            setAspectRatio((1 / (it.size / 100)))
                        }
                        else -> setHeightAuto()
                    }
                }

                // Width
                styleSet.width?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.EXACT -> setWidth(it.size)
                        Sizing.SizeUnit.RELATIVE -> {
                            // RELATIVE width is a percentage of the height, which is itself the
                            // width/height ratio. A size of 150 gives an aspect ratio of 1.5.
                            setAspectRatio(it.size / 100)
                        }
                        Sizing.SizeUnit.PERCENT -> {
                            setWidthPercent(it.originalSize)
                        }
                        else -> setWidthAuto()
                    }
                }
                // basis
                styleSet.flexBasisStyle?.attribute?.let {
                    when (it.unit) {
                        Sizing.SizeUnit.AUTO -> setFlexBasisAuto()
                        Sizing.SizeUnit.PERCENT -> {
                            setFlexBasisPercent(it.originalSize)
                        }
                        else -> setFlexBasis(it.size)
                    }
                }
            }
        }

        // Returns true only when the style gives margins, the params support margins and at least
        // one edge differs. With no margin style, existing margins are left untouched, unlike
        // padding. The boolean tells the caller whether layoutParams changed.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            val margins = params.styleSet.margin
            if (margins != null && layoutParams is ViewGroup.MarginLayoutParams) {
                val attribute: Spacing = margins.attribute
                if (layoutParams.leftMargin != attribute.left
                        || layoutParams.rightMargin != attribute.right
                        || layoutParams.bottomMargin != attribute.bottom
                        || layoutParams.topMargin != attribute.top) {
                    layoutParams.setMargins(
                            attribute.left,
                            attribute.top,
                            attribute.right,
                            attribute.bottom)
                    return true
                }
            }
            return false
        }

        // Passes the minimum-width attribute and the scale settings on to the view renderer, which
        // does the sizing.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val attribute = params.styleSet.minWidth
            val scaleType = params.styleSet.ScaleType
            val scaleLevel = params.styleSet.ScaleLevel

            viewRender.applyMinWidth(view, attribute, scaleType, scaleLevel)
        }

        // Padding is written only when an edge differs, so an unchanged style does not trigger
        // setPadding.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val paddings = params.styleSet.padding
            if (paddings != null) {
                val attribute = paddings.attribute
                if (view.paddingLeft != attribute.left
                        || view.paddingTop != attribute.top
                        || view.paddingRight != attribute.right
                        || view.paddingBottom != attribute.bottom) {
                    view.setPadding(attribute.left, attribute.top, attribute.right, attribute.bottom)
                }
            } else {
                // With no padding style, leftover padding is cleared to zero, except on
                // AvatarAttributeTarget views, which keep whatever padding they have.
                if ((view.paddingLeft != 0
                                || view.paddingTop != 0
                                || view.paddingRight != 0
                                || view.paddingBottom != 0) && view !is AvatarAttributeTarget) {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }

        // Reads the view's own layout params rather than the layoutParams argument. Returns false
        // when there is no align style or when alignment cannot apply. It returns true otherwise,
        // including for layout param types it does not handle, where nothing is changed.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            val align = params.styleSet.align ?: return false
            val alignAttr = align.attribute
            val lp = view.layoutParams
            when (lp) {
                is RelativeLayout.LayoutParams -> {
                    // A child that matches its parent's width has no horizontal room, so the rule
                    // is not added and false is returned.
                    if (lp.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                        return false
                    } else {
                        when (alignAttr) {
                            Aligning.CENTER -> lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                            Aligning.LEFT -> lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                            Aligning.RIGHT -> lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            Aligning.TOP -> lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            Aligning.BOTTOM -> lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            else -> {
                                //  nothing
                            }
                        }
                    }
                }
                is LinearLayout.LayoutParams -> {
                    // A weighted or full-width child in a LinearLayout has no room to align, so
                    // false is returned and gravity stays as it is.
                    if (lp.weight > 0 || lp.width == LinearLayout.LayoutParams.MATCH_PARENT) {
                        return false
                    } else {
                        when (alignAttr) {
                            // This sets the child's layout gravity within the LinearLayout, not
                            // the gravity of the view's own content.
                            Aligning.CENTER -> lp.gravity = Gravity.CENTER
                            Aligning.LEFT -> lp.gravity = Gravity.LEFT
                            Aligning.RIGHT -> lp.gravity = Gravity.RIGHT
                            Aligning.TOP -> lp.gravity = Gravity.TOP
                            Aligning.BOTTOM -> lp.gravity = Gravity.BOTTOM
                            else -> {
                                //  nothing
                            }
                        }
                    }
                }
                else -> {
                }
            }
            return true
        }

        // Content alignment is delegated to the view renderer. A null innerAlign is passed through
        // as is.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val innerAlign = params.styleSet.innerAlign
            viewRender.applyAlign(view, innerAlign)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewQYCAttr(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val styleSet = params.styleSet
            // Applies only to AvatarAttributeTarget views. The style's width is copied into
            // mQYCStyleSet first, so the target receives the same width as the layout.
            if (styleSet != null && view is AvatarAttributeTarget) {
                styleSet.mQYCStyleSet?.let {
                    var width: Float? = null
                    if (styleSet.width != null) {
                        width = styleSet.width?.getSize()
                    }
                    // Set even when there is no width style, which clears a width left from an
                    // earlier render to null.
                    it.width = width
                }
                view.applyModeStyle(styleSet.mQYCStyleSet)
            }
        }

        // Runs in this order: height for EXACT, AUTO and PERCENT, then width for the same units,
        // then RELATIVE height from the width, then RELATIVE width from the height. The RELATIVE
        // steps can therefore use sizes written in the first two steps. PERCENT sizes are
        // fractions of 1, while RELATIVE sizes are percentages.
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            val width = params?.styleSet?.width
            val height = params?.styleSet?.height

            // Reference sizes for the percentage math. They are 0 when params carries none.
            val width1 = params?.width ?: 0
            val height1 = params?.height ?: 0
            val scaleType = params.styleSet.ScaleType
            val scaleLevel = params.styleSet.ScaleLevel

            if (height != null) {
                // An EXACT height can be scaled by the font-size level. Scale types 1 and 2 both
                // scale, and the level defaults to 1 when absent. Other scale types leave the size
                // unchanged.
                if (height.attribute.unit == Sizing.SizeUnit.EXACT) {
                    var sizeEx: Float = height.attribute.size.toFloat()
                    if (scaleType != null) {
                        val level = (scaleLevel?.attribute as? Number)?.toInt() ?: 1
                        if ((scaleType.attribute as Number).toInt() == 1) {
                            sizeEx = FontSizeUtil.scaleByLevel(sizeEx, level, 1, true, true)
                        } else if ((scaleType.attribute as Number).toInt() == 2) {
                            sizeEx = FontSizeUtil.scaleByLevel(sizeEx,
                                    level, 2, true,
                                    true)
                        }
                    }
                    layoutParams.height = sizeEx.toInt()
                } else if (height.attribute.unit == Sizing.SizeUnit.AUTO) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else if (height.attribute.unit == Sizing.SizeUnit.PERCENT) {
                    // With a non-RELATIVE width style, the percentage applies to the reference
                    // height minus the view's horizontal margins and the parent's vertical
                    // padding. For example, height1 1000, margins 20+20 and parent padding 10+10
                    // leave 940, and a size of 0.5 gives 0.5 × 940 + 0.5 = 470.5, so 470.
                    if (width != null && width.attribute.unit != Sizing.SizeUnit.RELATIVE) {
                        if (height1 > 0) {
                            val leftMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.leftMargin else 0
                            val rightMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.rightMargin else 0
                            val paddingTop: Int = if (view.parent is ViewGroup) {
                                (view.parent as ViewGroup).paddingTop
                            } else 0
                            val paddingBottom: Int = if (view.parent is ViewGroup) {
                                (view.parent as ViewGroup).paddingBottom
                            } else 0
                            layoutParams.height = (height.attribute.size * (height1 - (leftMargin + rightMargin + paddingTop + paddingBottom)) + 0.5f).toInt()
                        } else {
                            // With no reference height, only a size of 1 or more changes anything,
                            // and it becomes MATCH_PARENT. A smaller fraction keeps the current
                            // height.
                            if (height.attribute.size >= 1) {
                                // 当且高为百分比且大于等于100%时，高度取最大值
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                    } else {
                        // Without a usable width style, the percentage is taken from the reference
                        // width, less margins and the parent's horizontal padding. For example,
                        // width1 720 with no margins or padding and size 0.25 gives 180.5, so 180.
                        // If width1 is not positive, the height is left as it is.
                        if (width1 > 0) {
                            val leftMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.leftMargin else 0
                            val rightMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.rightMargin else 0
                            val paddingTop: Int = if (view.parent is ViewGroup) {
                                (view.parent as ViewGroup).paddingLeft
                            } else 0
                            val paddingBottom: Int = if (view.parent is ViewGroup) {
                                (view.parent as ViewGroup).paddingRight
                            } else 0
                            layoutParams.height = (height.attribute.size * (width1 - (leftMargin + rightMargin + paddingTop + paddingBottom)) + 0.5f).toInt()
                        }
                    }
                }
            }
            if (width != null) {
                if (width.attribute.unit == Sizing.SizeUnit.EXACT) {
                    var sizeEx: Float = width.attribute.size.toFloat()
                    // Unlike the height, only scale type 1 scales an EXACT width.
                    if (scaleType != null) {
                        val level = (scaleLevel?.attribute as? Number)?.toInt() ?: 1
                        if ((scaleType.attribute as Number).toInt() == 1) {
                            sizeEx = FontSizeUtil.scaleByLevel(sizeEx, level, 1, true, true)
                        }
                    }
                    layoutParams.width = sizeEx.toInt()
                } else if (width.attribute.unit == Sizing.SizeUnit.AUTO) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                } else if (width.attribute.unit == Sizing.SizeUnit.PERCENT) {
                    // For example, width1 1080, margins 16+16 and no parent padding leave 1048. A
                    // size of 0.5 gives 524.5, so 524.
                    if (width1 > 0) {
                        val leftMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.leftMargin else 0
                        val rightMargin: Int = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.rightMargin else 0
                        val paddingTop: Int = if (view.parent is ViewGroup) {
                            (view.parent as ViewGroup).paddingLeft
                        } else 0
                        val paddingBottom: Int = if (view.parent is ViewGroup) {
                            (view.parent as ViewGroup).paddingRight
                        } else 0
                        layoutParams.width = ((width1 - (leftMargin + rightMargin + paddingTop + paddingBottom)) * width.attribute.size + 0.5f).toInt()
                    } else {
                        if (width.attribute.size >= 1) {
                            // 当且宽为百分比且大于等于100%时，宽度取最大值
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    }
                }
            }
            if (height != null) {
                if (height.attribute.unit == Sizing.SizeUnit.RELATIVE) {
                    // A positive width, computed just above or kept from earlier, is the base.
                    // MATCH_PARENT (−1) and WRAP_CONTENT (−2) fall back to width1. For example, a
                    // width of 300 and a size of 50 give 300 × 50 × 0.01 + 0.5 = 150.5, so 150.
                    if (layoutParams.width > 0) {
                        layoutParams.height = (layoutParams.width.toDouble() * height.attribute.size * 0.01 + 0.5f).toInt()
                    } else {
                        layoutParams.height = (width1.toDouble() * height.attribute.size * 0.01 + 0.5f).toInt()
                    }
                }
            }
            if (width != null) {
                if (width.attribute.unit == Sizing.SizeUnit.RELATIVE) {
                    // Mirrors the height case. The height is final by now, so a RELATIVE width can
                    // follow a height that was itself RELATIVE.
                    if (layoutParams.height > 0) {
                        layoutParams.width = (layoutParams.height.toDouble() * width.attribute.size * 0.01 + 0.5f).toInt()
                    } else {
                        layoutParams.width = (height1.toDouble() * width.attribute.size * 0.01 + 0.5f).toInt()
                    }
                }
            }
        }
    },
    /**
     * Leaves the background untouched, including the visibility step DEFAULT performs there, and
     * runs the DEFAULT logic for everything else.
     */
    IGNORE_BACKGROUND {
        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderFlexBox(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            return DEFAULT.renderMargins(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderMinWidth(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderPadding(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            return DEFAULT.renderViewAlign(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderViewInnerAlign(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewQYCAttr(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderViewQYCAttr(viewRender, view, layoutParams, params)
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {
            DEFAULT.renderWidthAndHeight(viewRender, view, layoutParams, params)
        }
    },
    /**
     * Applies nothing. The boolean methods return false, so callers see no change to margins or
     * alignment.
     */
    NONE {

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            return false
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean {
            return false
        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderViewQYCAttr(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }

        override fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams) {

        }
    };

    /**
     * Applies background colours, borders, radii, gradients, shadow and press, selected and ripple
     * states.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderBackground(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Copies flex and box-model attributes onto the view's Yoga node, when it has one.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderFlexBox(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Returns true when the margins in layoutParams were changed.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderMargins(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean

    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderMinWidth(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderPadding(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Returns true when the alignment was applied, and false when there is no align style or the
     * layout gives no room to align.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderViewAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams): Boolean

    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderViewInnerAlign(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Forwards the avatar-specific style set to views that accept it.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderViewQYCAttr(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)

    /**
     * Writes the width and height from the style into layoutParams.
     */
    abstract fun <VR : ViewStyleSetRender<in V>, V : View> renderWidthAndHeight(viewRender: VR, view: V, layoutParams: ViewGroup.LayoutParams, params: RenderParams)
}
