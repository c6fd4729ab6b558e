package com.velreren.qyui.richtext.bitmap

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Function object that creates a new string-keyed bitmap LruCache on each call; with the default
 * sizeOf, it holds 16 entries.
 */
internal object MmCacheProvider : () -> LruCache<String, Bitmap?> {

    override fun invoke(): LruCache<String, Bitmap?> {
        return LruCache(16)
    }
}
