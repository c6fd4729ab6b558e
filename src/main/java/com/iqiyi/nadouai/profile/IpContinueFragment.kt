/*
 * Shows a Compose page built from a registration key string, which is read from the fragment
 * arguments on first creation or from saved state after recreation. The key is parsed into
 * registryBean in onCreate, and the page content receives that bean. Only the raw key is written
 * to the saved state, so the bean is parsed again from the key each time the fragment is
 * recreated.
 */
package com.iqiyi.nadouai.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.base.BaseFragment
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import debug.DebugLog
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.registry.RegistryBean
import org.velreren.video.router.registry.RegistryJsonUtil
import intents.IntentUtils

class IpContinueFragment: BaseFragment() {
    @Nullable
    var regKey: String? = null

    @Nullable
    @JvmField var registryBean: RegistryBean? = null

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.arguments
        // Saved state wins over the arguments. Both branches run the same parse, so registryBean
        // always comes from whichever key string was found.
        if (savedInstanceState != null) {
            this.regKey = savedInstanceState.getString("reg_key")
            this.registryBean = RegistryJsonUtil.parse(this.regKey)
            DebugLog.debugFormat(IpContinueFragment::class.java.simpleName, "restore: registerParams=" + this.registryBean)
        } else {
            this.regKey = IntentUtils.getString(arguments, "reg_key")
            this.registryBean = RegistryJsonUtil.parse(this.regKey)
            DebugLog.debugFormat(IpContinueFragment::class.java.simpleName, "parse " + " registerParams=" + this.registryBean)
        }
    }

    override fun onSaveInstanceState(@NotNull outState: Bundle) {
        // A null key is not written to the saved state. A later restore then reads a null key and
        // parses that.
        if (regKey != null) {
            outState.putString("reg_key", regKey)
            DebugLog.debugFormat("BaseFragment", "save: $regKey")
        }
        super.onSaveInstanceState(outState)
    }

    // The page has no layout resource (getLayoutResId() is 0): its view is a ComposeView.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent { ComposeContent() }
        }
    }

    @Composable
    fun ComposeContent() {
        // The night-mode check runs when this composable runs. It selects DARK or LIGHT and passes
        // no other theme values.
        val isDark = ThemeUtils.isAppNightMode(context)
        ThemeLocals.ProvideAppTheme(if (isDark) AppTheme.DARK else AppTheme.LIGHT, null, null) {
            // registryBean is read as it stands at composition time, which is after onCreate has
            // filled it.
            MainIPContinuePage(null, registryBean)
        }

    }
}
