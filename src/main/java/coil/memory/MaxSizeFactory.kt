/*
 * Computes a memory cache byte limit as a fraction of the app's memory class, using the large-heap
 * class when the manifest flag is set.
 */
package coil.memory

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat

internal class MaxSizeFactory(
    private val percent: Double,
    private val context: Context,
) : Function0<Long> {

    override fun invoke(): Long {
        val memoryClass = try {
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
            if (largeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
        } catch (e: Exception) {
            // Assume the device has a 256 MB memory class.
            256
        }
        // Example: percent 0.25 with memory class 256 gives 0.25 × 268435456 = 67108864 bytes.
        return (percent * (memoryClass * 1024L * 1024L).toDouble()).toLong()
    }
}
