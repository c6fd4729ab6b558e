package statistics2

/**
 * One statistics record: the url it goes to (remote), its parameters (local), when it was stored
 * and whether sending it failed (isProblem 1). Made from a row of the statistics cache, or for a
 * new request from its url, the url suffix (urlAppend) and the value JSON.
 */
class QyStatisticsInfo(
    val remote: String?,
    val local: String,
    val timeStamp: Long,
    val isProblem: Int,
    val urlAppend: String = ""
) {
    constructor(url: String, urlAppend: String, info: String) :
            this(url, info, System.currentTimeMillis(), 0, urlAppend)
}
