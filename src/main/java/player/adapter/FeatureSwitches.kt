/*
 * Groups player feature switches whose values are computed lazily, once, on first access. Most are
 * read through SwitchValues from the "qy_lite_tech" switch group, which turns the trimmed raw
 * string into a boolean, int or string with a fallback default. Three plain value fields each sit
 * beside a volatile boolean flag, for callers that load them outside the lazy mechanism.
 */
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
            // An unset or empty key comes back as "-1" and yields the default. Any other value
            // except "0", for example "1" or "2", reads as true.
            val raw = getString(key, "-1")
            if (raw == "-1") {
                return defaultValue
            }
            return raw != "0"
        }

        @JvmStatic
        fun getInt(defaultValue: Int, key: String?): Int {
            // An unset key reaches NumberUtils.toInt as an empty string, together with the
            // default.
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

    val localSwitch by lazy(TabConfigSupplier(1))
    @JvmField
    val support4k60fps = lazy(SwitchOrConfigSupplier(0))

    @JvmField
    val supportHighFpsPlay = lazy(LazySupplier(1))
    @JvmField
    val av1StreamSupport = lazy(a1_2(1))
    val mMenuSwitch by lazy(b1_2(1))

    // The top-rate (zqyh) switches: each one counts only while the master switch is on.
    private val xqyhMasterSwitch by lazy { SwitchValues.getBoolean("xqyh_master_switch", false) }
    @JvmField
    val switchSupportEdr = lazy { SwitchValues.getBoolean("support_edr", false) }
    @JvmField
    val supportHighFramePolicy = lazy { SwitchValues.getInt(0, "support_high_frame_policy") }
    @JvmField
    val supportMultiRate = lazy { SwitchValues.getInt(0, "support_multi_rate") }
    @JvmField
    val supportOpenLocalZqyh = lazy { SwitchValues.getBoolean("support_open_local_zqyh", false) }

    /**
     * Reads the lazily cached master switch, so later changes to the remote value are not seen
     * after the first call.
     */
    fun isXqyhMasterSwitchOn(): Boolean = xqyhMasterSwitch

    /**
     * Volatile so that a load flag set on one thread is visible to readers on another.
     */
    @Volatile
    @JvmField
    var playerSdkOptimizeLoaded: Boolean = false
    @JvmField
    var playerSdkOptimize: Boolean = false

    @Volatile
    @JvmField
    var liveVPlayPolicyLoaded: Boolean = false
    @JvmField
    var liveVPlayPolicy: Int = 0

    @Volatile
    @JvmField
    var coreLogMaxLinesLoaded: Boolean = false
    @JvmField
    var coreLogMaxLines: Int = 0
}
