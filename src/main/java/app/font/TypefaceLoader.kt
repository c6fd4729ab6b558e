/*
 * Loads a typeface from the app's assets at fonts/<family>.ttf and keeps it per family name in a
 * lazily created concurrent map, so later requests for the same family reuse one Typeface.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object TypefaceLoader {
    @JvmField
    var typefaceCache: ConcurrentHashMap<String, Typeface>? = null

    /**
     * 加载字体文件
     *
     * @return Typeface，加载失败时为 null
     */
    @JvmStatic
    fun loadTypeface(context: Context, fontFamily: String?): Typeface? {
        // No family names no asset: the caller keeps its default typeface.
        if (fontFamily == null) return null
        try {
            var typeface = typefaceCache?.get(fontFamily)
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.assets, "fonts" + File.separator + fontFamily + ".ttf")
                if (typeface != null) {
                    // The map is created only after the first successful load, so it stays null
                    // while every load has failed.
                    if (typefaceCache == null) {
                        typefaceCache = ConcurrentHashMap()
                    }
                    typefaceCache?.put(fontFamily, typeface)
                }
            }
            return typeface
        } catch (e: Exception) {
            // Any failure, such as a missing asset, returns null and caches nothing, so the next
            // call tries the asset again.
            return null
        }
    }
}
