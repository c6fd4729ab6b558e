/*
 * Creates Resources for a plugin APK that can also reach the host app's resources, by editing the
 * plugin's ApplicationInfo and asking the PackageManager to load it. When asked to, it first
 * blocks on a latch handed to a WebViewPreloader that runs on the main thread. From API 24 the
 * host's split and base APKs become the plugin's split paths. Below that level, the host APK is
 * added to the plugin's AssetManager by reflection.
 */
package app.compat3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.velreren.xplugin.common.exceptions.LoadPluginException
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch

/**
 * 插件资源加载工具
 * 负责为插件包创建 Resources 实例，处理 Android 7.0 以下/以上的资源加载差异
 */
class PluginResourceLoader {

    companion object {

        /**
         * 加载插件资源
         *
         * @param pluginApplicationInfo 插件的 ApplicationInfo
         * @param archiveFilePath 插件 APK 文件路径
         * @param hostAppContext 宿主应用 Context
         * @param executeBackPressure 若值为true，先在主线程执行 WebViewPreloader 并等待其完成
         */
        @JvmStatic
        @Throws(LoadPluginException::class, InterruptedException::class)
        fun loadPluginResources(
            pluginApplicationInfo: ApplicationInfo,
            archiveFilePath: String,
            hostAppContext: Context,
            executeBackPressure: Boolean
        ): Resources {
            // The latch starts at one, and await blocks this thread until its count reaches zero.
            // An interrupt during the wait surfaces as the declared InterruptedException.
            if (executeBackPressure) {
                val latch = CountDownLatch(1)
                val preloader = WebViewPreloader(hostAppContext, latch)
                Handler(Looper.getMainLooper()).post(preloader)
                latch.await()
            }


            // 设置插件 APK 路径
            pluginApplicationInfo.publicSourceDir = archiveFilePath
            // The passed ApplicationInfo is changed in place, so the caller's object now points at
            // the archive and shares the host's library list.
            pluginApplicationInfo.sourceDir = archiveFilePath
            // 1. 共享库处理（共用宿主的共享库）
            pluginApplicationInfo.sharedLibraryFiles = hostAppContext.applicationInfo.sharedLibraryFiles

            // 2. 按系统版本采用不同的插件资源加载方式
            if (Build.VERSION.SDK_INT >= 24) {
                // 将宿主的 split APK 与主 APK 路径加入插件的 split 路径
                val assetsPaths = ArrayList<String>()
                // The list always ends with the host base APK, after the host splits. For example,
                // splits a.apk and b.apk give [a.apk, b.apk, base.apk], and a host with no splits
                // gives only the base APK.
                if (hostAppContext.applicationInfo.splitPublicSourceDirs != null) {
                    assetsPaths.addAll(hostAppContext.applicationInfo.splitPublicSourceDirs!!)
                }
                val hostApkFilePath = hostAppContext.applicationInfo.sourceDir
                assetsPaths.add(hostApkFilePath)

                pluginApplicationInfo.splitSourceDirs = assetsPaths.toTypedArray()
                pluginApplicationInfo.splitPublicSourceDirs = assetsPaths.toTypedArray()

                try {
                    val pluginResources =
                        hostAppContext.packageManager.getResourcesForApplication(pluginApplicationInfo)
                    return pluginResources
                } catch (e: PackageManager.NameNotFoundException) {
                    // A failed lookup is reported as LoadPluginException carrying the archive
                    // path.
                    throw LoadPluginException(
                        "getResourcesForApplication fail"
                                + ", NameNotFoundException: " + archiveFilePath
                    )
                }
            } else {
                // On this branch any failure, including reflection errors and
                // NameNotFoundException, is wrapped in RuntimeException rather than
                // LoadPluginException. The boolean result of addAssetPath is ignored.
                try {
                    // 反射获取 addAssetPath 方法（用于添加资源路径）
                    val addAssetPath: Method =
                        AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java)
                    // 获取插件的 Resources 对象
                    val pluginResources =
                        hostAppContext.packageManager.getResourcesForApplication(pluginApplicationInfo)
                    val pluginAssetManager = pluginResources.assets
                    // 添加宿主 apk 的资源（让插件能访问宿主的资源）
                    addAssetPath.invoke(pluginAssetManager, hostAppContext.applicationInfo.sourceDir)
                    return pluginResources
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
