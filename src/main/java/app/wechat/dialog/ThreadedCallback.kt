package app.wechat.dialog

import androidx.compose.material3.r5_2
import app.chat.ShortLinkGenerator
import kotlin.concurrent.thread

class ThreadedCallback(
    private val owner: GroupShareDialog,
    private val url: String?
): ShortLinkGenerator.ShortLinkCallback {
    override fun onSuccess(url: String) {
        thread(block = r5_2(1, owner, url))
    }

    override fun onFailure() {
        // Falls back to the constructor url; throws if that is null.
        thread(block = r5_2(1, owner, this.url!!))
    }
}
