/*
 * Flattens a Compose inspector node tree into a JSON array, adding one object per node before that
 * node's children, so the array ends up in depth-first pre-order. The node's name selects text,
 * image or generic handling. Text and image nodes first read their own draw modifiers, and then
 * every node's modifier chain is scanned for background, border and padding. Modifier properties
 * come from collectModifierFields, and the text override colour is read through reflection in
 * getOverrideColor. The shared density must be set before dumping any node whose sizes are
 * converted to pixels.
 */
package fenralia

import android.util.Log
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.inspector.InspectorNode
import org.json.JSONArray
import org.json.JSONObject

class ComposeInspector {
    companion object {
        private const val TAG = "Lens_CMPInspector"

        /**
         * Shared by every dumpNode call and dereferenced with !!, so it must be assigned before a
         * text node with a font size or a node with a border width is dumped.
         */
        var density: Density? = null

        /**
         * Builds one object for node, appends it to nodeOut, then recurses into children with
         * paths derived from path; a null node, including a child that is not an InspectorNode,
         * adds nothing.
         */
        fun dumpNode(path: String, node: InspectorNode?, nodeOut: JSONArray) {
            if (node == null) return
            val box = node.box
            val map: MutableMap<String, Any?> = mutableMapOf()
            val frame: MutableMap<String, Any?> = mutableMapOf()
            val layoutInfo = node.layoutInfo
            // The frame copies the node's box edges and size as given, with no unit conversion.
            frame["x"] = box.left
            frame["y"] = box.top
            frame["width"] = box.width
            frame["height"] = box.height
            map["frame"] = frame
            // 处理节点本身
            val viewClass: String
            var viewType: String
            // Only the names Text, BasicText and Image get specific parsing; any other name is
            // treated as a plain view and only its common modifiers are read.
            when (node.name) {
                "Text", "BasicText" -> {
                    viewType = "text"
                    viewClass = "ComposeText"
                    map["type"] = viewType
                    val debug: MutableMap<String, Any?> = mutableMapOf()
                    debug["view.class"] = viewClass
                    map["debug"] = debug

                    // Text nodes read the modifier list here and the common pass reads it again
                    // later, so a node's modifiers are walked twice.
                    val modifierInfo = layoutInfo?.getModifierInfo().orEmpty()

                    if (modifierInfo.isNotEmpty()) {

                        modifierInfo.forEach { it ->
                            val value = it.modifier
                            // Each modifier is recognised by a substring of its toString() text,
                            // so a modifier whose text lacks the expected class name is skipped.
                            val textModifier: Modifier? = when {
                                value.toString()
                                    .contains("androidx.compose.foundation.text.modifiers.TextStringSimpleElement") -> value
                                value.toString()
                                    .contains("androidx.compose.foundation.text.modifiers.TextAnnotatedStringElement") -> value

                                else -> null
                            }

                            // Each matching text element is processed on its own, and a later
                            // match overwrites the font map, text and colour written by an earlier
                            // one.
                            textModifier?.let {
                                val fontInfo: MutableMap<String, Any?> = mutableMapOf()
                                val textMap: Map<String, Any?> =
                                    collectModifierFields(it)
                                val colorValue = textMap["color"]
                                val styleValue = textMap["style"]
                                val textValue = textMap["text"]

                                // 处理 style 值
                                if (styleValue != null) {
                                    // fontInfo is attached to the output only when style is a
                                    // TextStyle, so the override colour added further down reaches
                                    // the output only in that case, even though it is written
                                    // after the attach.
                                    if (styleValue is TextStyle) {
                                        map["font"] = fontInfo

                                        if (styleValue.color != Color.Unspecified) {
                                            fontInfo["fontColor"] =  colorToHexString(styleValue.color.value)
                                        }
                                        if (styleValue.fontSize != TextUnit.Unspecified) {
                                            // Converts the style's TextUnit through the shared
                                            // density, e.g. 14sp with density 3 and font scale 1
                                            // gives 42.0 px, stored as the string "42.0".
                                            val currentFontSize: Float = density!!.run {styleValue.fontSize.toPx()}
                                            fontInfo["fontSize"] = currentFontSize.toString()
                                        }
                                        if (styleValue.fontStyle != null) {
                                            fontInfo["fontStyle"] =  styleValue.fontStyle.toString()
                                        }
                                        if (styleValue.fontFamily != null) {
                                            fontInfo["fontFamily"] =  styleValue.fontFamily.toString()
                                        }
                                        if (styleValue.fontWeight != null) {
                                            fontInfo["fontWeight"] =  styleValue.fontWeight.toString()
                                        }
                                    }
                                }

                                // 处理 text 值
                                if (textValue != null) {
                                    // A plain String and an AnnotatedString both end up as the
                                    // node's visible text, the latter through its text property.
                                    if (textValue is String) {
                                        debug["view.text"] = textValue.toString()
                                    }
                                    if (textValue is AnnotatedString) {
                                        debug["view.text"] = textValue.text
                                    }
                                }

                                // Returns null when the colour value is missing or lacks the
                                // expected field, in which case no override colour is written.
                                val overrideColor = getOverrideColor(colorValue)

                                if (overrideColor != null) {
                                    // Compose packs an sRGB ARGB colour in the upper 32 bits of
                                    // its 64-bit value, so an unsigned shift by 32 recovers it;
                                    // e.g. 0xFF00FF00_00000000 becomes 0xFF00FF00, opaque green.
                                    val color = Color((overrideColor.toULong() shr 32).toInt())
                                    if (color != Color.Unspecified) {
                                        fontInfo["color"] =
                                            colorToHexString(color.value)
                                    }
                                }
                            }


                        }
                    } else {
                        Log.w(TAG, "QYInspectorModifierForText parseNodeModifier is empty")
                    }
                }

                "Image" -> {
                    viewType = "image"
                    viewClass = "ComposeImage"
                    map["type"] = viewType
                    val debug: MutableMap<String, Any?> = mutableMapOf()
                    debug["view.class"] = viewClass
                    map["debug"] = debug
                    val modifierInfo = layoutInfo?.getModifierInfo().orEmpty()

                    if (modifierInfo.isNotEmpty()) {

                        modifierInfo.forEach {
                            val value = it.modifier
                            val imageModifier: Modifier? = when {
                                // Any modifier whose text contains PainterElement counts as the
                                // image painter, and a later match overwrites values written by an
                                // earlier one.
                                value.toString().contains("PainterElement") -> value

                                else -> null
                            }

                            imageModifier?.let {
                                val imageMap: Map<String, Any?> =
                                    collectModifierFields(it)
                                val colorFilter = imageMap["colorFilter"]
                                val contentScalce = imageMap["contentScale"]
                                val alphaValue = imageMap["alpha"]

                                // Only a blend-mode filter has its colour exported, at the top
                                // level of the node object; other filter types are ignored.
                                if (colorFilter is BlendModeColorFilter) {
                                    map["colorFilter"] =  colorToHexString(colorFilter.color.value)
                                }

                                // Opacity is written as a string, so alpha 0.5f appears as "0.5".
                                if (alphaValue is Float) {
                                    map["opacity"] = alphaValue.toString()
                                }


                            }
                        }
                    } else {
                        Log.w(TAG, "QYInspectorModifierForImage parseNodeModifier is empty")
                    }
                }

                else -> {
                    // The generic branch sets only the local type and class; the shared code
                    // further down writes both into the output.
                    viewType = "view"
                    viewClass = "ComposeView"
                }
            }
            // 处理 modifier链

            var backgroundColorMap: MutableMap<String, Any?>? =
                map["backgroundColor"] as? MutableMap<String, Any?>
            // The background map is added before scanning, so every node carries a backgroundColor
            // key, which stays empty when no background modifier is found.
            if (backgroundColorMap == null) {
                backgroundColorMap = mutableMapOf()
                map["backgroundColor"] = backgroundColorMap
            }
        
            val modifierInfo = layoutInfo?.getModifierInfo().orEmpty()

            if (modifierInfo.isNotEmpty()) {

                // Every modifier is checked separately against background, border, size and
                // padding, so one entry can match only the kind whose class name its text
                // contains.
                modifierInfo.forEach {
                    val value = it.modifier
                    val backgroundModifier: Modifier? = when {
                        value.toString()
                            .contains("androidx.compose.foundation.BackgroundElement") -> value
                        else -> null
                    }
                    backgroundModifier?.let {
                        val bgMap: Map<String, Any?> =
                            collectModifierFields(it)
                        val colorValue = bgMap["color"]
                        val shapeValue = bgMap["shape"]
                        // The background colour arrives as a raw packed Long and is unpacked the
                        // same way as the text override colour; an unspecified colour leaves the
                        // map unchanged.
                        if (colorValue is Long) {
                            val color = Color((colorValue.toULong() shr 32).toInt())
                            if (color != Color.Unspecified) {
                                backgroundColorMap["color"] =
                                    colorToHexString(color.value)
                                backgroundColorMap["type"] = "color"
                            }
                        }

                        // Only rounded-corner shapes are exported, each corner size converted from
                        // its toString() text; this top-level shape is overwritten by any later
                        // background with a rounded shape.
                        if (shapeValue is RoundedCornerShape) {
                            val shapeMap = mutableMapOf<String, Any?>()
                            shapeMap["topStart"] = parseCornerSizeToPx(shapeValue.topStart.toString())
                            shapeMap["topEnd"] =  parseCornerSizeToPx(shapeValue.topEnd.toString())
                            shapeMap["bottomStart"] =  parseCornerSizeToPx(shapeValue.bottomStart.toString())
                            shapeMap["bottomEnd"] =  parseCornerSizeToPx(shapeValue.bottomEnd.toString())
                            map["shape"] = shapeMap
                        }


                    }

                    val borderModifier: Modifier? = when {
                        value.toString()
                            .contains("BorderModifierNodeElement") -> value

                        else -> null
                    }
                    borderModifier?.let {
                        val borderMap: Map<String, Any?> =
                            collectModifierFields(it)
                        val brushValue = borderMap["brush"]
                        val shapeValue = borderMap["shape"]
                        val width = borderMap["width"]

                        val border: MutableMap<String, Any?> = mutableMapOf()

                        // The width is treated as a dp value and converted through the shared
                        // density, e.g. 2f at density 3 gives 6.0, kept as a Float rather than a
                        // string.
                        if (width is Float) {

                            val borderWidthPx: Float = density!!.run { width.dp.toPx() }
                            border["width"] = borderWidthPx
                        }

                        if (brushValue is SolidColor) {
                            val color = brushValue.value
                            if (color != Color.Unspecified) {
                                val colorMap = mutableMapOf<String, Any?>()
                                colorMap["color"] =
                                    colorToHexString(color.value)
                                colorMap["type"] = "color"
                                border["color"] = colorMap
                            }
                        }

                        if (shapeValue is RoundedCornerShape) {
                            val shapeMap = mutableMapOf<String, Any?>()
                            shapeMap["topStart"] = parseCornerSizeToPx(shapeValue.topStart.toString())
                            shapeMap["topEnd"] =  parseCornerSizeToPx(shapeValue.topEnd.toString())
                            shapeMap["bottomStart"] =  parseCornerSizeToPx(shapeValue.bottomStart.toString())
                            shapeMap["bottomEnd"] =  parseCornerSizeToPx(shapeValue.bottomEnd.toString())
                            border["shape"] = shapeMap
                        }
                        // A border modifier that yields no width, colour or rounded shape adds no
                        // border key; otherwise the last matching border wins.
                        if (border.isNotEmpty()) {
                            map["border"] = border
                        }
                    }

                    val sizeModifier: Modifier? = when {
                        value.toString().contains("androidx.compose.foundation.layout.SizeElement") -> value


                        else -> null
                    }
                    sizeModifier?.let {
                        val sizeMap: Map<String, Any?> =
                            collectModifierFields(it)
                        val maxHeight = sizeMap["maxHeight"]
                        val maxWidth = sizeMap["maxWidth"]
                        val minHeight = sizeMap["minHeight"]
                        val minWidth = sizeMap["minWidth"]

                        maxHeight?.toString()

                        maxWidth?.toString()
                        minHeight?.toString()
                        minWidth?.toString()
                    }

                    val paddingModifier: Modifier? = when {
                        value.toString()
                            .contains("androidx.compose.foundation.layout.PaddingElement") -> value

                        else -> null
                    }
                    // A missing padding side becomes an empty string before conversion, so all
                    // four keys are always written whenever a padding modifier matches.
                    paddingModifier?.let {
                        val paddingMap: Map<String, Any?> =
                            collectModifierFields(it)
                        val top = paddingMap["top"]?.toString() ?: ""
                        val bottom = paddingMap["bottom"]?.toString() ?: ""
                        val start = paddingMap["start"]?.toString() ?: ""
                        val end = paddingMap["end"]?.toString() ?: ""
                        val padding: MutableMap<String, Any?> = mutableMapOf()
                        padding["top"] = dpStringToPx(top)
                        padding["bottom"] = dpStringToPx(bottom)
                        padding["start"] = dpStringToPx(start)
                        padding["end"] = dpStringToPx(end)
                        map["padding"] = padding
                    }


                }
            }else {
                Log.w(TAG, "QYInspectorModifierForCommon parseNodeModifier is empty")
            }
            // Written again here because only the text and image branches set the type earlier, so
            // generic views get theirs at this point.
            map["type"] = viewType
            // Reuses the debug map created by the text or image branch so their entries survive,
            // and creates it for generic views.
            var debugMap: MutableMap<String, Any?>? = map["debug"] as? MutableMap<String, Any?>
            if (debugMap == null) {
                debugMap = mutableMapOf()
                map["debug"] = debugMap
            }
            // The hierarchy path encodes the child indices from the root, e.g. a root dumped as
            // "0" yields children "0-0" and "0-1", and the third child of "0-1" becomes "0-1-2".
            debugMap["view.hierarchy"] = path
            debugMap["view.class"] = viewClass
            // The object is appended before recursion, so a parent always precedes its descendants
            // in nodeOut.
            nodeOut.put(JSONObject(map))

            // 递归处理子节点
            node.children.forEachIndexed { index, childRec ->
                dumpNode("$path-$index", childRec as? InspectorNode, nodeOut)
            }

        }

        /**
         * Reads a declared long field named $overrideColorOrUnspecified straight from the colour
         * object's own class, because getDeclaredField does not search superclasses; any failure
         * is printed and turned into null.
         */
        private fun getOverrideColor(colorValue: Any?): Long? {
            colorValue ?: return null
            return try {
                val field = colorValue::class.java.getDeclaredField("\$overrideColorOrUnspecified")
                field.isAccessible = true
                field.getLong(colorValue)
            } catch (e: Exception) {
                println("DEBUG_INSPECTOR: getOverrideColor not find '\$overrideColorOrUnspecified' field")
                null
            }
        }
    }
}
