/*
 * Holds process-wide card state: an application Context found lazily, a lazily built
 * ResourceIdCache, a cached device-support flag, and icon lookup by name with a light or dark
 * variant. getAppContext is the root of it all: getIcon, checkSupportedDevice and getCardConfig
 * each call it, so appContext or holder.context should be set before first use. appContext is
 * filled from holder.context, which reflection may fill in turn. config is built under a lock and
 * published through a volatile field.
 */
package app.card.context

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.velreren.baselib.utils.device.DeviceUtil
import com.velreren.xlog.QyXlog
import debug.DebugLog
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import org.velreren.basecard.common.exception.CardRuntimeException
import org.velreren.basecard.common.utils.ResourceFinder
import org.velreren.basecard.common.utils.ResourceIdCache
import org.velreren.context.utils.DynamicIconResolver

object CardContext {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null
    /**
     * Second source read by getAppContext; its context is copied into appContext while appContext
     * is still null.
     */
    @JvmField
    val holder = ContextHolder()
    private val relativeConfig: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Volatile so the double-checked build in getCardConfig hands other threads a fully assigned
     * cache.
     */
    @Volatile
    @JvmField
    var config: ResourceIdCache? = null

    @JvmStatic
    fun getAppContext(): Context? {
        // Only calls that find appContext null do the lookup; once a non-null context is stored,
        // later calls return it directly.
        if (appContext == null) {
            if (holder.context == null) {
                // Reflection reads a public static sAppContext field from QyContext.
                // Class.forName, getField and the field read can each fail, and each failure is
                // only printed, leaving holder.context null.
                try {
                    val clazz =
                        Class.forName("org.velreren.context.QyContext")
                    val field = clazz.getField("sAppContext")
                    holder.context = field[null] as Context?
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // When DebugLog.enabled is set, any call that finds both appContext and
                // holder.context null on entry throws, so startup must set one of them first;
                // otherwise the method goes on and may return null.
                if (DebugLog.enabled) {
                    throw CardRuntimeException("please init card context ,see MainApplication.initCardStaff()")
                }
            }
            // If holder.context is still null, appContext stays null and the next call tries the
            // lookup again.
            appContext = holder.context
        }
        return appContext
    }
    @JvmStatic
    fun onDarkModeChange(name: String?, mode: String?) {
        if (TextUtils.isEmpty(name)) return
    }
    @JvmStatic
    fun getDarkString(key: String?, mode: String?): String? {
        return null
    }
    @JvmStatic
    fun getIcon(name: String?, mode: String?): DynamicIconResolver.ICON? {
        var icon: DynamicIconResolver.ICON? = null
        try {
            // Returns null for a null or empty name or when the resolver throws; DARK == mode
            // picks the dark variant, so only the exact string "dark" selects it and a null mode
            // gives the light one.
            if (!TextUtils.isEmpty(name)) {
                icon = DynamicIconResolver.getIconFromCached(
                    getAppContext(),
                    name,
                    true,
                    DARK == mode
                )
            }
        } catch (e: Exception) {
            val args = arrayOf<Any?>("n=" + name, e)
            // Log to xlog when it is ready, otherwise to the fallback logger
            val xlog = Logger.xlog
            // xlog is used only when it exists and reports ready, with initLogger called before
            // each write; otherwise the same arguments go to the fallback logger.
            if (xlog != null && xlog.isReady()) {
                xlog.initLogger()
                QyXlog.v("CARD", "getIcon", *args)
            } else {
                Logger.fallback.log("CARD", "getIcon", args)
            }
        }
        return icon
    }
    @JvmField
    var isSupportedDevice = false
    @JvmField
    var initialized = false
    @Deprecated("")
    @JvmStatic
    fun checkSupportedDevice(): Boolean {
        // Computed once: the first call caches DeviceUtil's answer and sets initialized, so later
        // calls return that value even if the device state changes.
        if (!initialized) {
            isSupportedDevice = DeviceUtil.isSupportedDevice(getAppContext())
            initialized = true
        }
        return isSupportedDevice
    }

	@JvmStatic
	fun getCardConfig(): ResourceIdCache? {
		// Double-checked locking: the outer null test skips the lock once the cache exists, and
		// the inner one stops two threads that both saw null from building two caches.
		if (config == null) {
            synchronized(CardContext::class.java) {
                if (config == null) {
                    ResourceIdCache.colorCache
                    val context = getAppContext()
                    val cache = ResourceIdCache()
                    val finder = ResourceFinder()
                    // Without a context, the finder is attached with no package name or resources
                    // set.
                    if (context != null) {
                        finder.packageName = context.packageName
                        finder.resources = context.resources
                        context.classLoader
                    }
                    cache.resourceFinder = finder
                    // config is assigned only after the finder is attached, so readers of the
                    // volatile field never see a cache without one.
                    config = cache
                }
            }
        }
		return config
    }

    @JvmStatic
    fun isDarkMode(): Boolean {
        return DARK.equals(null)
    }
    


    const val DARK = "dark"
}
