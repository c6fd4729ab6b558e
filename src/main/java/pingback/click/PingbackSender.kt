/*
 * Builds the parameter map for a click pingback and sends it through PingbackMaker.act with the
 * fixed type "20".
 */
package pingback.click

import org.velreren.android.pingback.biz.PingbackMaker

object PingbackSender {

    fun sendActPingback(rpage: String, block: String? = null, rseat: String) {
        // rpage is always included, even when empty; block and rseat are added only when
        // non-empty.
        val params = mutableMapOf<String, String>().apply {
            this["rpage"] = rpage

            if (!block.isNullOrEmpty()) {
                this["block"] = block
            }

            if (rseat.isNotEmpty()) {
                this["rseat"] = rseat
            }
        }

        PingbackMaker.act("20", params).send()
    }
}
