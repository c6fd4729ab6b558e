package app.pingback

/**
 * Names sent in click pingbacks.
 */
object PingbackConst {

    /** rseat values of the message "more" dialog (block the sender, delete, cancel). */
    object Rseat {
        const val MSG_BLACK_15 = "msg_black"
        const val MSG_DELETE_16 = "msg_delete"
        const val MSG_CANCEL_17 = "msg_cancel"
    }
}
