/*
 * Shared-preferences helpers for the statistics code: key building, reading and writing strings,
 * and removing a value stored with the wrong type.
 */
package app.statistics2

import android.content.Context

object SpHelper {
    const val SP_FILE = "qy_statistics_sp"
    const val SP_KEY_ONLY_WIFI = "only_wifi"

    /**
     * For example ("pkg", "only_wifi") gives only_wifi_pkg, while an empty package leaves the key
     * unchanged.
     */
    fun buildSpKey(packageName: String, key: String): String =
        if (packageName.isEmpty()) key else key + "_" + packageName

    fun clearCorruptedSpValue(e: Exception, context: Context, spFile: String, spKey: String) {
        // Only a type mismatch counts as corruption; any other exception leaves the stored value
        // in place.
        if (e !is ClassCastException) return
        try {
            context.getSharedPreferences(spFile, Context.MODE_PRIVATE).edit().remove(spKey).apply()
        } catch (e1: Exception) {}
    }

    fun getSpString(context: Context, spKey: String): String =
        try {
            context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(spKey, "") ?: ""
        } catch (e: Exception) {
            clearCorruptedSpValue(e, context, SP_FILE, spKey)
            ""
        }

    fun putSpString(context: Context, spName: String, spKey: String, spValue: String) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(spKey, spValue).apply()
    }
}
