package player.adapter

import android.text.TextUtils
import androidx.window.embedding.a1_2
import androidx.window.embedding.b1_2
import app.settings.LazySupplier
import app.lorlelio.LorleLio
import com.velreren.qyui.component.TabConfigSupplier
import com.velreren.baselib.utils.NumberUtils
import player2.GradingState

class FeatureSwitches : GradingState() {
    object SwitchValues {
        @JvmStatic
        fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
            // "-1" marks a missing or empty key; any other value except "0" counts as true, so "1"
            // and "yes" both give true.
            val raw = getString(key, "-1")
            if (raw == "-1") {
                return defaultValue
            }
            return raw != "0"
        }

        @JvmStatic
        fun getInt(defaultValue: Int, key: String?): Int {
            // A missing key reaches NumberUtils.toInt as an empty string.
            val raw = getString(key, "")
            return NumberUtils.toInt(defaultValue, raw)
        }

        // Reads the trimmed value of a key in the qy_lite_tech switch group, or defaultValue when it is empty
        @JvmStatic
        fun getString(key: String?, defaultValue: String): String {
            val value = LorleLio.getReader().getValueForSwitchKey("qy_lite_tech", key).trim { it <= ' ' }
            if (TextUtils.isEmpty(value)) {
                return defaultValue
            }
            return value
        }
    }

    /**
     * Each lazy value is built once on first access, under the default synchronized mode, so
     * concurrent first reads share one instance.
     */
    val localSwitch by lazy(TabConfigSupplier(1))
    val newSwitch by lazy(SwitchOrConfigSupplier(0))

    val mDataSwitch by lazy(LazySupplier(1))
    val mCacheSwitch by lazy(a1_2(1))
    val mMenuSwitch by lazy(b1_2(1))

    /**
     * The volatile flags are meant to be read across threads, but the counters beside them are
     * plain fields.
     */
    @Volatile
    var enabledSwitch: Boolean = false
    var currentSwitch: Boolean = false

    @Volatile
    var loadedSwitch: Boolean = false
    var failCount: Int = 0

    @Volatile
    var initializedSwitch: Boolean = false
    var retryCount: Int = 0
}
