/*
 * Screen shown for a route. It reads a registry id and a JSON string from the launching Intent and
 * finishes at once if either is empty. Otherwise it shows the loading view, hides the empty view
 * and reports the id as a route not found. Tapping the empty view repeats that report; these are
 * the only view changes made here.
 */
package org.velreren.video.router.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.iqiyi.component.router.R
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter
import crashreport.CrashReportHandler
import org.velreren.video.router.exception.RouteNotFoundException
import org.velreren.video.router.router.ActivityRouter
import app.router2.ConfigHolder
import app.router2.RouteLogger

open class TransitionActivity : FragmentActivity(), View.OnClickListener {

    /**
     * Read once in onCreate from the Intent extras; onClick reuses it.
     */
    @JvmField
    var registryId: String? = null
    @JvmField
    var registryJson: String? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var emptyView: View? = null

    /**
     * Marked final so subclasses keep this order: views are found before the listener is set and
     * before the extras are checked.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router_transition)

        loadingView = findViewById(R.id.router_loading_view)
        emptyView = findViewById(R.id.router_empty_view)
        // !! throws if the layout lacks router_empty_view.
        emptyView!!.setOnClickListener(this)

        // A failure while reading the extra is logged and treated as a missing value, which
        // finishes the activity below.
        registryId = try {
            intent.getStringExtra("PARAM_REGISTRY_ID")
        } catch (e: Exception) {
            RouteLogger.error("QYRouter", "error=$e")
            null
        }
        registryJson = try {
            intent.getStringExtra("PARAM_REGISTRY_JSON")
        } catch (e: Exception) {
            RouteLogger.error("QYRouter", "error=$e")
            null
        }
        // TextUtils.isEmpty treats null and zero-length strings alike, so a missing or blank extra
        // ends the screen.
        if (TextUtils.isEmpty(registryId) || TextUtils.isEmpty(
                registryJson
            )
        ) {
            RouteLogger.error(
                TAG,
                "Invalid Intent parameters, key=" + registryId + ", json=" + registryJson
            )
            finish()
            // Returning here stops the report from running after finish.
            return
        }

        loadingView?.setVisibility(View.VISIBLE)
        emptyView?.setVisibility(View.GONE)

        reportRouteNotFound(registryId)

    }

    /**
     * Only clicks on the empty view are handled; other views are ignored.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.router_empty_view) {
            loadingView?.setVisibility(View.VISIBLE)
            emptyView?.setVisibility(View.GONE)

            reportRouteNotFound(registryId)
        }
    }

    companion object {
        private const val TAG = "TransitionActivity"

        /**
         * Builds a RouteNotFoundException naming the route and passes it to CrashReportHandler
         * only when ConfigHolder.callback is set. In every case it then calls getDynamicRouter on
         * the ActivityRouter instance.
         */
        @JvmStatic
        fun reportRouteNotFound(routeName: String?) {
            val e = RouteNotFoundException("Route $routeName not found")
            if (ConfigHolder.callback != null) {
                QYCrashReporter.getInstance()
                val reporter = CrashReportHandler.getInstance()
                reporter.handleException(reporter.context, "update dynamic schemes", e)
            }

            ActivityRouter.getInstance().getDynamicRouter()
        }
    }
}
