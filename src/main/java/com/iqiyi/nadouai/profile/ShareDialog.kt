/*
 * Shows the share panel as a bottom-sheet dialog. onCreate first turns the window into a
 * full-width, transparent, dimmed panel at the bottom of the screen. It then hosts the Compose
 * share panel in a ComposeView that borrows lifecycle and saved-state owners from the host
 * activity. Touching outside or pressing back cancels the dialog, and the panel's own dismiss
 * callback also closes it.
 */
package com.iqiyi.nadouai.profile

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.iqiyi.nadouai.R

class ShareDialog(
    context: Context,
    val config: SharePanelConfig
) : Dialog(context, R.style.SharePanelDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            // 透明背景
            setBackgroundDrawable(ColorDrawable(0))
            // This has to run before setContentView below, because window features cannot be
            // requested once content is set.
            requestFeature(Window.FEATURE_NO_TITLE)
            // Lets the panel draw under the system bars instead of being inset by them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            // 禁止系统窗口动画
            attributes?.windowAnimations = 0
            // 外部暗层
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }

        val hostActivity = context.findActivity()
        // A plain Dialog window has no lifecycle or saved-state owner, and ComposeView needs them.
        // If the activity does not implement an owner, that owner is left unset.
        val lifecycleOwner = hostActivity as? LifecycleOwner
        val savedStateOwner = hostActivity as? SavedStateRegistryOwner
        val composeView = ComposeView(this@ShareDialog.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            if (lifecycleOwner != null) {
                setViewTreeLifecycleOwner(lifecycleOwner)
            }
            if (savedStateOwner != null) {
                setViewTreeSavedStateRegistryOwner(savedStateOwner)
            }
            setContent {
                sharePanelContent(
                    config = config,
                    onDismiss = { super@ShareDialog.dismiss() }
                )
            }
        }
        setContentView(composeView)

        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

}
