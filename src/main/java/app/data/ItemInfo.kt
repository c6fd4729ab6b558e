package app.data

/**
 * One parsed push message: its id, the fc (source) code, the send time ("t") and the grade ("g",
 * -1 when absent). ParseMessageUseCase fills it from the message JSON and logs it whole.
 */
class ItemInfo {
    var id: String = ""
    var fc: String = ""
    var time: Long = 0
    var grade: Int = -1

    override fun toString(): String = "ItemInfo(id=$id, fc=$fc, time=$time, grade=$grade)"
}
