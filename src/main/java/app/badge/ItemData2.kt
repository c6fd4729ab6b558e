/*
 * Holds one badge item: its type and key, an optional extra, display text, size, corner layout and
 * callback. The secondary constructor leaves corners and callback null and fills in extra. Only
 * type, key and extra take part in equals and hashCode, so items that differ only in text, size,
 * corners or callback compare equal.
 */
package app.badge

class ItemData2(
    type: Int,
    key: String?,
    var corners: BadgeLayout?,
    callback: Function1<ItemData2, Unit>?
) {
    val type: Int
    val key: String?

    var text: String? = null

    var width: Int = 0
    var height: Int = 0

    var extra: String? = null

    val callback: Function1<ItemData2, Unit>?

    constructor(type: Int, key: String?, extra: String?) : this(type, key, null, null) {
        this.extra = extra
    }

    init {
        this.type = type
        this.key = key
        this.callback = callback
    }


    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a plain
     * ItemData2.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val itemData2 = o as ItemData2?

        if (type != itemData2!!.type) return false
        if (if (key != null) key != itemData2.key else itemData2.key != null) return false
        return if (extra != null) this.extra == itemData2.extra else itemData2.extra == null
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }
}
