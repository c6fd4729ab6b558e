/*
 * Sets up the WebView layer for the app as a startup task. doTask registers JS bridge handlers
 * once each, installs WebView delegates and, on Android 8.0–8.1, clears the WebView cache after a
 * client version change. In non-main processes it syncs login cookies, and last it installs a
 * WebKeyMapLoader as the config source. WebviewTaskRegistrar schedules this task only in the main
 * process, after the switch-center task. It also schedules the resource task and sets the
 * on-demand initializer in every process.
 */
package config.model

import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.passport.sync.CookieSync
import app.passport.sync.UserChangeTracker
import app.passport.trace.LoginHelper
import app.webbridge.WebBridgeHelper
import app.mellabex.UserAgentDelegate
import app.webview.WebViewOnDemandInitializer
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.VideoApplication
import com.iqiyi.webcontainer.dependent.DelegateUtil
import com.iqiyi.webcontainer.dependent.impl.QYWebDependentDelegateImp
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent
import com.velreren.baselib.utils.StringUtils
import config3.ConfigManager
import debug.DebugLog
import inittask.BaseInitTask
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.velreren.basecore.io.FileUtils
import app.zaldaza.ExceptionUtils2
import org.velreren.context.QyContext
import org.velreren.video.module.api.ISplashScreenApi
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import process.ProcessUtils
import app.jsbridge.JsBridgeActions
import app.jsbridge.JsBridgeConstants
import ad.delivery.WebFusionSwitch
import web.bridge.BridgeFlags
import web.bridge.OaidBridge
import web.bridge.ResultEventBridge
import web.bridge.WebLogBridge
import app.splash.SplashScreenApiWrapper

class WebviewInitTask(application: Application, taskName: String, taskId: Int) : BaseInitTask(application, taskName, taskId) {
    override fun doTask() {
        DebugLog.debug("WebviewInitTask", "doTask")

        // The global flag keeps bridge handlers from being registered twice when another path has
        // already done it.
        if (!WebBridgeHelper.bridgeRegistered) {
            WebBridgeHelper.Holder.INSTANCE.registerBridgeHandlers()
        }

        DelegateUtil.getInstance().setDelegate(UserAgentDelegate())

        // 注册自定义 WebView 桥接指令
        if (!BridgeFlags.enabled) {
            // The flag is set before registering, so a later doTask skips all three registrations.
            BridgeFlags.enabled = true
            QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_LITE_WEBVIEW_XLOG_INFO_WRITE", WebLogBridge())
            QYWebviewCoreBridgerAgent.shareIntance().register("JSBRIDGE_LITE_NATIVEID", OaidBridge())
            val agent = QYWebviewCoreBridgerAgent.shareIntance()
            JsBridgeActions.getInstance()
            agent.register(
                JsBridgeConstants.BRIDGE_PREFIX + "CLOSE_PAGE",
                ResultEventBridge()
            )
        }

        // 兼容修复：Abi64WebViewCompat
        val sdkVersion = Build.VERSION.SDK_INT
        // Covers API levels 26 and 27 inclusive; other versions skip the cache reset.
        if (sdkVersion in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) {
            run compat@{
                val context = QyContext.getAppContext()
                val preferences = context.getSharedPreferences("webview_cache_flag", Context.MODE_PRIVATE)
                val lastVersion = preferences.getString("clear_webview_cache", null)

                // On the first run no version is stored yet, so the current one is saved and the
                // code falls through to clearing the cache.
                if (lastVersion == null) {
                    LoginHelper.logInfo("Abi64WebViewCompat", "lastVersion == null")
                    preferences.edit().putString("clear_webview_cache", QyContext.getClientVersion(context)).apply()
                } else {
                    val currentVersion = QyContext.getClientVersion(context)
                    LoginHelper.logInfo(
                        "Abi64WebViewCompat",
                        "currentVersion == $currentVersion，lastVersion == $lastVersion"
                    )
                    // The current version is stored before comparing, so the next launch compares
                    // against it.
                    preferences.edit().putString("clear_webview_cache", QyContext.getClientVersion(context)).apply()
                    // Returns early only when the version is known and unchanged; for example,
                    // stored 1.0 with current 1.1 still clears the cache, and so does an empty
                    // current version.
                    if (!StringUtils.isEmpty(currentVersion) && lastVersion == currentVersion) {
                        return@compat
                    }
                }
                // Clears Chromium's own preferences and deletes the app_webview data directory, so
                // WebView rebuilds its state on the next use.
                context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply()
                val webview = File(context.dataDir.toString() + File.separator + "app_webview")
                FileUtils.deleteFiles(webview)
            }
        }

        // 设置全局代理（业务侧）
        DelegateUtil.getInstance().setDelegate(QYWebDependentDelegateImp())
        DelegateUtil.getInstance().setQYBaseLineBusinessDelegate(SplashScreenApiWrapper().apply {
            this.splashScreen = ModuleManager.getModule("splash_screen", ISplashScreenApi::class.java)
        })

        // 非主进程：跨进程 Cookie 同步
        if (!QyContext.isMainProcess(QyContext.getAppContext())) {
            // The process check is repeated inside the try, so any failure is reported through
            // ExceptionUtils2 and the config step at the end still runs.
            try {
                val context = QyContext.getAppContext()
                if (!QyContext.isMainProcess(context)) {
                    val syncCookieSubprocess = WebFusionSwitch.getWebviewSwitchValue("web_sync_cookie_subprocess")
                    // Sync runs unless the switch is exactly "0", including when the switch
                    // returns null.
                    if ("0" != syncCookieSubprocess) {
                        val passportApi = ModuleManager.getModule("passport", IPassportApiV2::class.java)
                        CookieSync.syncCookies(context, passportApi, false)
                        UserChangeTracker(context, passportApi)
                    }
                }
            } catch (throwable: Exception) {
                ExceptionUtils2.reportException(throwable)
            }
        }

        // The config manager gets a loader whose key map is built on the first getKeys call, not
        // here.
        ConfigManager.getInstance().config = WebKeyMapLoader()
    }

    /**
     * Maps config names to the keys they are stored under, building the map once and caching it in
     * keyMap.
     */
    class WebKeyMapLoader {
        @JvmField
        val keyMap = HashMap<String, String>()

        fun getKeys(): ArrayList<String> {
            loadKeyMap()
            return ArrayList<String>(keyMap.keys)
        }

        fun loadKeyMap() {
            // The map is cached only once it has content; if parsing gives no valid pairs, the map
            // stays empty and the next call parses again.
            if (keyMap.isNotEmpty()) return

            var customKeyMaps: JSONArray? = null

            try {
                // If parsing fails, customKeyMaps stays null and the fixed defaults below are used
                // instead.
                customKeyMaps = JSONArray("")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (customKeyMaps != null) {
                for (i in 0 until customKeyMaps.length()) {
                    // Each element must be a "name,key" string: "a,b" maps a to b, while "a,b,c"
                    // and "a," (trailing empty part dropped, leaving one) are skipped.
                    val keyMapPair = customKeyMaps.optString(i)
                    if (TextUtils.isEmpty(keyMapPair)) continue
                    val names: Array<String> = keyMapPair.split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (names.size == 2) keyMap[names[0]] = names[1]
                }
                DebugLog.debug("WebviewInitTask", "customKeyMaps is \n$keyMap")
            } else {
                // Default mapping: some names map to themselves and others to a key with an _nc_
                // prefix.
                keyMap["app_white_list"] = "app_white_list"
                keyMap["web_convert_native_video"] = "_nc_web_convert_native_video"
                keyMap["web_wake_while_list"] = "_nc_web_wake_while_list"
                keyMap["native_api_white_list"] = "_nc_native_api_white_list"
                keyMap["native_api_black_list"] = "_nc_native_api_black_list"
                keyMap["native_api_white_list_new"] = "native_api_white_list_new"
                keyMap["native_api_black_list_new"] = "native_api_black_list_new"
                keyMap["web_load_url_list"] = "_nc_web_load_url_list"
                keyMap["adDownloadTimes"] = "adDownloadTimes"
                keyMap["webview_timing"] = "webview_timing"
                keyMap["web_timing_rate"] = "web_timing_rate"
            }
        }
    }

    object WebviewTaskRegistrar {
        @JvmStatic
        fun registerTasks(context: VideoApplication) {
            // The task is created in every process but executed below only in the main process.
            val task = WebviewInitTask(context, "WebviewInitTask", R.id.task_main_app_init_webview)

            val resTask = WebviewResTask(context, "WebviewResTask", R.id.task_main_app_webview_res)
            DebugLog.debug("WebviewResTask", "registerTask main=" + ProcessUtils.isMainProcess())
            // In the main process the resource task waits for the main-page-shown event, with a
            // 10000 ms timeout.
            if (ProcessUtils.isMainProcess()) {
                resTask.dependOn(R.id.event_main_page_show)
                resTask.timeoutMs = 10000
                resTask.execute()
            } else {
                resTask.execute() // 非主进程立即启动
            }

            DebugLog.debug("WebviewInitTask", "registerTask")
            // Init runs only after the switch-center task, which the fusion switches read in
            // doTask may rely on.
            if (ProcessUtils.isMainProcess()) {
                task.dependOn(R.id.task_app_init_switch_center)
                task.execute()
            }

            // 设置按需初始化回调，防止 WebView 在初始化前被访问
            DebugLog.debug("WebviewInitTask", "Set WebView on-demand initializer to ensure WebkitInitTask executed before use.")
            // Set in every process, including those where the init task is never executed.
            WebViewOnDemandInitializer.initializer = WebviewInitCallback()
        }
    }

    companion object {
        const val STABILITY: Int = 0
    }
}
