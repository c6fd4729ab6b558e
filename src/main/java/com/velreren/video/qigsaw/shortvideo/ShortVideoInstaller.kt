/*
 * Routes an incoming launch to one of two plugin entrance activities, choosing by a registry JSON
 * taken from the launch intent. onCreate reads that JSON from the URI's pluginParams query first,
 * then from the reg_key or pluginParams extras, decoding it when needed. launchByRegJson parses
 * the JSON and starts either a host activity or the UGC plugin. If the plugin is missing, it
 * registers a PluginInstallObserver, starts a download and shows a loading dialog, and the
 * activity stays open until the observer finishes it. onDestroy unregisters that observer.
 */
package com.velreren.video.qigsaw.shortvideo

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ugc.util.decodeUrlOrNull
import app.ugc.util.log
import app.ugc.util.nullIfBlank
import intents.IntentUtils
import org.json.JSONObject
import org.velreren.basecore.widget.tips.SmallLoadingDialog
import org.velreren.video.module.api.plugincenter.IPluginCenterApi
import org.velreren.video.module.plugincenter.exbean.OnLineInstance
import org.velreren.video.module.plugincenter.exbean.PluginObserver
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState
import org.velreren.video.module.plugincenter.exbean.state.InstalledState
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.annotation.RouterMap
import org.velreren.video.router.registry.RegistryJsonUtil
import java.lang.ref.WeakReference
import app.display.OrientationCompat

@RouterMap("iqiyi://router/shortvideo/main_entrance")
class ShortVideoInstaller : ComponentActivity() {

    private val pluginCenterApi: IPluginCenterApi by lazy {
        ModuleManager.getModule("plugincenter", IPluginCenterApi::class.java)
    }

    private var pluginObserver: PluginInstallObserver? = null
    private var loadingDialog: SmallLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The JSON is read before super.onCreate. The URI query wins over extras, reg_key wins
        // over pluginParams, and blank values count as absent.
        val regJson = intent?.let { launchIntent ->
            takeRegJsonFromUri(launchIntent)
                ?: (IntentUtils.getStringExtra(launchIntent, "reg_key")?.nullIfBlank()
                    ?: IntentUtils.getStringExtra(launchIntent, "pluginParams")?.nullIfBlank())
                    ?.let { extraJson ->
                        // Extras may still carry a URL-encoded JSON
                        if (extraJson.contains("%")) {
                            Log.w(
                                "ugc-baseline",
                                "ShortVideoInstaller takeRegJsonFromExtra, encoded JSON: $extraJson"
                            )
                            // A "%" anywhere in the extra is taken as a sign of encoding, and the
                            // decoded result replaces it; a null result leaves regJson null, so
                            // launchByRegJson finishes the activity.
                            extraJson.decodeUrlOrNull()
                        } else {
                            extraJson
                        }
                    }
        }

        super.onCreate(savedInstanceState)
        OrientationCompat.setRequestedOrientationCompat(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            this
        )

        // FIRST_LAUNCH is shared by every instance in the process. Only the first onCreate
        // launches at once; later instances wait in launchWhenResumed until the activity is
        // resumed.
        if (FIRST_LAUNCH) {
            FIRST_LAUNCH = false
            launchByRegJson(regJson)
        } else {
            lifecycleScope.launchWhenResumed {
                launchByRegJson(regJson)
            }
        }
    }

    private fun takeRegJsonFromUri(intent: Intent): String? {
        val uri = intent.data
        log(TAG, "takeRegJsonFromUri, uri: $uri")
        // Opaque URIs are skipped because Uri.getQueryParameter throws
        // UnsupportedOperationException on them.
        val rawJson = uri?.takeUnless { it.isOpaque }
            ?.getQueryParameter("pluginParams")
            ?.nullIfBlank()
        // A null decode returns null, so the caller falls back to the extras.
        val decodedJson = rawJson?.decodeUrlOrNull() ?: return null
        // Falls back to the raw parameter when the decoded value is not valid JSON
        return runCatching { JSONObject(decodedJson) }.fold(
            onSuccess = { decodedJson },
            onFailure = { e ->
                Log.w("ugc-baseline", "ShortVideoInstaller takeRegJsonFromUri, invalid JSON", e)
                rawJson
            }
        )
    }

    private fun launchByRegJson(regJson: String?) {
        // Null or blank JSON closes the activity without starting anything.
        if (regJson.isNullOrBlank()) {
            finish()
            return
        }

        log(TAG, "launchDetailActivity, regJson: $regJson")

        if (regJson.isEmpty()) {
            finish()
            return
        }

        // If parse returns null, every null-safe biz_id check below is false and the UGC branch
        // runs.
        val registryBean = RegistryJsonUtil.parse(regJson)

        // biz_id 121 with sub id 32, 34, 35 or 37 goes to the time mailbox installer; for example,
        // 121 with sub id 33 goes to the UGC plugin.
        if ((registryBean?.biz_id == "121" && registryBean.biz_sub_id == "32") ||
            (registryBean?.biz_id == "121" && registryBean.biz_sub_id == "34") ||
            (registryBean?.biz_id == "121" && registryBean.biz_sub_id == "35") ||
            (registryBean?.biz_id == "121" && registryBean.biz_sub_id == "37")
        ) {
            log(TAG, "launchTimeMailboxPlugin, regJson: $regJson")
            val hostIntent = Intent()
            // setClassName with a Context resolves the class inside this app's own package.
            hostIntent.setClassName(this, "com.iqiyi.time.entrance.TimeMailboxInstaller")
            hostIntent.putExtra("reg_key", regJson)
            startActivity(hostIntent)
        } else {
            log(TAG, "launchUgcPlugin, regJson: $regJson")
            val intent = Intent()
            intent.setClassName(
                this,
                "com.velreren.shortvideo.module.entrance.UgcEntranceActivity"
            )
            intent.setPackage("com.velreren.shortvideo")
            intent.putExtra("reg_key", regJson)

            // The observer is registered before downloadPlugin so that a state change during the
            // download reaches it. The field keeps the reference so onDestroy can unregister it.
            if (!pluginCenterApi.isPluginInstalled(UGC_PACKAGE)) {
                pluginObserver = PluginInstallObserver(this@ShortVideoInstaller, intent)
                pluginCenterApi.registerObserver(pluginObserver!!)
                pluginCenterApi.downloadPlugin(UGC_PACKAGE, "manually download")
                loadingDialog = SmallLoadingDialog(this@ShortVideoInstaller, "正在全力加载" + "…").also {
                    it.show()
                }
                // Stays open until the observer reports the download result
                return
            } else {
                pluginCenterApi.startPlugin(this, UGC_PACKAGE, intent)
            }
        }

        // Reached only after an immediate start; this activity has no screen of its own.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the plugin center from reporting to this activity after it is destroyed.
        pluginObserver?.run { pluginCenterApi.unregisterObserver(this) }
        pluginObserver = null
    }

    /**
     * Holds the activity weakly, so a registration that outlives it does not keep it in memory;
     * events that arrive after it is collected are ignored.
     */
    private class PluginInstallObserver(
        activity: ShortVideoInstaller,
        private val intent: Intent,
    ) : PluginObserver {

        private val activityRef: WeakReference<ShortVideoInstaller> =
            WeakReference(activity)

        override fun careAbout(instance: OnLineInstance?): Boolean {
            // Null or blank package names are rejected before comparing with UGC_PACKAGE.
            val packageName = instance?.packageName?.nullIfBlank() ?: return false
            return packageName == UGC_PACKAGE
        }

        override fun onPluginStateChanged(instance: OnLineInstance?) {
            val activity = activityRef.get() ?: return
            val pluginState = instance?.mPluginState ?: return
            // Only the installed and download-failed states act; every other state falls through
            // the when and changes nothing.
            when (pluginState) {
                is InstalledState -> {
                    activity.pluginCenterApi.startPlugin(activity, UGC_PACKAGE, intent)
                    activity.loadingDialog?.cancel()
                    activity.finish()
                }

                is DownloadFailedState -> {
                    // After a failed download, nothing is launched.
                    activity.loadingDialog?.cancel()
                    activity.finish()
                }
            }
        }
    }

    companion object {
        private const val TAG = "ShortVideoInstaller"
        private const val UGC_PACKAGE = "com.velreren.shortvideo"
        /**
         * Set to false by the first onCreate and never set back.
         */
        private var FIRST_LAUNCH = true
    }
}
