/*
 * Zero-argument action that builds a router registry JSON carrying the video id as a business
 * parameter plus a showBack flag, then starts it through the shared ActivityRouter instance.
 */
package app.feedback.router

import android.content.Context
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

class OpenVideoPageAction(
    private val context: Context,
    private val videoId: String
) : () -> Unit {
    override fun invoke() {
        val registryJson = RegistryJsonBuilder(5000, 3)
            .addBizParams("", videoId)
            .addBizParams("videoId", "")
            .addBizExtendParams("showBack", "1") // 显示返回按钮
            .build()

        ActivityRouter.getInstance().start(context, registryJson)
    }
}
