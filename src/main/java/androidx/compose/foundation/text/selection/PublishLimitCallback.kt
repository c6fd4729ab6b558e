/*
 * A two-argument callback whose mode picks one of two jobs. Mode 0 registers a selectable against
 * layout coordinates. Any other mode handles the publish limit response for the captured activity,
 * where the remaining count decides whether the activity closes or continues with
 * dispatchRegistry.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.layout.LayoutCoordinates
import com.iqiyi.nadou.publish.base.PublishInterceptorActivity
import com.iqiyi.nadou.publish.http.entity.response.PublishLimitResponseEntity
import com.velreren.baselib.utils.NumberUtils
import publish.api.PublishLimitResponseData
import org.velreren.basecore.widget.ToastUtils

public class PublishLimitCallback public constructor(
    public val captured: Any,
    public val mode: Int,

    ) : Function2<Any?, Any?, Any> {

    override operator fun invoke(p1: Any?, p2: Any?): Any = when (mode) {
        0 -> {
            val coordinates = captured as LayoutCoordinates
            val handle = p1 as Selectable
            val currentInfo = p2 as Selectable
            SelectionRegistrarImpl.d(coordinates, handle, currentInfo)
        }

        else -> {
            val activity = captured as PublishInterceptorActivity
            val s = p1 as String?
            val data = p2 as PublishLimitResponseData
            // No publishing attempts left today: tell the user and close
            if (NumberUtils.toInt((data.data as PublishLimitResponseEntity?)?.userLimitCount) <= 0) {
                // The toast is shown before finish, while the activity is still valid as its
                // context.
                ToastUtils.defaultToast(activity, "今日创作次数已用完，欢迎明天再来")
                activity.finish()
            } else {
                activity.dispatchRegistry()
            }
            Unit
        }
    }
}
