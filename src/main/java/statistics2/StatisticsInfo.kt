/*
 * Carries a URL, an appended part and info text, with fixed id and remote shown by toString.
 */
package statistics2

class StatisticsInfo(val url: String,
                              val urlAppend: String,
                              val info: String) {

    val id = 0

    val remote = "mojing"

    override fun toString(): String {
        return "QyStatisticsInfo(id=$id, remote='$remote', url='$url', urlAppend='$urlAppend', info='$info')"
    }

}
