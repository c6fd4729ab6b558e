/*
 * Configures the shared QYCrashReporter singleton for the current process during start-up, then
 * hooks the activity thread's handler. The task first gives the reporter its context, process name
 * and a callback holder. Unless the "xcrash_disable" preference is set, it loads the ANR, block
 * and native-thread settings from the "crash_reporter" preferences into the reporter's fields. It
 * then copies those fields into an AppConfig, which goes to ConfigCenter.init and
 * QYCrashReporter.applyConfig. In the main process it then schedules the block-monitor printer on
 * the main looper. The final handler hook runs whether reporting is disabled or not.
 */
package app.init

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import apm.monitor2.ApmConfigManager
import app.zaldaza.AddPrinterTask
import app.zaldaza.ExceptionUtils2
import app.zaldaza.LooperTask
import app.zaldaza.MultiTask
import app.zaldaza.PrinterMux
import app.zaldaza.SharedPrefsHelper
import app.compat2.ActivityRedirectHook
import app.crash.CrashHandlerInstaller
import app.crash.config.AppConfig
import app.crash.task.ConfigCenter
import app.crash.sampler.DeviceInfo
import app.crash.sampler.SamplerUtils
import inittask.BaseInitTask
import com.iqiyi.nadouai.VideoApplication
import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter
import debug.DebugLog
import org.velreren.context.QyContext

/**
 * processName decides later whether the main-thread block monitor is set up; isHost is only
 * logged.
 */
class CrashReporterTask(context: VideoApplication, @JvmField val processName: String, private val isHost: Boolean) : BaseInitTask(context, "CrashReporterTask") {
    override fun doTask() {
        val processName = this.processName
        DebugLog.debug(TAG, "doTask: processName=$processName, isHost=$isHost")
        val reporter = QYCrashReporter.getInstance()
        val context = this.application
        // A single listener bound to this task, handed to the CrashInfoCollector built further
        // down.
        val listeners = arrayOf<QYCrashReporter.CrashListener>(CrashReporterListener(this))
        // The holder wraps this task and becomes the reporter's mCallback.
        val callback = ValueHolder()
        callback.value = this
        // Falls back to the application object itself when applicationContext is null.
        val applicationContext = context.applicationContext ?: context
        reporter.context = applicationContext
        reporter.mProcessName = processName
        reporter.mCallback = callback
        // When this flag is true, every reporter setting below is skipped and only the handler
        // hook at the end runs.
        if (SharedPrefsHelper.getBoolean(applicationContext, "xcrash_disable", false, "crash_reporter")) {
            DebugLog.info("xcrash.QYCrashReporter", "xcrash disabled")
            reporter.mDisabled = true
        } else {
            DebugLog.info("xcrash.QYCrashReporter", "xcrash enabled")
            if (reporter.context != null) {
                // Each read passes the reporter's current field as the default, so a missing key
                // keeps the value the reporter already had.
                reporter.mAnrSwitch = SharedPrefsHelper.getInt(reporter.context, "anrSwitch", reporter.mAnrSwitch, "crash_reporter")
                reporter.mBlockSwitch = SharedPrefsHelper.getInt(reporter.context, "blockSwitch", reporter.mBlockSwitch, "crash_reporter")
                reporter.mBlockMaxCountDay = SharedPrefsHelper.getInt(reporter.context, "block_maxcount_day", reporter.mBlockMaxCountDay, "crash_reporter")
                reporter.mBlockPostWhitelist = SharedPrefsHelper.getString(reporter.context, "block_post_whitelist", reporter.mBlockPostWhitelist, "crash_reporter")
                reporter.mBlockThreshold = SharedPrefsHelper.getInt(reporter.context, "block_threshold", reporter.mBlockThreshold, "crash_reporter")
                reporter.mBlockThresholdHigh = SharedPrefsHelper.getInt(reporter.context, "block_threshold_high", reporter.mBlockThresholdHigh, "crash_reporter")
                reporter.mNativeOtherThreadFlag = SharedPrefsHelper.getInt(reporter.context, "nOthThdFlag", reporter.mNativeOtherThreadFlag, "crash_reporter")
                reporter.mNativeOtherThreadLimit = SharedPrefsHelper.getInt(reporter.context, "nOthThdLimit", reporter.mNativeOtherThreadLimit, "crash_reporter")
                reporter.mNativeOtherThreadWhitelist = SharedPrefsHelper.getString(reporter.context, "nOthThdWlB64", reporter.mNativeOtherThreadWhitelist, "crash_reporter")
                val bizErrorSampleRate = SharedPrefsHelper.getString(reporter.context, "biz_error_sr", "0.0", "crash_reporter")
                val installer = ConfigCenter.getInstance()
                try {
                    // A biz error is reported when a draw in [0, denominator) is below the numerator.
                    val rates = SamplerUtils.parseSampleRate(bizErrorSampleRate)
                    installer.sampleThreshold = rates[0]
                    installer.sampleRange = rates[1]
                } catch (e: Throwable) {
                    // A parse failure is only printed, and ConfigCenter's sample threshold and
                    // range keep their previous values.
                    e.printStackTrace()
                }
            }
            DebugLog.defaultBuffer.capacity = 200
            val huiduVersion = QyContext.getHuiduVersion()
            // A non-empty huidu version takes precedence over the client version.
            val version = if (TextUtils.isEmpty(huiduVersion)) QyContext.getClientVersion(context) else huiduVersion
            val whitelist = ArrayList<String>()
            val nativeOtherThreadWlArray: Array<String>?
            if (!TextUtils.isEmpty(reporter.mNativeOtherThreadWhitelist)) {
                // the whitelist is stored as Base64 entries separated by '|'
                val encodedItems = reporter.mNativeOtherThreadWhitelist.trim { it <= ' ' }.split("|")
                // Empty segments are skipped, so "A|B|" yields two candidates; an entry that fails
                // to decode is logged and dropped without affecting the others.
                for (item in encodedItems) {
                    if (!TextUtils.isEmpty(item)) {
                        try {
                            val decoded = String(Base64.decode(item.toByteArray(), Base64.DEFAULT))
                            if (!TextUtils.isEmpty(decoded)) {
                                whitelist.add(decoded)
                            }
                        } catch (e: Exception) {
                            DebugLog.debugFormat("xcrash.QYCrashReporter", e.toString())
                        }
                    }
                }
                // When nothing decoded, null is passed on instead of an empty array.
                if (whitelist.size > 0) {
                    nativeOtherThreadWlArray = whitelist.toTypedArray()
                    for (item in nativeOtherThreadWlArray) {
                        DebugLog.debugFormat("xcrash.QYCrashReporter", "nativeOtherThreadWlArray: $item")
                    }
                } else {
                    nativeOtherThreadWlArray = null
                }
            } else {
                nativeOtherThreadWlArray = null
            }
            DebugLog.debug("xcrash.QYCrashReporter", "mBlockPostWhitelist " + reporter.mBlockPostWhitelist)
            // Only the value 1 turns ANR on, while the native-other-thread flag below counts as on
            // for any positive value.
            val anrEnabled = reporter.mAnrSwitch == 1
            val reporterContext = reporter.context
            val isDebug = DebugLog.enabled
            val collector = CrashInfoCollector(reporter, listeners)
            val deviceInfo = app.util2.DeviceInfo.getDeviceInfo(QyContext.getAppContext())
            val blockSwitch = reporter.mBlockSwitch
            val blockThresholdHigh = reporter.mBlockThresholdHigh
            val blockMaxCountDay = reporter.mBlockMaxCountDay
            val blockPostWhitelist = reporter.mBlockPostWhitelist
            val blockThreshold = reporter.mBlockThreshold
            val nativeOtherThreadEnabled = reporter.mNativeOtherThreadFlag > 0
            val nativeOtherThreadLimit = reporter.mNativeOtherThreadLimit
            val deviceGradingSha1 = SharedPrefsHelper.getString(context, "SP_KEY_DOGS_RESULT_SHA1", "", "DeviceGrading")
            val apiGrayKey = SharedPrefsHelper.getString(reporter.context, "key_apigraykey", "", "launch_sharePreference")
            // DeviceInfo.getAppVersion is used only when both version sources were empty and the
            // reporter has a context.
            val appVersion = if (TextUtils.isEmpty(version) && reporterContext != null) DeviceInfo.getAppVersion(reporterContext) else version
            val config = AppConfig()
            // Fields not derived above are filled with empty strings, "0" for pluginMode and null
            // for extras.
            config.platform = ""
            config.userId = ""
            config.channel = ""
            config.processName = processName
            config.appVersion = appVersion
            config.pluginMode = "0"
            config.crashCollector = collector
            config.debug = isDebug
            config.deviceGradingSha1 = deviceGradingSha1
            config.apiGrayKey = apiGrayKey
            config.anrEnabled = anrEnabled
            config.patchId = ""
            config.pluginVersion = ""
            config.deviceInfo = deviceInfo
            config.extras = null
            config.abTest = ""
            config.customInfo = ""
            config.blockSwitch = blockSwitch
            config.blockThreshold = blockThreshold
            config.blockThresholdHigh = blockThresholdHigh
            config.blockMaxCountDay = blockMaxCountDay
            config.blockPostWhitelist = blockPostWhitelist
            config.nativeOtherThreadEnabled = nativeOtherThreadEnabled
            config.nativeOtherThreadLimit = nativeOtherThreadLimit
            config.nativeOtherThreadWhitelist = nativeOtherThreadWlArray
            // One failure here is reported and the task goes on. If init throws, the block
            // listener is never set, so the main-process step below skips the listener.
            try {
                ConfigCenter.getInstance().init(context, config)
                reporter.mBlockListener = ApmConfigManager.getInstance().looperPrinter
                QYCrashReporter.applyConfig(config)
            } catch (e: Throwable) {
                ExceptionUtils2.report(e)
            }
            val reporterProcessName = reporter.mProcessName
            // the block monitor only runs in the main process
            if (reporterProcessName != null && reporterProcessName == reporter.context.packageName) {
                val printerMux = PrinterMux.InstanceHolder.INSTANCE
                val blockListener = reporter.mBlockListener
                if (blockListener != null) {
                    // An earlier registration of the printer is removed on the main thread; it is
                    // added again below only while the block switch is on.
                    Handler(Looper.getMainLooper()).post(MultiTask(0, printerMux, blockListener))
                }
                // Only the value 1 switches the block monitor on; any other value leaves it at the
                // removal posted above.
                if (reporter.mBlockSwitch == 1) {
                    val listener = reporter.mBlockListener
                    // The enabled flag means LooperTask is scheduled once per mux, 5 s after the
                    // first enabling call.
                    if (!printerMux.enabled) {
                        printerMux.enabled = true
                        Handler(Looper.getMainLooper()).postDelayed(LooperTask(printerMux, 0), 5000L)
                    }
                    if (listener != null) {
                        // Both posts go to the main looper's queue in order, so the removal posted
                        // above runs before this add.
                        Handler(Looper.getMainLooper()).post(AddPrinterTask(printerMux, listener))
                    }
                }
            }
        }
        val ignoreRules = CrashHandlerInstaller.ignoreHandlers
        DebugLog.debug("CaughtAndIgnoreHandler", "init")
        val appContext = context.applicationContext
        // The hook's context falls back to the application object when applicationContext is null.
        ActivityRedirectHook.appContext = appContext ?: context
        // A failed hook is logged and printed and does not abort the task.
        try {
            ActivityRedirectHook.hookHandler()
            ActivityRedirectHook.log("hook ActivityThread.mH.mCallback success")
        } catch (e: Throwable) {
            ActivityRedirectHook.log("hook ActivityThread.mH.mCallback failed.")
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "CrashReporterTask"
    }
}
