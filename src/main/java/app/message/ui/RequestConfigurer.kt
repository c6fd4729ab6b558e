/*
 * Configures a BlacklistResponse CallbackHolder by installing a SuccessCallback, so a delivered
 * response calls block with true.
 */
package app.message.ui

import app.message4.BlacklistResponse
import app.publish.ui.CallbackHolder

internal class RequestConfigurer(private val block: (Any?) -> Any?) : (CallbackHolder<BlacklistResponse>) -> Unit {
    override fun invoke(req: CallbackHolder<BlacklistResponse>) {
        req.onValue = SuccessCallback(block)
    }
}
