/*
 * Finds a display name for the device. It calls the hidden SystemProperties.get(key, default)
 * through reflection and falls back to Build.MODEL whenever the lookup is blank or reflection
 * fails. cachedModel holds the result for DeviceModelCache, which fills it under a lock; this
 * object never writes it.
 */
package app.device3

import android.os.Build
import java.lang.reflect.InvocationTargetException
import pingback4.PingbackSender

object DeviceModel {

    /**
     * Volatile, so the double-checked read in DeviceModelCache sees a value another thread has
     * fully published.
     */
    @Volatile
    var cachedModel: String? = null

    @JvmStatic
    fun getBuildModel(): String = try {
        // A null model becomes an empty string, so this never returns null.
        Build.MODEL ?: ""
    } catch (ex: Exception) {
        PingbackSender.initialized
        ""
    }

    @JvmStatic
    fun getMarketName(): String {
        return try {
            val ccls =
                Class.forName("android.os.SystemProperties")
            val method =
                ccls.getDeclaredMethod(
                    "get",
                    String::class.java,
                    String::class.java
                )
            // The first call acts as a probe: a blank answer goes straight to the Build.MODEL
            // fallback without asking for the market name.
            var result =
                if (method == null) null else method.invoke(
                    ccls,
                    "",
                    ""
                ) as String?
            if (result.isNullOrBlank()) {
                getBuildModel()
            } else {
                // Reached only when the probe was non-blank; a blank market name still falls back
                // to Build.MODEL.
                result =
                    if (method == null) null else method.invoke(
                        ccls,
                        "ro.product.marketname",
                        ""
                    ) as String?
                if (result.isNullOrBlank()) getBuildModel() else result
            }
        } catch (e: InvocationTargetException) {
            // Only these four exception types are caught here; any other exception reaches the
            // caller, where DeviceModelCache catches it.
            PingbackSender.initialized
            getBuildModel()
        } catch (e: NoSuchMethodException) {
            PingbackSender.initialized
            getBuildModel()
        } catch (e: IllegalAccessException) {
            PingbackSender.initialized
            getBuildModel()
        } catch (e: ClassNotFoundException) {
            PingbackSender.initialized
            getBuildModel()
        }
    }

}
