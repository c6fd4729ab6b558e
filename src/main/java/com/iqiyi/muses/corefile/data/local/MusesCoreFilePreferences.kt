/*
 * Gives any Context a sharedPref property that opens the private muses_pref file once and reuses
 * it afterwards.
 */
package com.iqiyi.muses.corefile.data.local

import android.content.Context
import android.content.SharedPreferences

internal object MusesCoreFilePreferences {

    private var cachedSharedPref: SharedPreferences? = null

    internal val Context.sharedPref: SharedPreferences
        get() {
            var temp = cachedSharedPref
            // Only the first read opens the file; later reads, from any Context, get the cached
            // instance.
            if (temp == null) {
                temp = getSharedPreferences("muses_pref", Context.MODE_PRIVATE)
                cachedSharedPref = temp
            }
            return temp
        }
}
