/*
 * Supplies a value on demand, chosen by mode. Mode 0 asks the captured selection manager for its
 * result. Any other mode builds an image memory cache sized as a share of memory that depends on
 * whether the device reports low RAM.
 */
package androidx.compose.foundation.text.selection

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import cache.ImageMemoryCache
import coil3.l.a_2
import kotlin.jvm.functions.Function0

public class MemoryCacheSupplier public constructor(
    public val captured: Any,
    public val mode: Int,

    ) : Function0<Any> {

    override operator fun invoke(): Any = when (mode) {
        0 -> {
            val invoke = captured as SelectionManager
            invoke.c()
        }

        else -> {
            val invoke = captured as a_2
            val invoke2 = ImageMemoryCache.Builder()
            val context = invoke.a
            // Share of memory for the cache; smaller on low-RAM devices
            var percent =
                0.20
            // If the service is missing, the !! throws. The catch swallows that and any other
            // failure, leaving the share at 0.20.
            try {
                val activityManager =
                    ContextCompat.getSystemService(
                        context,
                        ActivityManager::class.java
                    )
                if (activityManager!!.isLowRamDevice) {
                    percent =
                        0.15
                }
            } catch (_: Exception) {
            }
            invoke2.maxSizePercent(percent, context)
            invoke2.build()
        }
    }
}
