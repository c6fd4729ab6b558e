package com.iqiyi.nadouai

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import app.init.CrashReporterTask
import app.init.DatabaseInitTask
import app.init.NetworkInitTask
import app.init.RouterInitTask
import app.startup.BaseApplicationCallbacks
import app.startup.DefaultAppInit
import app.startup.MainApplication
import app.startup.StartupInitializer
import app.startup.WebViewAppInit
import org.velreren.context.QyContext
import process.ProcessUtils

/**
 * The app's Application. It binds the app context, then hands its life to the init of the
 * process it runs in: the main process (named like the package), a WebView process, or any other.
 */
class VideoApplication : Application() {

    private lateinit var appInit: BaseApplicationCallbacks
    private lateinit var processName: String

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        QyContext.bindContext(this)
        processName = ProcessUtils.getCurrentProcessName(this)
        appInit = when {
            processName == packageName -> MainApplication(this)
            processName.contains("webview") -> WebViewAppInit(this)
            else -> DefaultAppInit(this)
        }
        appInit.onBaseContextAttached(base)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(appInit)
        StartupInitializer(this).initializeApp()
        // The base tasks of every process; the process's own tasks depend on their ids.
        CrashReporterTask(this, processName, processName == packageName).execute()
        NetworkInitTask(this, processName).execute()
        DatabaseInitTask(this, "DatabaseInitTask", R.id.task_base_app_init_database).execute()
        RouterInitTask(this, "RouterInitTask", R.id.task_base_app_init_router).execute()
        appInit.initializeApp()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appInit.onConfigurationChanged(newConfig)
    }
}
