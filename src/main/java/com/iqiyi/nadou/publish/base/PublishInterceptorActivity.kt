package com.iqiyi.nadou.publish.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.publish.ui.PublishResultHandler
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil
import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.router.ActivityRouter
import publish.api.PublishLimitRequest
import publish.api.PublishLimitResponseData

/**
 * Stands between a publish route (registry JSON "reg_key", route extras "extras") and its page:
 * while the publish limit is switched on, the page opens only if the account has publishing
 * attempts left today; otherwise the route goes on at once.
 */
class PublishInterceptorActivity : FragmentActivity() {

    private var regKey: String? = null
    private var routeExtras: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        regKey = intent?.getStringExtra("reg_key")
        routeExtras = intent?.getBundleExtra("extras")
        if (regKey.isNullOrEmpty()) {
            finish()
            return
        }
        if (PublishLimitConfigUtil.getPublishLimitConfig().switchOn == 1) {
            PublishLimitRequest(0).requestGet {
                onValue = { _, response -> onPublishLimit(response) }
                // A failed check does not keep the user from the page.
                onStatus = PublishResultHandler(this@PublishInterceptorActivity)
            }
        } else {
            dispatchRegistry()
        }
    }

    /** No publishing attempts left today: tell the user and close; else go on to the page. */
    private fun onPublishLimit(response: PublishLimitResponseData) {
        if (NumberUtils.toInt(response.data?.userLimitCount) <= 0) {
            ToastUtils.defaultToast(this, "今日创作次数已用完，欢迎明天再来")
            finish()
        } else {
            dispatchRegistry()
        }
    }

    /** Starts the intercepted route (this activity is not intercepted again) and closes. */
    fun dispatchRegistry() {
        ActivityRouter.getInstance().start(this, regKey, routeExtras)
        finish()
    }
}
