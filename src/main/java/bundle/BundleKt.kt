/*
 * Compares, hashes and prints Android Bundles by content rather than by identity, descending into
 * nested Bundles and comparing arrays element by element. bundlesEqual and valuesEqual recurse
 * into each other for nested Bundles. appendBundle carries a visited list through its recursion,
 * so a Bundle already on the current path prints as [...]. Small Parcel boolean helpers and two
 * play-status log lines sit alongside.
 */
@file:JvmName("BundleKt")

package bundle

import android.os.Bundle
import android.os.Parcel
import debug.DebugLog

fun bundlesEqual(a: Bundle, b: Bundle): Boolean {
    if (a === b) return true
    if (a.size() != b.size()) return false
    for (key in a.keySet()) {
        val valA = a.get(key)
        val valB = b.get(key)
        if (!valuesEqual(valA, valB)) return false
    }
    return true
}

private fun valuesEqual(valA: Any?, valB: Any?): Boolean {
    // The identity check covers both-null and same-object cases, so after it a single null means
    // unequal.
    if (valA === valB) return true
    if (valA == null || valB == null) return false
    return when {
        valA is Bundle && valB is Bundle -> bundlesEqual(valA, valB)
        // Array<*> uses contentDeepEquals so nested arrays compare by content; primitive arrays
        // are not Array<*> and need their own typed contentEquals. Mismatched kinds, such as
        // IntArray against LongArray, fall through to ==.
        valA is Array<*> && valB is Array<*> -> valA.contentDeepEquals(valB)
        valA is ByteArray && valB is ByteArray -> valA.contentEquals(valB)
        valA is ShortArray && valB is ShortArray -> valA.contentEquals(valB)
        valA is IntArray && valB is IntArray -> valA.contentEquals(valB)
        valA is LongArray && valB is LongArray -> valA.contentEquals(valB)
        valA is FloatArray && valB is FloatArray -> valA.contentEquals(valB)
        valA is DoubleArray && valB is DoubleArray -> valA.contentEquals(valB)
        valA is CharArray && valB is CharArray -> valA.contentEquals(valB)
        valA is BooleanArray && valB is BooleanArray -> valA.contentEquals(valB)
        else -> valA == valB
    }
}

/**
 * Folds each value's content hash as 31*result+hash in key-set order, and only values feed the
 * hash, not keys. For example, hashes 5 then 7 give 31*(31*1+5)+7 = 1123.
 */
fun bundleHash(bundle: Bundle): Int {
    var result = 1
    for (key in bundle.keySet()) {
        val value = bundle.get(key)
        val valueHash = when (value) {
            is Bundle -> bundleHash(value)
            is Array<*> -> value.contentDeepHashCode()
            is ByteArray -> value.contentHashCode()
            is ShortArray -> value.contentHashCode()
            is IntArray -> value.contentHashCode()
            is LongArray -> value.contentHashCode()
            is FloatArray -> value.contentHashCode()
            is DoubleArray -> value.contentHashCode()
            is CharArray -> value.contentHashCode()
            is BooleanArray -> value.contentHashCode()
            // A null value contributes 0 but still advances the multiplier.
            null -> 0
            else -> value.hashCode()
        }
        result = 31 * result + valueHash
    }
    return result
}

// 辅助逻辑：追加 Bundle 内容到 StringBuilder，支持循环引用检测
fun appendBundle(bundle: Bundle, sb: StringBuilder, visited: ArrayList<Any>) {
    // A Bundle already on the current recursion path prints as [...] instead of recursing forever.
    if (visited.contains(bundle)) {
        sb.append("[...]")
        return
    }
    visited.add(bundle)
    sb.append('[')
    var first = true
    for (key in bundle.keySet()) {
        if (!first) sb.append(", ")
        first = false
        sb.append("$key=")
        val value = bundle.get(key)
        when (value) {
            null -> sb.append("null")
            is Bundle -> appendBundle(value, sb, visited)
            is Array<*> -> sb.append(value.contentDeepToString())
            is ByteArray -> sb.append(value.contentToString())
            is ShortArray -> sb.append(value.contentToString())
            is IntArray -> sb.append(value.contentToString())
            is LongArray -> sb.append(value.contentToString())
            is FloatArray -> sb.append(value.contentToString())
            is DoubleArray -> sb.append(value.contentToString())
            is CharArray -> sb.append(value.contentToString())
            is BooleanArray -> sb.append(value.contentToString())
            else -> sb.append(value.toString())
        }
    }
    sb.append(']')
    // Popping this Bundle on return means a Bundle reached twice through separate branches still
    // prints in full; only true cycles are cut.
    visited.removeAt(visited.lastIndex)
}

// Parcel 辅助函数
fun writeBoolean(parcel: Parcel?, value: Boolean) {
    if (parcel == null) return
    parcel.writeByte((if (value) 1 else 0).toByte())
}

/**
 * Reads the single byte written by writeBoolean, and any non-zero byte counts as true; a null
 * parcel yields false without reading.
 */
fun readBoolean(parcel: Parcel?): Boolean {
    if (parcel == null) return false
    return parcel.readByte() != 0.toByte()
}

// 日志辅助函数
fun logPlayingStatus(isPlaying: Boolean) {
    DebugLog.infoFormat("{CurrentPlayStatusWatcher}", " updatePlayingStatus playing: ", isPlaying, "")
}

fun logAdPlayingStatus(isPlaying: Boolean) {
    DebugLog.infoFormat("{CurrentPlayStatusWatcher}", " updateAdPlayingStatus playingAd: ", isPlaying, "")
}
