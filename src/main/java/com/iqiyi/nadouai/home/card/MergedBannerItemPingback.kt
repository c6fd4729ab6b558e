/*
 * Holds the four pingback fields of one merged banner item with value semantics: equality, hashing
 * and the string form all cover every field.
 */
package com.iqiyi.nadouai.home.card

class MergedBannerItemPingback(
    val rpage: String,
    val block: String?,
    val params: Map<String, String>,
    val rseat: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MergedBannerItemPingback) {
            return false
        }
        if (rpage != other.rpage) {
            return false
        }
        if (block != other.block) {
            return false
        }
        if (rseat != other.rseat) {
            return false
        }
        if (params != other.params) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = rpage.hashCode()
        // A null block or rseat adds 0, so instances that are equal under equals, nulls included,
        // also hash the same.
        result = result * 31 + (block?.hashCode() ?: 0)
        result = result * 31 + (rseat?.hashCode() ?: 0)
        return result * 31 + params.hashCode()
    }

    override fun toString(): String =
        "MergedBannerItemPingback(rpage=" + rpage + ", block=" + block + ", rseat=" + rseat + ", params=" + params + ")"
}
