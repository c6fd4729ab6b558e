/*
 * Adapts a group info response callback into one that takes only the data, forwarding it only when
 * it is non-null; the code is ignored.
 */
package app.chat.request

import app.chat.GroupInfoResponse

class ResponseDataCallback(
    private val callback: ((data: Any?) -> Unit)?
) : (String?, GroupInfoResponse) -> Unit {

    override fun invoke(code: String?, response: GroupInfoResponse) {
        val data = response.data
        if (data != null) {
            callback?.invoke(data)
        }
    }
}
