/*
 * Routes a one-argument callback by index: indices 0 and 1 forward the captured target and the
 * input to static helpers on ScrollableNode and FontFamilyResolverImpl, and any other index gives
 * a callback holder a success block bound to an upload preview activity.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity
import com.iqiyi.evvolio.publish.upload.PublishStatusAction
import common.CallbackHolder

internal class BoundFunction1(val target: Any?, val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (index) {
            0 -> ScrollableNode.b(target as ScrollableNode, input as LayoutCoordinates)
            1 -> FontFamilyResolverImpl.d(target as FontFamilyResolverImpl, input as TypefaceRequest)
            else -> {
                val activity = target as UploadedWorkPreviewActivity
                val holder = input as CallbackHolder
                holder.successBlock = PublishStatusAction(activity)
                Unit
            }
        }
    }
}
