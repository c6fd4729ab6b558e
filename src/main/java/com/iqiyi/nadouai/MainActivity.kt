package com.iqiyi.nadouai

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import app.backpress.BackPressDispatcher
import app.license.LicenseChecker
import app.zaldaza.SharedPrefsHelper
import com.iqiyi.nadouai.home.DoubleBackPressHandler
import com.iqiyi.nadouai.home.FragmentBackPressHandler
import com.iqiyi.nadouai.home.MainViewModel
import com.iqiyi.nadouai.home.SwipeManager
import com.iqiyi.nadouai.home.test.DebugPageAction
import com.iqiyi.nadouai.license.LicenseUiManager
import mainscreen.ui.ActivityComposeLambda
import mainscreen.ui.InsetsPaddingListener
import mainscreen.ui.MainComposeContent2
import ui.base.BaseActivity

/**
 * The launcher page. Until the user agreement is accepted it shows only the agreement dialog;
 * after that (at once when it was accepted before) it shows the main compose page with its bottom
 * navigation, the fragment container, the profile side panel and the in-app notifications.
 */
class MainActivity : BaseActivity() {

    /** True when the page is recreated from a saved state. */
    var wasRestored = false
    var savedState: Bundle? = null
    var fragmentContainer: View? = null
    var bottomNavController: MainViewModel? = null
    var profileSwipeController: SwipeManager? = null
    /** The main compose view; full-screen play hides it. */
    var composeView: View? = null

    /**
     * The fragment container's bottom margin (px) as it is in windowed mode, read when first asked
     * for, so leaving full-screen play can put it back.
     */
    val lazyValue: State<Float> by lazy {
        mutableStateOf(((fragmentContainer?.layoutParams as? FrameLayout.LayoutParams)?.bottomMargin ?: 0).toFloat())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        wasRestored = savedInstanceState != null
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.nd_activity_main)
        fragmentContainer = findViewById(R.id.fragment_container)
        backPressDispatcher = BackPressDispatcher(this).apply {
            addHandler(FragmentBackPressHandler())
            addHandler(DoubleBackPressHandler())
        }
        // The accepted agreement runs DebugPageAction's main-activity branch: the main content,
        // then the notification permission prompt.
        val onAccepted = DebugPageAction(this, 2)
        if (LicenseChecker.isLicensed()) {
            onAccepted.invoke()
        } else {
            LicenseUiManager.checkLicense(this, onAccepted)
        }
    }

    /** Builds the main page; runs once the user agreement is accepted. */
    fun showMainContent() {
        val composeView = requireViewById<ComposeView>(R.id.compose_container)
        this.composeView = composeView
        val mainContent = MainComposeContent2(requireViewById(R.id.no_login_container), this)
        composeView.setContent { mainContent.invoke(currentComposer, 0) }
        val notifications = ActivityComposeLambda(this, 0)
        requireViewById<ComposeView>(R.id.notification_container)
            .setContent { notifications.invoke(currentComposer, 0) }
        ViewCompat.setOnApplyWindowInsetsListener(
            requireViewById(R.id.main_content_container),
            InsetsPaddingListener(composeView, this)
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 is the notification permission request; it is asked once.
        if (requestCode == 1001) {
            SharedPrefsHelper.putBoolean(this, "post_notifications_requested", true)
        }
    }

    override fun onDestroy() {
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    companion object {
        /** The running main page, or null. */
        @JvmField
        var instance: MainActivity? = null

        /** The main page's navigation model, once its compose content is built. */
        @JvmField
        var bottomNavInstance: MainViewModel? = null

        /** Ids of published works whose card was already put into the home feed (onPublishStatus). */
        @JvmField
        val pages = HashSet<String>()
    }
}
