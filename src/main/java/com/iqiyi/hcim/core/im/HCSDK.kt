/*
 * Singleton entry point that starts the IM stack from an Application or Context. The init
 * overloads reach initialize, which checks the config, derives the log tag, stores the config and
 * queues runInit on the executor. On that worker thread, initInBackground records the process name
 * and context, then initIm writes the host string and the config to preferences, starts quill, the
 * Connector and HCLogin, and finally the IMService is started. The config, context and two lazily
 * built executors are shared state, and fillStoreConfig can later restore the config from the JSON
 * that initConnector saved.
 */
package com.iqiyi.hcim.core.im

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import android.text.TextUtils

import app.common.AccountUtils
import app.common.ImLogger
import app.common.PrefsStore
import app.config.ConfigHolder
import app.lifecycle2.ActivityTracker

import com.iqiyi.hcim.connector.Connector
import com.iqiyi.hcim.constants.Business
import com.iqiyi.hcim.manager.HcimLog
import com.iqiyi.hcim.service.IMService

import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * IM入口类，
 * 需要在Application中初始化
 */
object HCSDK {
    /**
     * Replaced by initialize or fillStoreConfig; hasInit and the executor getter both read it.
     */
    var config: HCConfig = HCConfig()
        private set
    private var sdkProcessName: String? = null
    private var context: Context? = null
    private var executorField: ExecutorService? = null
    private var scheduledExecutorField: ScheduledExecutorService? = null

    /**
     * 初始化IM
     */
    @JvmStatic
    fun runInit(config: HCConfig, context: Context) {
        // Runs on the calling thread; initialize is what moves this work onto the executor.
        initInBackground(config, context)
    }

    /**
     * Returns the object itself so Java callers can use instance-style access.
     */
    @JvmStatic
    fun getInstance(): HCSDK {
        return this
    }

    @Deprecated("")
    @JvmStatic
    fun init(context: Context, config: HCConfig?) {
        initialize(context, config)
    }

    @JvmStatic
    fun init(application: Application, config: HCConfig?) {
        // The tracker is registered before initialization, so it sees activities even if the
        // background init fails.
        application.registerActivityLifecycleCallbacks(ActivityTracker)
        initialize(application.applicationContext, config)
    }

    private fun initConnector(context: Context, config: HCConfig) {
        // fillStoreConfig reads this value back with JSONObject and HCConfig.fromJson, so it is
        // only restorable if toString yields that JSON.
        PrefsStore.set(context, "hermes_config", config.toString())
        ConfigHolder.config.context = context
        Connector.INSTANCE.init(context, config.serviceName, config.debuggerEnable)
    }

    private fun initIm(context: Context, config: HCConfig) {
        val hostMap = config.hostMap
        // Writes the host string while holding the AccountUtils class lock.
        synchronized(AccountUtils::class.java) {
            // Each segment starts as "_" and gets the map value appended, so a missing key leaves
            // just "_"; for example, with only api = "a.com" the stored value is "_a.com:_:_".
            var kepler_hosts = "_"
            var conn_hosts = "_"
            var hist_hosts = "_"

            if (context != null && hostMap != null && !hostMap.isEmpty()) {
                if (hostMap.containsKey("api")) {
                    kepler_hosts += hostMap["api"]
                }

                if (hostMap.containsKey("connector")) {
                    conn_hosts += hostMap["connector"]
                }

                if (hostMap.containsKey("history")) {
                    hist_hosts += hostMap["history"]
                }
            }

            PrefsStore.set(context, "kepler_hosts", "$kepler_hosts:$conn_hosts:$hist_hosts")
        }

        val quill = HcimLog.quill

        // A failure in quill setup is only logged, so the connector and login below still
        // initialize.
        runCatching {
            // If reading serviceName throws, the tag falls back to the domain of Business.paopao.
            val tag = try {
                this.config!!.serviceName
            } catch (e: Exception) {
                Business.paopao.domain()
            }
            // Only the tag "lite" gets a non-zero epoch.
            val epoch  = if ("lite" == tag) 25000L else 0L
            quill.init(context, epoch)
        }.exceptionOrNull()?.let {
            ImLogger.errorWithThrowable("Q", "init", it)
        }

        // The connector is set up before HCLogin.
        this.initConnector(context, config)
        HCLogin.init(context, config.resource)
    }

    private fun initialize(context: Context, config: HCConfig?) {
        // A null config fails on the caller's thread before any state is changed.
        if (config == null) {
            throw NullPointerException("HCConfig is null")
        }
        var name = ""
        try {
            // The last dot-separated segment of the package name becomes the tag suffix, so
            // "com.example.app" gives the tag "IM-APP"; any failure keeps the default tag.
            val parts = context.packageName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            name = parts[parts.size - 1]
        } catch (e: Throwable) {
            // the log tag keeps its default
        }
        if (name.isNotBlank()) {
            ImLogger.tag = "IM-" + name.uppercase(Locale.getDefault())
        }
        // The config must be set before the executor is first read, because the getter takes the
        // config's handler when there is one.
        HCSDK.config = config
        executor.execute { runInit(config, context) }
    }

    /**
     * The executor is created lazily and without locking; a handler from the config takes the
     * place of the default cached pool.
     */
    val executor: ExecutorService
        get() {
            if (executorField == null) {
                val handler = config?.handler
                if (config == null || handler == null) {
                    executorField = Executors.newCachedThreadPool(object : ThreadFactory {
                        private val counter = AtomicInteger(0)
                        override fun newThread(runnable: Runnable): Thread {
                            // Pool statistics are logged every time the pool creates a new thread.
                            ImLogger.errorDeprecated(
                                "[KEPLER_TP_STANDARD] tasks = " + (executorField as ThreadPoolExecutor).taskCount
                                        + ", actives = " + (executorField as ThreadPoolExecutor).activeCount
                                        + ", largest pool size =" + (executorField as ThreadPoolExecutor).largestPoolSize,
                                null
                            )
                            // Thread names are numbered from 0 in creation order.
                            return Thread(runnable, "kepler-standard-" + counter.getAndIncrement())
                        }
                    })
                } else {
                    executorField = handler
                }
            }
            return executorField!!
        }

    private fun initInBackground(config: HCConfig, context: Context) {
        ImLogger.debug("HCSDK", "init, ver: v4.2.36(241205-0957)")


        sdkProcessName = config.processName
        ImLogger.debug("HCSDK", "init, process name: $sdkProcessName")
        HCSDK.context = context

        // Every throwable from initIm or the service start is caught and logged here, so
        // background init never throws out of this method.
        try {
            ImLogger.debug("[HCSDK] init, config: " + HCSDK.config!!.toString())

            this.initIm(context, HCSDK.config!!)
            this.startImService(context)
        } catch (e: Throwable) {
            ImLogger.errorDeprecated("[HCSDK] init", e)
        }
    }

    private fun startImService(context: Context) {
        ImLogger.debug("[HCSDK] start imservice: ", Process.myPid().toString() + " - " + Process.myTid())

        try {
            val intent = Intent(context, IMService::class.java)
            // A failed startService is only logged, so init still completes.
            context.startService(intent)
        } catch (e: Exception) {
            ImLogger.debug("[HCSDK] IMService isn't registered in androidManifest.")
            e.printStackTrace()
        }
    }

    /**
     * 从本地sp中还原config
     */
    fun fillStoreConfig(context: Context): Boolean {
        try {
            ImLogger.debug("[HCSDK] try to fillStoreConfig")
            // An empty or missing stored value returns false without changing the config.
            var value = PrefsStore.get(context, "hermes_config", "")
            if (TextUtils.isEmpty(value)) {
                return false
            } else {
                // The stored config replaces the current one; it returns true only if the restored
                // serviceName is non-empty, and any parse error returns false.
                config = HCConfig.fromJson(JSONObject(value))
                ImLogger.debug("[HCSDK] fillStoreConfig with sp.")
                value = config!!.serviceName
                return !TextUtils.isEmpty(value)
            }
        } catch (e: Exception) {
            ImLogger.errorDeprecated("[HCSDK] fillStoreConfig, error: " + e.message, null)
        }
        return false
    }

    val scheduledExecutor: ScheduledExecutorService
        get() {
            if (scheduledExecutorField == null) {
                // A scheduled pool with two core threads, also created lazily and without locking.
                scheduledExecutorField = Executors.newScheduledThreadPool(2, object : ThreadFactory {
                    private val counter = AtomicInteger(0)
                    override fun newThread(runnable: Runnable): Thread {
                        ImLogger.errorDeprecated("[KEPLER_TP_SCHEDULE] tasks = " + (scheduledExecutorField as ThreadPoolExecutor).taskCount
                                + ", actives = " + (scheduledExecutorField as ThreadPoolExecutor).activeCount
                                + ", largest pool size =" + (scheduledExecutorField as ThreadPoolExecutor).largestPoolSize, null)
                        return Thread(runnable, "kepler-scheduled-" + counter.getAndIncrement())
                    }
                })
            }
            return scheduledExecutorField!!
        }

    fun hasInit(): Boolean {
        // True once the current config has a non-empty serviceName.
        return !TextUtils.isEmpty(config!!.serviceName)
    }

    /**
     * Exposed to Java as getSDKContext; it stays null until initInBackground runs.
     */
    @get:JvmName("getSDKContext")
    val sdkContext: Context?
        get() = context
}
