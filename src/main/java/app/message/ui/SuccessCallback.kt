/*
 * Adapts a callback into a BlacklistResponse listener that ignores its arguments and always passes
 * true.
 */
package app.message.ui

import app.message4.BlacklistResponse

internal class SuccessCallback(private val onSuccess: (Any?) -> Any?) : (String, BlacklistResponse) -> Unit {
    override fun invoke(p1: String, p2: BlacklistResponse) {
        onSuccess(true)
    }
}
