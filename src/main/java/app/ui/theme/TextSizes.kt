/*
 * Holds the named font sizes for a single FontLevel, each an EnlargedFontSize built from the level
 * and a base size in sp. Every size branches the same way: ELDER passes a second sp value
 * alongside the base, while all other levels pass the base alone. A few sizes are constructed in
 * init blocks without being stored. TextSizeRegistry creates one instance per level and shares it.
 */
package app.ui.theme

import androidx.compose.ui.unit.sp
import com.iqiyi.video.cmp.ui.font.FontLevel
import fontscale.EnlargedFontSize

class TextSizes(level: FontLevel) {
    /**
     * For ELDER, body1 gets base 13sp plus 19sp; for LARGE it gets just 13sp, with the level
     * itself passed through.
     */
    val body1: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 13.sp, 19.sp)
    } else {
        EnlargedFontSize(level, 13.sp)
    }
    
    val body1Medium: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 15.sp, 21.sp)
    } else {
        EnlargedFontSize(level, 15.sp)
    }
    
    val subtitle: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 17.sp, 21.sp)
    } else {
        EnlargedFontSize(level, 17.sp)
    }
    
    /**
     * Unlike body1, caption and bodyMedium pass the same value twice for ELDER, 13sp/13sp and
     * 15sp/15sp.
     */
    val caption: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 13.sp, 13.sp)
    } else {
        EnlargedFontSize(level, 13.sp)
    }
    
    val bodyMedium: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 15.sp, 15.sp)
    } else {
        EnlargedFontSize(level, 15.sp)
    }

    // Sizes that are created for every level but not exposed.
    init {
        if (level == FontLevel.ELDER) {
            EnlargedFontSize(level, 17.sp, 17.sp)
        } else {
            EnlargedFontSize(level, 17.sp)
        }
    }
    
    val small: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 11.sp, 15.sp)
    } else {
        EnlargedFontSize(level, 11.sp)
    }
    
    val tiny: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 12.sp, 18.sp)
    } else {
        EnlargedFontSize(level, 12.sp)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this runs after tiny is
     * set and before button.
     */
    init {
        if (level == FontLevel.ELDER) {
            EnlargedFontSize(level, 9.sp, 13.sp)
        } else {
            EnlargedFontSize(level, 9.sp)
        }
    }
    
    val button: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 15.sp, 21.sp)
    } else {
        EnlargedFontSize(level, 15.sp)
    }
    
    /**
     * headline has the widest ELDER pair in this class, a 17sp base with 30sp.
     */
    val headline: EnlargedFontSize = if (level == FontLevel.ELDER) {
        EnlargedFontSize(level, 17.sp, 30.sp)
    } else {
        EnlargedFontSize(level, 17.sp)
    }

    init {
        if (level == FontLevel.ELDER) {
            EnlargedFontSize(level, 19.sp, 27.sp)
        } else {
            EnlargedFontSize(level, 19.sp)
        }
    }

    init {
        if (level == FontLevel.ELDER) {
            EnlargedFontSize(level, 21.sp, 31.sp)
        } else {
            EnlargedFontSize(level, 21.sp)
        }
    }

    init {
        if (level == FontLevel.ELDER) {
            EnlargedFontSize(level, 22.sp, 31.sp)
        } else {
            EnlargedFontSize(level, 22.sp)
        }
    }
}
