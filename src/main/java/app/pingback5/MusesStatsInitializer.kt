/*
 * Sets up statistics reporting for the "muses" business entirely in the constructor. It binds the
 * app context, optionally configures the shared NetworkLib, builds a pingback with the given
 * global parameters, configures fingerprint collection and finally starts the pingback registered
 * under the default business key. These steps run in that fixed order: the pingback exists before
 * its default key is looked up, and the fingerprint config is set before a fingerprint is
 * requested. Only the created pingback is kept, in jalreVik; everything else goes through
 * singletons.
 */
package app.pingback5

import android.content.Context
import app.fingerprint.PlayerSwitches
import app.message.ChatSessionHelper
import app.network4.RequestConfig
import app.network4.RequestConverter
import app.router.FingerPrintHelper
import com.velreren.security.fingerprint.FingerPrintManager
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate
import com.velreren.security.fingerprint.wrapper.FpConfigure
import java.io.File
import muses.StatsLog
import netlib.NetworkLib
import org.velreren.android.pingback.IJalreVik
import org.velreren.android.pingback.PingbackGlobals
import org.velreren.android.pingback.PingbackInitializer
import org.velreren.android.pingback.JalreVikFactory
import org.velreren.context.QyContext
import org.velreren.net.HttpManager
import security.fingerprint.FingerPrintSp

class MusesStatsInitializer(appContext: Context, statsCacheDir: File, val globalParams: Map<String, String>, val debugMode: Boolean, initNetworkManager: Boolean) {
    /**
     * Assigned once in init from initAndGet and may be null.
     */
    val jalreVik: IJalreVik?

    init {
        QyContext.bindContext(appContext)

        // NetworkLib is set up only when it is not yet initialized and the caller asks for it.
        // An existing configuration is never replaced.
        if (!NetworkLib.getInstance().initialized && initNetworkManager) {
            StatsLog.log("PingbackProxy", "initNetworkManager in muses by ${appContext.packageName}")

            val configItem = RequestConfig.ConfigItem()
            // The HTTP cache sits in a net-cache folder under statsCacheDir; the connection pool keeps
            // at most 8 and at least 4 connections.
            configItem.cacheDir = File(statsCacheDir, "net-cache")
            configItem.maxConnections = 8
            configItem.minConnections = 4

            val config = RequestConfig()
            config.item = configItem
            config.netConfig = HttpManager.InstanceHolder.RequestTracer

            // The config and converter are set on the instance before init(appContext) runs, so
            // initialization sees both.
            NetworkLib.getInstance().apply {
                this.config = config
                converter = RequestConverter()
            }.init(appContext)
        }

        val pingbackParameterDelegate = PingbackParameterDelegate(appContext)
        // The delegate supplies the u and p1 parameters; debug mode and QoS monitoring are
        // switched on and cloud control off whatever the debugMode argument says.
        val pingbackInit = PingbackInitializer(appContext, "muses", pingbackParameterDelegate)
            .setDebugMode(true).setMonitorQos(true).setCloudControl(false)
        // Each entry becomes a global extra parameter before initAndGet; an empty map adds none.
        globalParams.forEach { pingbackInit.addGlobalExtraParam(it.key, it.value) }
        jalreVik = pingbackInit.initAndGet()
        // debugMode only decides whether "muses" becomes the default business key here.
        if (debugMode) {
            PingbackGlobals.setDefaultBizKey("muses")
        }
        FingerPrintDelegate.getInstance().setFpConfig(appContext, FpConfigure.Builder()
            .fpDeviceInfo(PlayerSwitches())
            .asyncPost(FingerPrintHelper())
            .fingerPrintSp(FingerPrintSp())
            .fingerPrintLog(ChatSessionHelper())
            .build())
        // Requested only after setFpConfig, with no callback.
        FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(appContext, null)
        // Any Throwable from the key lookup or from start is swallowed, so this step never makes
        // construction fail.
        try {
            val bizKey = PingbackGlobals.getDefaultBizKey()
            JalreVikFactory.requireJalreVik(bizKey).start()
        } catch (t: Throwable) {}
    }
}
