package mainscreen.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import com.iqiyi.nadouai.MainActivity
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.context.theme.ThemeUtils

/**
 * kind 0 renders notification content for a MainActivity owner. A mismatched owner fails the
 * cast.
 */
class ActivityComposeLambda(
    private val owner: ScreenAwareFragmentActivity,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private val themedContent: @Composable () -> Unit = {
        (owner as MainActivity).run {
            // The theme follows the app's night mode at composition time.
            ThemeLocals.ProvideAppTheme(
                if (ThemeUtils.isAppNightMode(this)) AppTheme.DARK else AppTheme.LIGHT,
                null,
                null,
                rememberComposableLambda(-1655244796, true, NotificationContentComposable(this))
                        as @Composable () -> Unit,
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // A composable lambda runs as a function of the Composer and its change flags.
        0 -> {
            // p1 must be the Composer and p2 the change flags.
            @Suppress("UNCHECKED_CAST")
            (themedContent as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }

        // No constructor call in the tree passes another kind (the group-settings refresh that
        // shared this class is not among them).
        else -> throw IllegalArgumentException("kind $kind")
    }
}
