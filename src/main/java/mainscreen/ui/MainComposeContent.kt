/*
 * Builds the main page composable for MainActivity. It gets MainViewModel from the current
 * ViewModelStoreOwner. Once per view model instance, it registers that model as the bottom
 * navigation controller and wires a SwipeManager, with its edge view and back-press handler, into
 * the activity. It then renders EvvoLioMainPage with the activity's saved state and a remembered
 * LoginGuideCallback.
 */
package mainscreen.ui

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.EdgeViewBackPressHandler
import com.iqiyi.nadouai.home.MainSwipEdgeParentView
import com.iqiyi.nadouai.home.MainViewModel
import com.iqiyi.nadouai.home.EvvoLioMainPage
import com.iqiyi.nadouai.home.ProfileSwipEdgeView
import com.iqiyi.nadouai.home.SwipeManager
import debug.DebugLog
import logging.ErrorReporter

class MainComposeContent(
    private val composeView: ComposeView,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke() {
        // Throws IllegalStateException when no owner is provided, because the view model cannot be
        // scoped without one.
        val current = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners with a default factory supply their own creation extras; other owners fall back
        // to empty extras.
        val extras = if (current is HasDefaultViewModelProviderFactory) {
            current.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        val viewModel = viewModel(MainViewModel::class, current, extras = extras)
        // Runs again only when the view model instance changes, so recomposition does not add
        // duplicate back-press handlers or edge views. The true result is unused.
        remember(viewModel) {
            ErrorReporter.d("EVVOLIO_PAGE", "MainActivity", "initView:init main compose view START>>")
            this@MainComposeContent.activity.bottomNavController = viewModel
            MainActivity.bottomNavInstance = viewModel
            val swipeParent = MainSwipEdgeParentView(this@MainComposeContent.activity, viewModel)
            val create = SwipeManager(swipeParent)
            this@MainComposeContent.activity.backPressDispatcher?.addHandler(
                EdgeViewBackPressHandler(create)
            )

            // The layout must contain user_space_side_container, or the !! throws
            // NullPointerException.
            val container = this@MainComposeContent.activity.findViewById<FrameLayout>(
                R.id.user_space_side_container
            )!!
            val edgeView = ProfileSwipEdgeView(
                this@MainComposeContent.activity,
                container,
                create,
                SwipeProviderCallback(create)
            )
            // The edge view takes the manager in its constructor, so it can only be attached to
            // the manager after both exist.
            create.edgeView = edgeView
            DebugLog.debugFormat("SwipeManager", "setEdgeView: $edgeView")
            this@MainComposeContent.activity.profileSwipeController = create
            true
        }
        // Remembered without keys, so the same callback instance lasts across recompositions.
        val function = remember {
            LoginGuideCallback(
                this@MainComposeContent.composeView,
                this@MainComposeContent.activity
            )
        }
        key(Unit) {
            ErrorReporter.d("EVVOLIO_PAGE", "MainActivity", "initView:init main compose view END>>")
            EvvoLioMainPage(this@MainComposeContent.activity.savedState, function)
        }
    }
}
