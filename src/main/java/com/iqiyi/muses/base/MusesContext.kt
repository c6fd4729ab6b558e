/*
 * Supplies an Android Context to Muses code. It prefers a context the app binds explicitly, and
 * otherwise gets the Application by reflection on ActivityThread. Once set, the app context is
 * held strongly, while a plugin context is held only weakly and may vanish. Reading appContext
 * triggers the reflective fallback whenever nothing is bound yet, so the first read may do the
 * reflection.
 */
package com.iqiyi.muses.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.verbose
import com.iqiyi.muses.utils.warn
import logging.ErrorReporter
import java.lang.ref.WeakReference

/**----------------------------------------------------------
 * MusesContext - 为Muses相关的类提供Android Context对象
 *----------------------------------------------------------
 *
 * - MusesContext.bindContext - 用于被动获取Context，业务方需要手动调用bindContext
 * - bindSystemContext - 主动获取，使用反射方式绑定appContext
 * - appContext - 当前模块所在的App Context
 */
object MusesContext {

    private const val TAG = "MusesContext"
    private var innerAppContext: Context? = null
    private var pluginContext: WeakReference<Context>? = null

    /**
     * Locked so that concurrent fallbacks do not reflect twice; it returns early once a context
     * exists.
     */
    @Synchronized
    private fun bindSystemContext() {
        if (innerAppContext != null) {
            verbose(TAG, "MusesContext#appContext has initialized")
            return
        }

        Log.v(TAG, "init, debuglog hasInit: ${ErrorReporter.xlog != null}")
        warn(TAG, "try init MusesContext#appContext by reflect ActivityThread")

        getSystemContext()
    }

    @JvmStatic
    private fun bindSystemContextCallback() {
        getSystemContext()
    }

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    @Synchronized
    private fun getSystemContext(): Context? {
        // Calls the hidden static currentActivityThread, then getApplication on its result. Any
        // failure, or a result that is not an Application, leaves innerAppContext unchanged and
        // returns null, so later appContext reads try again.
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread")
                .also { it.isAccessible = true }
                .invoke(null)

            val application = activityThreadClass.getDeclaredMethod("getApplication")
                .also { it.isAccessible = true }
                .invoke(activityThread) as? Application

            if (application != null) {
                debug(TAG, "getSystemContext() success from ActivityThread")
                innerAppContext = application
            }
            application
        } catch (t: Throwable) {
            warn(TAG, "getSystemContext", t)
            null
        }
    }

    fun bindContext(appContext: Context?) {
        if (appContext == null) {
            warn(TAG, "bindContext param context is null, just ignore")
            bindSystemContext()
            return
        }

        // Stores the application context rather than the argument, so passing an Activity does not
        // keep that Activity alive.
        this.innerAppContext = appContext.applicationContext
    }

    fun bindPluginContext(pluginContext: Context) {
        this.pluginContext = WeakReference(pluginContext)
    }

    /**
     * 返回绑定在MusesContext#bindContext的Context
     */
    val appContext: Context?
        get() {
            if (innerAppContext == null) {
                warn(
                    TAG,
                    "MusesContext#bindContext not called by app, use system context fallback"
                )
                bindSystemContext()
            }
            return innerAppContext
        }

    val pluginPreferredContext: Context?
        get() {
            // Falls back to appContext once the plugin context is unbound or has been garbage
            // collected.
            return pluginContext?.get() ?: appContext
        }

}
