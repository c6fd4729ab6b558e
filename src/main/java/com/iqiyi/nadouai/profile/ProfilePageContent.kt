/*
 * Chooses between an empty placeholder Box and the real profile page. In the real branch, it takes
 * a ProfileViewModel from the current ViewModelStoreOwner under viewModelKey. It sets the context
 * after each composition, may clear the loaded data, and then hands the view model to
 * MainMinePageContent. This function sets visibleState to true only when the placeholder leaves
 * composition.
 */
package com.iqiyi.nadouai.profile

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.iqiyi.nadouai.base.mvi.LoadState
import com.iqiyi.nadouai.base.mvi.OnLifecycleEvent
import com.iqiyi.nadouai.base.page.PageParams
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.video.router.registry.RegistryBean

/**
 * 创建（或刷新）viewmodel对象。
 * @param showPlaceholder 为 true 时只显示占位容器。
 * @param viewModelKey viewModel 的 key。
 */
@Composable
private fun ProfilePageContent(
    showPlaceholder: Boolean,
    viewModelKey: String,
    registryBean: RegistryBean,
    context: Context,
    shouldReset: Boolean,
    pageParams: PageParams,
    onNavigate: (RouterRequest) -> Unit,
    visibleState: MutableState<Boolean>
) {
    if (showPlaceholder) {
        // onDispose fires when this placeholder leaves composition, for example when
        // showPlaceholder turns false.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) { DisposableEffect(Unit) { onDispose { visibleState.value = true } } }
        return
    } else {
        // 创建ViewModel Factory
        val viewModelFactory = remember(registryBean) {
            // This factory only runs when the store holds no view model under the key; otherwise
            // viewModel() returns the stored instance.
            ProfileViewModelFactory(registryBean)
        }
        
        // 使用标准 Compose API 创建 ViewModel
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(ProfileViewModel::class, viewModelFactory)
        }.build()
        
        // The same key returns the existing instance, so a new registryBean reaches it only
        // through the reset branch below.
        val viewModel: ProfileViewModel = viewModel(
            viewModelStoreOwner = viewModelStoreOwner,
            key = viewModelKey,
            factory = factory,
            extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        )

        // 同步 context 到 viewModel。
        SideEffect {
            // SideEffect runs after every successful composition, so the context is set again on
            // each recomposition.
            viewModel.setContext(context)
        }

        if (shouldReset) {
            // The clear runs only while data is loaded. Once data is null, later compositions with
            // shouldReset still true skip it and keep the same refresh key.
            viewModel.mutableData.value?.let { data ->
                viewModel.mutableData.value = null
                viewModel.mutableState.value = LoadState.Idle
                viewModel.mutableRefreshKey.value = java.util.UUID.randomUUID().hashCode().toLong()
            }
            viewModel.registryBean = registryBean
        }

        // 监听页面生命周期事件。
        com.iqiyi.nadouai.base.mvi.OnLifecycleEvent()

        // 主容器。
        MainMinePageContent(
            showMessage = shouldReset,
            viewModel = viewModel,
            pageParams = pageParams,
            onNavigate = onNavigate,
        )
    }
}
