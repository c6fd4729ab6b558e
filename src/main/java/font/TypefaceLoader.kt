/*
 * Reads fonts/<family>.ttf from the app's assets with Typeface.createFromAsset and keeps each
 * result in a ConcurrentHashMap keyed by family name. Any exception gives null and stores nothing,
 * so a later call tries the asset again.
 */
package font

import android.content.Context
import android.graphics.Typeface
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads font files from assets/fonts and caches them by family name.
 */
object TypefaceLoader {
    /**
     * Stays null until the first successful load creates it.
     */
    var typefaceCache: ConcurrentHashMap<String, Typeface>? = null

    fun loadTypeface(context: Context, fontFamily: String): Typeface? {
        var typeface: Typeface?
        try {
            typeface = typefaceCache?.get(fontFamily)
            if (null == typeface) {
                typeface =
                    Typeface.createFromAsset(
                        context.assets,
                        ("fonts" + File.separator) + fontFamily + ".ttf"
                    )
                if (null != typeface) {
                    if (null == typefaceCache) {
                        typefaceCache = ConcurrentHashMap()
                    }
                    typefaceCache!!.put(fontFamily, typeface)
                }
            }
        } catch (e: Exception) {
            typeface = null
        }
        return typeface
    }
}
