/*
 * Caps an LRU bitmap cache by the total bytes its bitmaps occupy, not by entry count.
 */
package com.iqiyi.evvolio.publish.gallery.adapter

import android.graphics.Bitmap
import android.util.LruCache

class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.allocationByteCount
    }
}
