package com.iqiyi.muses.data.local

import android.content.Context
import android.content.SharedPreferences
import com.iqiyi.muses.base.MusesContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept in the named preferences of the muses modules under the property's name; reads
 * give the default while no app context is bound.
 */
internal class MusesPref<T>(private val prefsName: String, private val default: T) : ReadWriteProperty<Any, T> {

    private fun prefs(): SharedPreferences? =
        MusesContext.appContext?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val prefs = prefs() ?: return default
        return when (default) {
            is Long -> prefs.getLong(property.name, default) as T
            is Boolean -> prefs.getBoolean(property.name, default) as T
            is String -> (prefs.getString(property.name, default) ?: default) as T
            else -> throw IllegalArgumentException("unsupported preference type of ${property.name}")
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val editor = prefs()?.edit() ?: return
        when (value) {
            is Long -> editor.putLong(property.name, value)
            is Boolean -> editor.putBoolean(property.name, value)
            is String -> editor.putString(property.name, value)
            else -> throw IllegalArgumentException("unsupported preference type of ${property.name}")
        }
        editor.apply()
    }
}

/** The muses modules' settings: when to fetch each kind of resource again, and cached answers. */
object MusesBasePreferences {
    private const val NAME = "muses_base_pref"

    var config_next_fetch_time: Long by MusesPref(NAME, 0L)
    var version_next_fetch_time: Long by MusesPref(NAME, 0L)
    var basic_model_next_fetch_time: Long by MusesPref(NAME, 0L)
    var extra_file_next_fetch_time: Long by MusesPref(NAME, 0L)
    var high_level_model_next_fetch_time: Long by MusesPref(NAME, 0L)

    /** The last global config (JSON), used until the next fetch time. */
    var global_config: String by MusesPref(NAME, "")

    /** The high-level models in use (JSON list of resources). */
    var high_level_model_info: String by MusesPref(NAME, "")

    var use_arm_64_so: Boolean by MusesPref(NAME, false)

    /** Whether every library file (main and extra) is downloaded. */
    var lib_all_file_cached: Boolean by MusesPref(NAME, false)
}

/** Larger records of the muses modules: the library file list and pending load statistics. */
object MusesBaseNote {
    private const val NAME = "muses_base_note"

    /** The md5 and version of every library file (JSON). */
    var all_lib_info_json: String by MusesPref(NAME, "")

    /** Load statistics not sent yet (JSON list). */
    var file_load_diy_json: String by MusesPref(NAME, "")
}
