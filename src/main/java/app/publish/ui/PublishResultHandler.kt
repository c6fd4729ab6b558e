/*
 * Publish-result callback that ignores its success flag, code and message, and only calls
 * dispatchRegistry on the activity.
 */
package app.publish.ui

import com.iqiyi.nadou.publish.base.PublishInterceptorActivity

/**
 * 发布结果处理。
 */
class PublishResultHandler(val activity: PublishInterceptorActivity) : (Boolean, String, String) -> Unit {
    override fun invoke(success: Boolean, code: String, msg: String) {
        activity.dispatchRegistry()
    }
}
