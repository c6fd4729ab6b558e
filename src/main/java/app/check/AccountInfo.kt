package app.check

/**
 * One quick-login (switch account) record as SwitchLoginHelper keeps it in the
 * "psdk_switch_key" config: the user's icon, name, phone, VIP level and id, the login token of
 * the record and when it was added and expires.
 */
class AccountInfo @JvmOverloads constructor(
    @JvmField var icon: String? = "",
    @JvmField var name: String? = "",
    @JvmField var phone: String? = "",
    @JvmField var vipLevel: String? = "",
    @JvmField var userId: String? = "",
    @JvmField var token: String? = "",
    @JvmField var addTime: Long = 0L,
    @JvmField var expireTime: Long = 0L
) {
    /** The check box of the record shows (the switch-account list is in edit mode). */
    @JvmField var isSelectable: Boolean = false

    /** The record is checked for deletion. */
    @JvmField var isChecked: Boolean = false

    /** The record's token is past its expiry time (a record without one never expires). */
    val expired: Boolean
        get() = expireTime > 0L && expireTime < System.currentTimeMillis()
}
