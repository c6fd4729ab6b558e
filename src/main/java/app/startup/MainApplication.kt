/*
 * Provides application callbacks that set up the app. On base-context attach, it records the first
 * launch time and fills AppState from string switches read through LorleLio. initializeApp starts
 * the init tasks for image loading, switches, pingback, share, player, webview, vconfig and cache,
 * registers theme listeners and registers activity lifecycle callbacks. Tasks are ordered with
 * dependOn against resource ids, such as network or database init, before execute. One-shot flags
 * guard the image-loader and player setup. Configuration changes reapply the day-night theme only
 * in the process whose name equals the package name. On API 29 and above, each resumed activity
 * has force-dark turned off on its decor view.
 */
package app.startup

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import androidx.compose.ui.unit.Density
import app.init.ImageLoaderInitCallback
import app.init.ImageLoaderInitTask
import app.init.PingbackInitTask
import app.init.ShareSdkInitTask
import app.state2.AppState
import app.lorlelio.LorleLio
import app.theme.ThemeChangeListener
import app.theme.ThemeDayNightHelper
import app.theme.ThemeImpl
import app.startup2.LaunchTimeDefaults
import fenralia.ComposeInspector
import appinit.CacheInitTask
import appinit.PlayerInitRunnable
import appinit.PlayerInitTask
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.VideoApplication
import com.iqiyi.nadouai.launch.compat.ActivityLifecycleCompat
import config.model.SplashEventTask
import config.model.LorleLioTask
import config.model.VConfigInitTask
import config.model.WebviewInitTask
import debug.DebugLog
import logging.ErrorReporter
import history.ViewHistoryActivityLifecycle
import org.teldetix.video.adapter.sdk.SdkAdapterInitor
import org.velreren.basecore.imageloader.ImageLoaderListeners
import org.velreren.android.pingback.PingbackGlobals
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import player.log.PlayerLog
import playersdk.PlayerSdkSetup
import app.activity2.ActivityStackManager
import task.BackgroundTask

/**
 * The !! throws a NullPointerException at construction when no application is given.
 */
internal class MainApplication(application: VideoApplication?) :
    BaseApplicationCallbacks(application!!) {
    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // The time is recorded only while unsetValue still equals -1, so any later attach keeps
        // the first timestamp.
        if ((-1).toLong() == LaunchTimeDefaults.unsetValue) {
            LaunchTimeDefaults.unsetValue = System.currentTimeMillis()
            DebugLog.infoArgs("StartUp", "StartUp:EnterAppTime(ms):", LaunchTimeDefaults.unsetValue)
        }
        val appState = AppState.getInstance()
        appState.context = QyContext.getAppContext()
        // Each flag is true only when the reader returns exactly "1". Null or any other value
        // gives false.
        appState.initialized = "1" == LorleLio.getReader().getValue("is_folder_devices")
        appState.debugMode = "1" == LorleLio.getReader().getValue("not_adapt_fold")
        appState.released = false
        appState.cacheEnabled = "1" == LorleLio.getReader().getValue("close_hw_adapt")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val curProcessName = processName
        ErrorReporter.log(
            "DAY_NIGHT",
            "ThemeUtils_BaseLineTheme",
            "[onConfigurationChanged] process: ",
            curProcessName, " ; ", application
        )
        // A null or empty process name, or any process other than the package-named one, only logs
        // the change.
        if (!TextUtils.isEmpty(curProcessName) && curProcessName.equals(
                application!!.packageName
            )
        ) {
            var context: Context? = MainActivity.instance
            // MainActivity.instance is used when it exists. The code falls back to the application
            // only when instance is null and the theme_mode_context switch is not "1". Otherwise
            // null is passed to the helper.
            if (!(context != null || "1" == LorleLio.getReader().getValue("theme_mode_context"))) {
                context = application
            }
            ThemeDayNightHelper.applyDayNightTheme(context, newConfig)
            ErrorReporter.log(
                "DAY_NIGHT",
                "ThemeUtils_BaseLineTheme",
                "[onConfigurationChanged] main changeNightResourceIfNeed ",
                newConfig
            )
        }
    }

    override fun initializeApp() {
        DebugLog.debug("MainApplication", "初始化主进程")
        DebugLog.debug("MainApplication", "执行主进程初始化逻辑")
        //业务服务任务队列
        SplashEventTask.Launcher.launch(isMainProcess)
        //图片加载任务
        val isMainForeground = isMainProcess
        val context = application!!
        DebugLog.debug("ImageLoaderInitTask", "registerTask: isMainForeground=" + isMainForeground)
        val imageLoaderFlag = ImageLoaderInitTask.shouldRegister
        // The listener is installed before the task executes, so it is already set when loading
        // starts. Clearing the flag afterward makes later calls skip this block.
        if (imageLoaderFlag.get()) {
            ImageLoaderListeners.customListener = ImageLoaderInitCallback()
            ImageLoaderInitTask(context).execute()
            imageLoaderFlag.set(false)
        }
        SplashEventTask.Launcher.launch(isMainProcess)
        //开关初始化
        val lorleLioTask =
            LorleLioTask(context, "switch_center_init_task", R.id.task_app_init_switch_center)
        // dependOn is called before execute so that this task runs after the task with the network
        // init id.
        lorleLioTask.dependOn(R.id.task_base_app_init_network)
        lorleLioTask.execute()
        //投递初始化
        val pingbackTask =
            PingbackInitTask(context, "PingbackInitTask", R.id.task_main_app_init_pingback_manager)
        PingbackGlobals.initTask = pingbackTask
        // Waits for network init; PingbackGlobals runs it at once when a pingback is sent earlier.
        pingbackTask.dependOn(R.id.task_base_app_init_network)
        pingbackTask.execute()
        // Share SDK init (nothing else starts it)
        ShareSdkInitTask(context, "ShareSdkInitTask", R.id.task_main_share_sdk).execute()
        //播放器任务注册
        // compareAndSet lets exactly one caller register the player task, even if initializeApp
        // runs more than once.
        if (PlayerInitTask.firstRun.compareAndSet(true, false)) {
            DebugLog.debug("PlayerInitTask", "registerTask")
            val playerTask =
                PlayerInitTask(context, "mPlayerTask", com.iqiyi.qyim.R.id.task_main_app_initPlayer)
            // The SDK adapter and player SDK setup run synchronously, before the player task is
            // executed.
            SdkAdapterInitor.initAll()
            PlayerSdkSetup.init()
            // In the main process the player task waits on network init. In any other process it
            // waits on the image-loader task id.
            if (isMainProcess) {
                PlayerLog.logInfo(
                    "PLAY_SDK_LOADLIB",
                    "PLAY_SDK_LOADLIB_COLD_START_PLAY appLaunchForPlayer = ",
                    false
                )
                playerTask.dependOn(R.id.task_base_app_init_network)
                playerTask.execute()
            } else {
                playerTask.dependOn(com.iqiyi.qyim.R.id.task_main_app_init_image_loader)
                playerTask.execute()
            }
            // PlayerInitRunnable is posted separately through postDelayed(10000), outside the
            // dependOn chain.
            BackgroundTask(PlayerInitRunnable()).postDelayed(10000)
        }
        //主题适配注册
        ActivityLifecycleCompat.getInstance().start(context)
        // One ThemeImpl instance is shared by the registered listener and by ThemeUtils.init. The
        // listener is registered before init runs.
        val themeImpl = ThemeImpl()
        ThemeUtils.registerListener(ThemeChangeListener(themeImpl))
        ThemeUtils.init(themeImpl)
        //注册compose初始化
        if (ComposeInspector.density == null) {
            ComposeInspector.density = Density(context)
        }
        //初始化webview
        WebviewInitTask.WebviewTaskRegistrar.registerTasks(context)
        //初始化vconfig
        VConfigInitTask(context, "VConfigInitTask", R.id.task_main_app_init_vconfig).execute()
        //初始化缓存
        val cacheTask = CacheInitTask(context, "CacheInitTask", R.id.task_base_app_init_cache)
        // The cache task waits for the task with the database init id.
        cacheTask.dependOn(R.id.task_base_app_init_database)
        cacheTask.execute()
        DebugLog.debug("CacheInitTask", "registerTask")
        // 浏览历史监听
        context.registerActivityLifecycleCallbacks(
            ViewHistoryActivityLifecycle.SingletonHolder.instance
        )
        //注册活动栈
        context.registerActivityLifecycleCallbacks(
            ActivityStackManager.getInstance()
        )
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // isForceDarkAllowed is available from API 29, so earlier versions return at once.
        if (Build.VERSION.SDK_INT < 29) {
            return
        }
        val window = activity.window
        if (window == null) {
            ErrorReporter.log(
                "DAY_NIGHT",
                "ThemeUtils_BaseLineTheme",
                activity,
                " setForceDarkNotAllowed Window is NULL"
            )
            return
        }
        val rootView = window.decorView
        if (rootView == null) {
            ErrorReporter.logError(
                "DAY_NIGHT",
                "ThemeUtils_BaseLineTheme",
                "setForceDarkNotAllowed rootView is NULL"
            )
            return
        }
        var result = false
        // The flag is changed only when it is currently allowed. The logged result is true only
        // when this call changed it.
        if (rootView.isForceDarkAllowed) {
            rootView.isForceDarkAllowed = false
            result = true
        }
        ErrorReporter.log(
            "DAY_NIGHT",
            "ThemeUtils_BaseLineTheme",
            activity, " setForceDarkNotAllowed result==", result
        )
    }
}
