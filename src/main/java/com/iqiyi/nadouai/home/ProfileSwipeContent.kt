/*
 * Builds the body of ProfileSwipEdgeView from its uid and hasContent values. Without content or a
 * uid it draws a full-size black Box. Otherwise it composes a MainProfilePage wired to a
 * ProfileNavigationCallback for back navigation and a SwipeProviderRegistrar as its scroll
 * listener.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.iqiyi.nadouai.profile.MainProfilePage
import debug.DebugLog
import org.velreren.video.router.registry.RegistryBean

/**
 * 个人主页滑动视图的内容：有 uid 且可显示时展示 MainProfilePage，否则为黑色背景。
 */
internal class ProfileSwipeContent(
    private val state: ProfileSwipEdgeView
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val currentUid = state.uid.value
        // Both checks must pass to show the profile, and an empty uid is treated the same as a
        // null one.
        if (!state.hasContent.value || currentUid.isNullOrEmpty()) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black))
        } else {
            // Keying on the uid gives each user a separate subtree, so switching uid drops the
            // remembered state of the previous page.
            key(currentUid) {
                DebugLog.debug("ProfileSwipEdgeView", "Composing MainProfilePage for uid=$currentUid")

                // A new callback object is created each time this block recomposes, unlike the
                // remembered registrar below.
                val onPageDataRequest = ProfileNavigationCallback(state)
                // bizParamsMap 传递路由参数 uid 与 showBack
                val registryBean = RegistryBean()
                registryBean.bizParamsMap = hashMapOf("uid" to currentUid, "showBack" to "1")
                MainProfilePage(
                    pageId = "ProfileSwipEdgeView",
                    showBar = true,
                    pageDataSource = onPageDataRequest,
                    registryBean = registryBean,
                    onScrollListener = remember(state, currentUid) {
                        // Because remember is keyed on state and uid, one registrar instance is
                        // kept across recompositions and a new one is made only when either value
                        // changes.
                        SwipeProviderRegistrar(state, currentUid)
                    }
                )
            }
        }
    }
}
