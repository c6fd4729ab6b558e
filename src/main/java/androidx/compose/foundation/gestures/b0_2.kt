package androidx.compose.foundation.gestures

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.y
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

internal class b0_2(val a: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                // v1 and v4 pass through and v2, v3 form the offset, e.g. (1, 2, 3, 4) gives z(1,
                // Offset(2, 3), 4).
                val vector = p1 as AnimationVector4D
                val v1 = vector.v1
                val offset = Offset(vector.v2, vector.v3)
                val v4 = vector.v4
                return z(v1, offset, v4)
            }
            1 -> {
                return androidx.compose.material3.a(p1 as SemanticsPropertyReceiver)
            }
            2 -> {
                return y(p1)
            }
            else -> {
                val segment = p1 as ChatMsgEntity.Content.Segment
                // A null content maps to an empty string, so callers never receive null.
                return segment.content ?: ""
            }
        }
    }
}
