package app.startup

import android.os.Handler
import app.crash.NotificationCrashGuard
import app.zaldaza.ExceptionUtils2
import app.download4.DownloadInitializer
import download3.DownloadTaskManager
import app.util.DebugLogCleaner
import app.heapdump.HeapFileManager
import com.iqiyi.nadouai.VideoApplication
import com.velreren.baselib.utils.FileLogUtils
import danmaku.guide.RouterTableInitializer
import debug.DebugLog
import network2.NetworkChangeReceiver
import org.velreren.basecore.storage.StorageCheckor

/**
 * Application initialization handler
 *
 * Configures application-wide settings and components during startup:
 * - Storage scanning exclusions
 * - Download system initialization
 * - Main thread Handler callback hook
 * - Logging configuration
 * - Network monitoring registration
 */
class StartupInitializer(application: VideoApplication) : BaseApplicationCallbacks(application) {

    /**
     * Perform all application initialization tasks
     */
    override fun initializeApp() {
        // Configure storage scanning to exclude these device models
        val excludedDevices = ArrayList<String>()
        excludedDevices.add("T9000")
        excludedDevices.add("M10")
        excludedDevices.add("F999")
        excludedDevices.add("X10")
        excludedDevices.add("F1")
        excludedDevices.add("XTC888")
        // SD card scanning is turned off on the device models listed above.
        StorageCheckor.setDisableScanSDCards(application, excludedDevices)

        // Initialize download subsystem
        val downloadInit = DownloadInitializer(application)
        downloadInit.initDownloadSwitches()

        // Wrap the main thread Handler's callback with a custom one
        try {
            // The ActivityThread is looked up only when it is not cached on
            // NotificationCrashGuard; later calls reuse it.
            if (NotificationCrashGuard.handler == null) {
                try {
                    val activityThreadClass = Class.forName("android.app.ActivityThread")
                    var obj: Any? = null

                    // Try to get the current ActivityThread
                    try {
                        // The static sCurrentActivityThread field is tried first; any reflection
                        // failure falls through to the ThreadLocal.
                        val sCurrentActivityThread = activityThreadClass.getDeclaredField("sCurrentActivityThread")
                        sCurrentActivityThread.isAccessible = true
                        obj = sCurrentActivityThread.get(null)
                    } catch (e: Exception) {
                        // Ignore and fall back to the ThreadLocal
                    }

                    // If not found, try getting from ThreadLocal
                    if (obj == null) {
                        // A ThreadLocal only returns a value on the thread it was set on, so this
                        // fallback can yield null, and then no hook is installed.
                        val sThreadLocal = activityThreadClass.getDeclaredField("sThreadLocal")
                        sThreadLocal.isAccessible = true
                        val threadLocal = sThreadLocal.get(null) as ThreadLocal<*>
                        obj = threadLocal.get()
                    }

                    // A null result leaves the check above true, so a later call retries the
                    // lookup.
                    NotificationCrashGuard.handler = obj
                } catch (e: Exception) {
                    ExceptionUtils2.report(e)
                }
            }

            val activityThread = NotificationCrashGuard.handler
            if (activityThread != null) {
                // Get main handler and inject custom callback
                val getHandlerMethod = activityThread.javaClass.getDeclaredMethod("getHandler")
                getHandlerMethod.isAccessible = true
                val mainHandler = getHandlerMethod.invoke(activityThread) as Handler

                val callbackField = android.os.Handler::class.java.getDeclaredField("mCallback")
                callbackField.isAccessible = true
                // Any callback already installed is passed to the guard as its delegate rather
                // than dropped.
                val existingCallback = callbackField.get(mainHandler)

                // Create custom callback that wraps existing one
                val customCallback = NotificationCrashGuard.NotificationMessageCallback()
                if (existingCallback != null && existingCallback is Handler.Callback) {
                    customCallback.delegate = existingCallback
                }

                // Replace the callback
                val replaceCallback = android.os.Handler::class.java.getDeclaredField("mCallback")
                replaceCallback.isAccessible = true
                // Handler.dispatchMessage consults mCallback before handleMessage for messages
                // without their own Runnable, so the guard sees those main-thread messages first.
                replaceCallback.set(mainHandler, customCallback)
            }
        } catch (e: Exception) {
            // Any reflection failure is reported, and startup continues without the hook.
            ExceptionUtils2.report(e)
        }

        // Set custom file manager and configure logging
        FileLogUtils.fileManager = HeapFileManager()
        DebugLog.setEnabled(false)

        DebugLog.debug("nativeLog", "checkIsOpenDebug > isDebug = ${DebugLog.enabled}")

        val logCleaner = DebugLogCleaner(application)
        logCleaner.doTask()

        // Register network change receiver
        val networkMonitor = NetworkChangeReceiver.getInstance(application)
        networkMonitor.registerCallback(NoOpCallback())

        // Setup download listener with router initializer
        val routerInit = RouterTableInitializer()
        // Set under the DownloadTaskManager class lock, so code that synchronises on the same
        // class sees the listener.
        synchronized(DownloadTaskManager::class.java) {
            DownloadTaskManager.downloadListener = routerInit
        }
    }
}
