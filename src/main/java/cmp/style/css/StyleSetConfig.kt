/*
 * Bundles a parsed style set with its theme, source map, parser and creation time.
 */
package cmp.style.css

import app.lookup.Theme
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.CssStyleParser

class StyleSetConfig(
    val styleSet: StyleSet,
    val theme: Theme,
    val styleSetJMap: Map<String, *>,
    val styleParser: CssStyleParser,
    val creationTime: Long,
) {
    /**
     * Fixed at construction from the map's size.
     */
    val styleCount = styleSetJMap.size
    var invalidated = false
}
