/*
 * Acts as a zero-argument click handler: it tells the verify page the password option was chosen,
 * then sends a click pingback for the verify popup.
 */
package com.iqiyi.video.cmp.message.shared

import org.velreren.android.pingback.biz.PingbackMaker

class AgreeClickListener(
    val page: ViewModeMsgVerifyPage,
    val state: ViewModeMsgVerifyPage.UiState
) : () -> Unit {

    override fun invoke() {
        page.run {
            // hasPassWord is true only when passWordEnable is exactly "1"; a null bean or field
            // gives false.
            onUiIntent(
                ViewModeMsgVerifyPage.UiIntent.ClickPassWord(
                    hasPassWord = state.msgVerifyBean?.passWordEnable == "1"
                )
            )
            val blockParams = mutableMapOf(
                "rpage" to "inform_set",
                "block" to "verify_popup",
                "rseat" to "password_check"
            )
            PingbackMaker.act("20", blockParams).send()
        }
    }
}
