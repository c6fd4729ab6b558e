/*
 * Runs one of three deferred actions, chosen by the kind code given at construction, and casts the
 * captured target to the type that action needs, so a mismatched pair throws ClassCastException
 * only when invoked. Kind 0 hands the target to a static helper. Kind 1 routes to a page for the
 * phone-operator icon and then sends a pingback. Any other kind builds a shadow style from the
 * theme.
 */
package androidx.compose.ui.text

import androidx.compose.ui.unit.dp
import com.iqiyi.pexui.editinfo.PhoneOperatorIconUI
import app.auth.JsonUtil
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter
import app.passport.login.PingbackUtils
import app.ui.theme.ShadowStyle
import theme.ThemedStyles

class DeferredActionFunction(val target: Any?, val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                MultiParagraphIntrinsics.a(target as MultiParagraphIntrinsics)
            }
            1 -> {
                (target as PhoneOperatorIconUI).run {
                    try {
                        val bizData = JSONObject().apply {
                            put("biz_id", 100)
                            put("biz_plugin", "")
                            JsonUtil.putSafely("biz_params", JSONObject().apply {
                                put("biz_sub_id", 444)
                            }, this)
                        }
                        ActivityRouter.getInstance().start(activity, bizData.toString())
                    } catch (e: JSONException) {
                        Logger.log("PhoneOperatorIconUI", e.message)
                    }
                }

                // Only the routing sits inside the try, so this pingback is still sent when
                // building the JSON fails.
                PingbackUtils.sendPassportPingbackWithRseat(
                    "icon_widget",
                    "picture_icon",
                    "profile_icon"
                )
                Unit
            }
            else -> {
                // The theme's shadow colour at 10% alpha, with its packed value converted to Long,
                // followed by two zero dp values and 7.5 dp.
                ShadowStyle(
                    (target as ThemedStyles).theme.colors.shadowColor.copy(alpha = 0.10f).value.toLong(),
                    0.dp.value,
                    0.dp.value,
                    7.5.dp.value
                )
            }
        }
    }
}
