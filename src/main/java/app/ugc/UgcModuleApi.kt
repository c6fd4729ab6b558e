/*
 * Exposes the ugc module through the module communication framework and through IUgcApi.
 * getDataFromModule accepts only beans whose module is 0xf800000 and hands them to dispatchAction.
 * dispatchAction maps action codes 2001 to 2003 to downloading files, initializing NLE and
 * querying whether NLE is initialized. Each bean is released once handling ends. The same
 * operations can also be called directly as IUgcApi methods, and initializeNle prepares external
 * directories before it starts NleInitializer.
 */
package app.ugc

import android.annotation.SuppressLint
import android.content.Context
import app.ugc.util.log
import com.iqiyi.muses.data.local.getBaselineExternalNleDir
import com.iqiyi.muses.data.local.getBaselineNleFilesDir
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.ugc.baseline.api.UgcModuleManagerImpl
import nle.NleInitializer
import org.velreren.context.QyContext
import org.velreren.video.module.api.IUgcApi
import org.velreren.video.module.icommunication.BaseCommunication
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleBean
import org.velreren.video.module.utils.LogUtils

@org.velreren.annotation.module.Module(api = IUgcApi::class, value = "ugc", v2 = true)
class UgcModuleApi : BaseCommunication<ModuleBean>(), IUgcApi {
    companion object {
        /**
         * Volatile makes a write from one thread visible to the others; nothing in this class
         * assigns it.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        var instance: UgcModuleApi? = null

    }


    override fun getModuleName(): String {
        return "ugc"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V> getDataFromModule(moduleBean: ModuleBean?): V? {
        try {
            return when {
                // A null bean or any other module yields null without dispatch. The cast to V is
                // unchecked, so a caller expecting another type fails only where it uses the
                // result.
                moduleBean == null || moduleBean.module != 0xf800000 -> null
                else -> dispatchAction(moduleBean) as V?
            }
        } catch (e: Exception) {
            // The error is logged; in debug builds it is rethrown, otherwise the method falls
            // through and returns null.
            LogUtils.e(
                "ugcModule",
                "getDataFromModule# error=",
                e
            )
            if (LogUtils.isDebug()) {
                throw e
            }
        } finally {
            // finally runs on every path, including the debug rethrow, so the bean is released
            // after each call.
            ModuleBean.release(moduleBean)
        }
        return null
    }

    override fun <V> sendDataToModule(moduleBean: ModuleBean?, callback: Callback<V>?) {
        try {
            // For the matching module the action is only read; the callback is not invoked, and
            // the bean is released in finally.
            when (moduleBean) {
                null -> {}
                else -> when (moduleBean.module) {
                    0xf800000 -> moduleBean.action

                }
            }
        } catch (e: Exception) {
            LogUtils.e(
                "ugcModule",
                "sendDataToModule# error=",
                e
            )
            if (LogUtils.isDebug()) {
                throw e
            }
        } finally {
            ModuleBean.release(moduleBean)
        }
    }


    fun dispatchAction(moduleBean: ModuleBean): Any? {
        // Each listed branch logs the action before delegating, and unlisted codes return null.
        return when (moduleBean.action) {

            //下载Ugc
            2001-> {
                LogUtils.d("ugcModule", "getData# action=", moduleBean.action)
                UgcModuleManagerImpl.downloadMusesFiles()
            }
            //初始化Nle
            2002 -> {
                LogUtils.d("ugcModule", "getData# action=", moduleBean.action)
                initializeNle()
            }
            //Nle是否初始化
            2003 -> {
                LogUtils.d("ugcModule", "getData# action=", moduleBean.action)
                isNleInitialized()
            }
            else -> null
        }
    }

    override fun downloadMusesFiles() : Boolean = UgcModuleManagerImpl.downloadMusesFiles()

    /**
     * Creates the resources, sdkfile and logs subdirectories when the external NLE dir is
     * non-null, then initializes NLE with the internal files path and returns the result code
     * after logging the reason.
     */
    override fun initializeNle() : Int {
        log("UgcModuleManagerImpl", "initializeNle")
        val appContext: Context = QyContext.getAppContext()
        // 创建外部 NLE 目录下的子目录
        for (dirName in arrayOf("resources", "sdkfile", "logs")) {
            getBaselineExternalNleDir(appContext)?.resolve(dirName)?.makeExist()
        }
        val result = NleInitializer.initNle(appContext, getBaselineNleFilesDir(appContext).absolutePath)
        val code = result.code
        log("UgcModuleManagerImpl", "initializeNle -> ($code) ${result.reason}")
        return code
    }

    /**
     * Only reads NleInitializer's flag and never triggers initialization.
     */
    override fun isNleInitialized() : Boolean {
        val initialized = NleInitializer.initialized
        log("UgcModuleManagerImpl", "isNleInitialized -> $initialized")
        return initialized
    }


}
