package com.iqiyi.nadouai.profile

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui5.PassportLoginLauncher
import com.iqiyi.nadouai.base.mvi.OnLifecycleEvent
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.profile.scroll.ProfileScrollListener
import com.iqiyi.nadouai.profile.view.NoLoginView
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.video.router.registry.RegistryBean

/**
 * The profile page's body for one page id: the not-logged-in page while [isUnLogin] holds,
 * else the page's [ProfileViewModel] (one per page id) and its content.
 */
@Composable
fun ProfileScrollListenerContent(
    pageId: String?,
    registryBean: RegistryBean?,
    context: Context,
    showBar: Boolean,
    pageDataSource: PageDataSource?,
    onScrollListener: ((ProfileScrollListener) -> Unit)?,
    isUnLogin: MutableState<Boolean>,
) {
    // A login or logout while the page shows switches between the two pages.
    DisposableEffect(isUnLogin) {
        val tracker = LoginStateTracker(isUnLogin)
        onDispose { tracker.stopTracking() }
    }
    if (isUnLogin.value) {
        NoLoginView(onClick = { PassportLoginLauncher.openLoginWithCallbacks(context) })
        return
    }
    val viewModel: ProfileViewModel = viewModel(key = pageId) { ProfileViewModel(registryBean) }
    // The view model always holds the latest context.
    SideEffect { viewModel.context = context }
    OnLifecycleEvent(viewModel)
    MainMinePageContent(
        showBar = showBar,
        viewModel = viewModel,
        pageDataSource = pageDataSource,
        onScrollListener = onScrollListener,
    )
}
