/*
 * Implements FontResolver by handing each font level to TextSizeRegistry for its text size set.
 */
package ui.theme

import app.ui.theme.TextSizeRegistry
import app.ui.theme.TextSizes
import com.iqiyi.video.cmp.ui.font.FontLevel

class FontStyleResolver : FontResolver {
    override fun resolveFontStyle(level: FontLevel): TextSizes {
        return TextSizeRegistry.forLevel(level)
    }
}
