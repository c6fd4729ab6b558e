/*
 * A factory function chosen by a: code 0 passes the argument as a Context to c, while any other
 * code ignores it and builds a fresh ProfilePageViewModel.
 */
package androidx.compose.foundation

import android.content.Context
import com.iqiyi.nadouai.profile.viewmodel.ProfilePageViewModel

class j_2(
    val a: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (this.a) {
            0    -> AndroidExternalSurface_androidKt.c(p1 as Context)
            else -> ProfilePageViewModel()
        }
    }
}
