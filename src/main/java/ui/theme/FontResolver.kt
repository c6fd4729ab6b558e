package ui.theme

import app.ui.theme.TextSizes
import com.iqiyi.video.cmp.ui.font.FontLevel

/**
 * Gives the text sizes that belong to a font level.
 */
interface FontResolver {
    fun resolveFontStyle(level: FontLevel): TextSizes

    /** The resolver in force when none is provided: the sizes of TextSizeRegistry. */
    object Default : FontResolver by FontStyleResolver()
}
