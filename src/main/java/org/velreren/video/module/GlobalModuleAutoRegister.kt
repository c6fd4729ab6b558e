/*
 * Registers named module providers with the shared ModuleCenter instance, and for each module it
 * first records the processes the module belongs to and then registers a provider for that name.
 * The registrations are split into four fixed groups. registerModules runs the four groups in
 * order on the calling thread. registerModulesAsync runs groups one to three on three worker
 * threads, runs group zero on the caller, and then waits a bounded time for the workers. All
 * registration state lives in ModuleCenter, and this object holds only the thread-count constant.
 */
package org.velreren.video.module

import android.content.Context
import androidx.annotation.Keep
import module.providers.AccountModuleProvider
import module.providers.ContextModuleProvider
import module.providers.DeviceInfoAdapterImpl
import module.providers.EmotionModuleProvider
import module.providers.FeedbackModuleProvider
import module.providers.FingerPrintModuleProvider
import module.providers.IMModuleProvider
import module.providers.MessageDispatchModuleProvider
import module.providers.PassportExtraModuleProvider
import module.providers.PassportModuleProvider
import module.providers.PlayRecordModuleProvider
import module.providers.PublishModuleProvider
import module.providers.ScanModuleProvider
import module.providers.ShareModuleProvider
import module.providers.SnsPublisherModuleProvider
import module.providers.UgcModuleProvider
import module.providers.VideoViewModuleProvider
import module.providers.WechatModuleProvider
import org.velreren.video.module.utils.ThreadUtils
import org.velreren.video.module.v2.internal.ModuleCenter
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 各业务app模块主动向全局注册自己的Provider
 *
 */
@Keep
object GlobalModuleAutoRegister {

    /**
     * Group zero covers the publish, message_dispatch, fingerprint, emotion and playrecord
     * modules; registerModulesAsync runs it on the calling thread.
     */
    private fun registerModulesStub0(context: Context, hostProcessName: String) {
        // Each run block below reassigns this list, so every module gets its own list and no list
        // carries over from the previous module.
        var processList: MutableList<String>
        run {
            processList = mutableListOf()
            processList.add(hostProcessName)
            // Every block in this object calls initModuleProcessMap before registerModuleProvider
            // for the same module name.
            ModuleCenter.getInstance().initModuleProcessMap("evvolioPublish", processList)
            ModuleCenter.getInstance().registerModuleProvider("evvolioPublish", PublishModuleProvider())
        }

        run {
            // message_dispatch is the only module here that is mapped to the literal "ALL" instead
            // of the host process name.
            processList = Arrays.asList("ALL")
            ModuleCenter.getInstance().initModuleProcessMap("message_dispatch", processList)
            ModuleCenter.getInstance().registerModuleProvider("message_dispatch", MessageDispatchModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("fingerprint", processList)
            ModuleCenter.getInstance().registerModuleProvider("fingerprint", FingerPrintModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("emotion", processList)
            ModuleCenter.getInstance().registerModuleProvider("emotion", EmotionModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("playrecord", processList)
            ModuleCenter.getInstance().registerModuleProvider("playrecord", PlayRecordModuleProvider())
        }

    }

    /**
     * Group one covers the ugc, scan, qyfeedback, passport and share modules; each is mapped to
     * the host process only.
     */
    private fun registerModulesStub1(context: Context, hostProcessName: String) {
        var processList: MutableList<String>
        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("ugc", processList)
            ModuleCenter.getInstance().registerModuleProvider("ugc", UgcModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("scan", processList)
            ModuleCenter.getInstance().registerModuleProvider("scan", ScanModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("qyfeedback", processList)
            ModuleCenter.getInstance().registerModuleProvider("qyfeedback", FeedbackModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("passport", processList)
            ModuleCenter.getInstance().registerModuleProvider("passport", PassportModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("share", processList)
            ModuleCenter.getInstance().registerModuleProvider("share", ShareModuleProvider())
        }

    }

    /**
     * Group two covers the SnsPublisher, passport_extra, client, wechat and download modules.
     */
    private fun registerModulesStub2(context: Context, hostProcessName: String) {
        var processList: MutableList<String>
        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("SnsPublisher", processList)
            ModuleCenter.getInstance().registerModuleProvider("SnsPublisher", SnsPublisherModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("passport_extra", processList)
            ModuleCenter.getInstance().registerModuleProvider("passport_extra", PassportExtraModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("client", processList)
            // The module name "client" is paired with AccountModuleProvider, so lookups by
            // "client" reach this provider.
            ModuleCenter.getInstance().registerModuleProvider("client", AccountModuleProvider())
        }

        run {
            processList = arrayListOf()
            processList.add(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("wechat", processList)
            ModuleCenter.getInstance().registerModuleProvider("wechat", WechatModuleProvider())
        }

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("download", processList)
            // Only this provider and IMModuleProvider receive the context.
            ModuleCenter.getInstance().registerModuleProvider("download", ContextModuleProvider(context))
        }

    }

    /**
     * Group three covers videoview and qyim, with a DeviceInfoAdapterImpl call between them.
     */
    private fun registerModulesStub3(context: Context, hostProcessName: String) {
        var processList: MutableList<String>
        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("videoview", processList)
            ModuleCenter.getInstance().registerModuleProvider("videoview", VideoViewModuleProvider())
        }
        // This call goes to DeviceInfoAdapterImpl rather than ModuleCenter. It runs after
        // videoview and before qyim, on whichever thread runs this group.
        DeviceInfoAdapterImpl.registerDownloadModule(hostProcessName)

        run {
            processList = Arrays.asList(hostProcessName)
            ModuleCenter.getInstance().initModuleProcessMap("qyim", processList)
            ModuleCenter.getInstance().registerModuleProvider("qyim", IMModuleProvider(context))
        }

    }

    /**
     * 注册单个模块的API的Provider
     */
    @JvmStatic
    fun registerModules(context: Context, hostProcessName: String) {
        // Groups run strictly in order on the caller's thread, so every registration is done when
        // this method returns.
        registerModulesStub0(context, hostProcessName)
        registerModulesStub1(context, hostProcessName)
        registerModulesStub2(context, hostProcessName)
        registerModulesStub3(context, hostProcessName)
    }

    /**
     * This is the worker count for registerModulesAsync. It must match the when branches 0 to 2. A
     * larger value would start threads that hit the empty else branch, while a smaller one would
     * leave groups unregistered.
     */
    private const val ASYNC_REGISTER_THREAD_COUNT = 3

    /**
     * 注册单个模块的API的Provider,优化方案为使用多线程注册模块。
     */
    @JvmStatic
    fun registerModulesAsync(context: Context, hostProcessName: String) {
        // The latch starts at one count per worker, and await returns early once all three have
        // counted down.
        val latch = CountDownLatch(ASYNC_REGISTER_THREAD_COUNT)
        for (i in 0 until ASYNC_REGISTER_THREAD_COUNT) {
            ThreadUtils.execute(Runnable {
                try {
                    // Worker i runs group i + 1. For example, worker 0 runs group one and worker 2
                    // runs group three, because group zero stays on the caller.
                    when (i) {
                        0 -> registerModulesStub1(context, hostProcessName)
                        1 -> registerModulesStub2(context, hostProcessName)
                        2 -> registerModulesStub3(context, hostProcessName)
                        else -> {
                        }
                    }
                } finally {
                    // Counting down in finally means a group that throws still releases the
                    // waiting caller instead of holding it for the full timeout.
                    latch.countDown()
                }
            }, "mm-register-thread#$i")
        }
        // 第一组模块在当前线程注册
        registerModulesStub0(context, hostProcessName)
        try {
            // The wait is capped at 600 ms and the boolean result is not checked. After a timeout,
            // the method returns while worker groups may still be registering.
            latch.await(600, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            // On interruption the stack trace is printed and the method returns without waiting
            // any longer for the workers.
            e.printStackTrace()
        }
    }

}
