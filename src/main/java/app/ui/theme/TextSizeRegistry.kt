/*
 * Keeps one shared TextSizes per FontLevel, each built lazily on first access and reused
 * afterwards; forLevel maps a level to its instance.
 */
package app.ui.theme

import com.iqiyi.video.cmp.ui.font.FontLevel

object TextSizeRegistry {
    val normalScale by lazy {
        TextSizes(FontLevel.NORMAL)
    }
    
    val largeScale by lazy {
        TextSizes(FontLevel.LARGE)
    }
    
    val extraLargeScale by lazy {
        TextSizes(FontLevel.EXTRA_LARGE)
    }
    
    val extraExtraLargeScale by lazy {
        TextSizes(FontLevel.EXTRA_EXTRA_LARGE)
    }
    
    val elderScale by lazy {
        TextSizes(FontLevel.ELDER)
    }
    
    /**
     * The when lists every FontLevel with no else branch, so a newly added level fails to compile
     * here until it is mapped.
     */
    fun forLevel(level: FontLevel): TextSizes {
        return when (level) {
            FontLevel.NORMAL -> normalScale
            FontLevel.LARGE -> largeScale
            FontLevel.EXTRA_LARGE -> extraLargeScale
            FontLevel.EXTRA_EXTRA_LARGE -> extraExtraLargeScale
            FontLevel.ELDER -> elderScale
        }
    }
}
