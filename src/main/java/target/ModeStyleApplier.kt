/*
 * Declares setters only and no getters, so an implementation receives each mode-style attribute
 * through its own call.
 */
package target

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The setters of the icon-and-text component that a mode style (QYC attributes) is applied
 * through.
 */
interface ModeStyleApplier {
    fun setSizes(sizes: Int)
    fun setIconSizes(iconSizes: Int)
    fun setSuffix(view: View?)
    fun setQyIconUrl(url: String?)
    /**
     * The icon comes either as a drawable, which may be null, or as a resource id through the
     * overload below.
     */
    fun setQyIconRes(drawable: Drawable?)
    fun setQyIconRes(resID: Int)
    fun setQyNumberOfLines(numberOfLines: Int)
    fun setQyFont(font: Int)
    fun setQyTextAlign(textAlign: Int)
    fun setQyScale(scale: Int)
    fun setQyAllowScale(allowScale: Boolean)
    fun setQyLineBreakMode(lineBreakMode: Int)
    fun setQyLineSpacing(lineSpacing: Int)
    fun setQyIconColor(color: Int)
    fun setQyEldersMode(eldersMode: Boolean)
    fun setQyStatic(qyStatic: Boolean)
    fun setQyType(type: Int)
    fun setQyVariant(variant: Int)
    fun setQyTheme(theme: Int)
    fun setQyMode(mode: Int)
    fun setQyVersion(qyversion: Int)
    /**
     * Spans arrive as a mutable list of Any, so any element type may be passed.
     */
    fun setSpans(spans: MutableList<Any>)
}
