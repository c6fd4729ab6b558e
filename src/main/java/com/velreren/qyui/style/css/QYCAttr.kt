/*
 * Keeps a property's CSS text as a plain string and files it into a per-set ModeStyleAttr under a
 * slot picked by the property name. Parser creates instances and exposes a shared pool. Its
 * applyStyle first makes sure the StyleSet has a ModeStyleAttr, then dispatches on cssName to one
 * of its fields. The value that lands there is the raw text, because parse does not change it.
 * getQycAttribute gives that text back, and the "mode" branch compares it.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import cmp.style.css.ModeStyleAttr
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import ui.css.AttributeProvider
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * The styleProvider defaults to null, so callers may build an instance from just a name and text.
 */
class QYCAttr(name: String, cssValueText: String,styleProvider: StyleProvider2? = null) : AbsStyle<String>(name, cssValueText, styleProvider), Serializable, AttributeProvider<String> {

    companion object {
        private const val serialVersionUID = 1L

        private val POOL = ConcurrentHashMap<String, QYCAttr>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

    object Parser : StyleResolver<QYCAttr>() {

        override fun getCache(): MutableMap<String, QYCAttr>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): QYCAttr {
            return QYCAttr(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: QYCAttr) {
            if (styleSet.mQYCStyleSet == null) {
                // The first attribute applied to a set creates its ModeStyleAttr, named after the
                // set's themeName. Later attributes reuse that same object, so their slots build
                // up together.
                styleSet.mQYCStyleSet = ModeStyleAttr(styleSet.themeName)
            }
            // Reads the mutable property into a local that is not null, so the branches below can
            // write without null checks.
            val mode = styleSet.mQYCStyleSet ?: return
            val cssName=attribute.cssName
            // A matched name overwrites the earlier attribute in its slot. A name not listed here
            // does nothing, and the set keeps only the empty ModeStyleAttr created above.
            when(cssName) {
                "iconPosition"->{
                    mode.iconPositionAttr = attribute
                }
                "lineSpacing"->{
                    mode.lineSpacingAttr = attribute
                }
                "shadowScale"->{
                    mode.shadowScaleAttr = attribute
                }
                "completed"->{
                    mode.completedAttr = attribute
                }
                "allowScale"->{
                    mode.allowScaleAttr = attribute
                }
                "numberOfLines"->{
                    mode.numberOfLinesAttr = attribute
                }
                "textAlign"->{
                    mode.textAlignAttr = attribute
                }
                "shadow"->{
                    mode.shadowAttr = attribute
                }
                "static"->{
                    // The "static" property is stored in textAttr.
                    mode.textAttr = attribute
                }
                "font"->{
                    mode.fontAttr = attribute
                }
                "icon"->{
                    mode.iconAttr = attribute
                }
                "mode"->{
                    // an already set mode is kept when the new one is "both"
                    if (mode.modeAttr == null || !TextUtils.equals(attribute.getQycAttribute(), "both")) {
                        // For example, modeAttr holds "dark" and then "both" arrives: "dark"
                        // stays. If modeAttr is null, "both" is stored. Any value other than
                        // "both" always replaces the current one.
                        mode.modeAttr = attribute
                    }
                }
                "type"-> {
                    mode.typeAttr = attribute
                }
                "color"->{
                    mode.colorAttr = attribute
                }
                "ratio"->{
                    mode.ratioAttr = attribute
                }
                "scale"->{
                    mode.scaleAttr = attribute
                }
                "shape"->{
                    mode.shapeAttr = attribute
                }
                "sizes"->{
                    mode.sizesAttr = attribute
                }
                "variant"->{
                    mode.variantAttr = attribute
                }
                "disabled"->{
                    mode.disabledAttr = attribute
                }
                "lineBreakMode"->{
                    // "lineBreakMode" is stored in lineBreakAttr.
                    mode.lineBreakAttr = attribute
                }
                // known names that are not stored
                "eldersMode", "autoWidth", "fixedWidth"->{
                }
            }
        }

    }

    /**
     * Returns the text untouched, so an empty string stays an empty value and is not turned into
     * null.
     */
    override fun parse(cssValueText: String): String? {
        return cssValueText
    }

    /**
     * Returns the value held by the base class, which is the raw text from parse. The "both" check
     * in applyStyle reads it.
     */
    override fun getQycAttribute(): String? {
        return attribute
    }

}
