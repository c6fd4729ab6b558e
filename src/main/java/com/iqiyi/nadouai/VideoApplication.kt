package com.iqiyi.nadouai

import android.app.Application
import android.content.Context
import android.content.res.Configuration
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

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        QyContext.bindContext(this)
        val processName = ProcessUtils.getCurrentProcessName(this)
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
        appInit.initializeApp()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appInit.onConfigurationChanged(newConfig)
    }
}
