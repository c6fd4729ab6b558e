package target

import cmp.style.css.ModeStyleAttr

/**
 * A component that applies its mode style (the style set for the current mode) itself rather than
 * through the text renderer.
 */
interface AvatarAttributeTarget {
    fun applyModeStyle(attr: ModeStyleAttr?)
}
