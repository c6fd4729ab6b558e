/*
 * Acts as a Gson ObjectConstructor that always yields a new empty TreeSet. Its companion adds a
 * serialiser, which copies fixed StatisticsValue fields into a JSON string under short keys, and a
 * helper that sets a view's left padding from the screen shape.
 */
package setting

import android.app.Activity
import android.view.View
import app.cutout.ViewUtils2
import com.google.gson.internal.ObjectConstructor
import org.json.JSONException
import org.json.JSONObject
import statistics2.StatisticsValue
import app.display.DensityUtils
import app.display.ScreenUtils2
import java.util.TreeSet

class StatsParamsBuilder : ObjectConstructor<Any> {
    override fun construct(): Any {
        // A TreeSet sorts its elements, so values deserialised into it must be mutually comparable
        // or adding them fails.
        return TreeSet<Any>()
    }

    companion object {
        var instance: StatsParamsBuilder? = null

        /**
         * putOpt skips null values, so absent fields are omitted rather than written as null;
         * device_id is emitted under "u" and is_plugin under "ipi".
         */
        internal fun toJsonString(value: StatisticsValue): String {
            val obj = JSONObject()
            obj.putOptSafe( "v", value.v)
            obj.putOptSafe(  "ua_model", value.ua_model)
            obj.putOptSafe(  "aid", value.aid)
            obj.putOptSafe( "type", value.type)
            obj.putOptSafe("subtype", value.subtype)
            obj.putOptSafe("u", value.device_id)
            obj.putOptSafe("oaid", value.oaid)
            obj.putOptSafe(  "pkg", value.pkg)
            obj.putOptSafe("key", value.key)
            obj.putOptSafe("sid", value.sid)
            obj.putOptSafe("os_v", value.os_v)
            obj.putOptSafe(  "brand", value.brand)
            obj.putOptSafe(  "resolution", value.resolution)
            obj.putOptSafe(  "network", value.network)
            obj.putOptSafe(  "tvid", value.tvid)
            obj.putOptSafe(  "cid", value.cid)
            obj.putOptSafe(  "pid", value.pid)
            obj.putOptSafe(  "duration", value.duration)
            obj.putOptSafe  ("os_t", value.os_t)
            obj.putOptSafe(  "lang", value.lang)
            obj.putOptSafe(  "act_name", value.act_name)
            obj.putOptSafe(  "ipi", value.is_plugin)
            obj.putOptSafe(  "sttime", value.sttime)
            return obj.toString()
        }

        /**
         * Swallows JSONException so one failing pair does not stop the remaining fields from being
         * written.
         */
        fun JSONObject.putOptSafe(key: String, value: String?) {
            try {
                this.putOpt(key, value)
            } catch (e: JSONException) {
                // JSONException is ignored
            }
        }

        /**
         * Either null argument makes this a no-op.
         */
        fun attachView(activity: Activity?, statiButton: View?) {
            if (activity == null || statiButton == null) {
                return
            }
            // The notch check uses the imported ViewUtils2, while padding is applied through
            // player.ViewUtils2; in every other case padding is reset to 0 so an earlier shift is
            // undone.
            if (ScreenUtils2.isLargeScreen(activity) && ViewUtils2.hasNotch(activity)) {
                player.ViewUtils2.setLeftPadding(DensityUtils.getStatusBarHeight(activity), statiButton)
            } else {
                player.ViewUtils2.setLeftPadding(0, statiButton)
            }
        }
    }
}
