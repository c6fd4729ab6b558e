/*
 * One object serves as three listener types, casting target to what each callback needs: a tab
 * list when naming tabs, an empty view when its tips are clicked, and a request task when an HTTP
 * response arrives. The response path marks failures, records the elapsed time, and then passes
 * the response to a waiting thread or to the task's callback.
 */
package wechat.debug

import android.text.TextUtils
import app.http.HttpRequest2
import app.http.HttpResponse2
import ads.tracking.MixerRequestTask
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.evvolio.publish.material.search.MaterialSearchViewPagerAdapter
import com.norvabex.ads.internal.common.Logger
import org.velreren.basecore.widget.EmptyView
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter

class MultiListener(val target: Any) : EmptyView.TipsClickListener, TabLayoutMediator.TabConfigurationStrategy, HttpRequest2.ResponseCallback {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position past the end of the list gives a null item, so the tab gets an empty title.
        val item = (target as List<MaterialSearchViewPagerAdapter.Tab>).getOrNull(position)
        tab.setText(item?.title ?: "")
    }

    override fun onTipsClick() {
        ActivityRouter.getInstance().start((target as EmptyView).context, QYIntent("iqiyi://router/net_gardanex_tips"))
    }

    override fun onResponse(response: HttpResponse2) {
        val requestTask = target as MixerRequestTask
        // A body that is empty or "error" counts as a failure even without an error status
        if ((0 == response.status)
                && ("error" == response.data || TextUtils.isEmpty(response.data))) {
            response.status = 3
        }
        // This is the time since the task's request timestamp; for example, a stamp of 1000 and a
        // current time of 1350 give 350 ms.
        response.totalDuration = System.currentTimeMillis() - requestTask.requestTimestamp
        val waitHandle = requestTask.waitHandle
        if (waitHandle != null) {
            // Both fields are set under the handle's lock before notify, so a thread waiting on
            // the handle sees done and the response together.
            synchronized(waitHandle) {
                waitHandle.response = response
                waitHandle.done = true
                (waitHandle as java.lang.Object).notify()
            }
        } else {
            val callback = requestTask.callback
            if (callback != null) {
                try {
                    callback.onResponse(response)
                } catch (e: Throwable) {
                    Logger.logThrowable("doResponseCallback()", e)
                }
            }
        }
    }
}
