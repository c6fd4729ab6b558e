/*
 * Base activity for themed screens. onCreate sets the subclass layout, finds the shared views,
 * wires the back button, styles the status bar and skin, and applies navigation-bar insets. It
 * then runs one theme pass and registers for theme changes, which onDestroy unregisters. Each
 * theme change repaints views after a short delay and updates the status-bar font.
 */
package app.skin.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.iqiyi.hcim.core.im.ViewColorRunnable
import com.iqiyi.evvolio.message.R
import com.velreren.baselib.edge.SystemBarType

import edge.insets.SystemBarInsets
import statusbar.StatusBarUtils

import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.basecore.widget.LottieIcon
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.qyskin.config.SkinScope
import org.velreren.video.qyskin.config.SkinType
import org.velreren.video.qyskin.view.SkinStatusBar

abstract class BaseThemeActivity : ScreenAwareFragmentActivity(), IThemeChangeListener,
    View.OnClickListener {

    @JvmField
    var rootView: View? = null
    @JvmField
    var statusBarMask: SkinStatusBar? = null
    @JvmField
    var backIcon: LottieIcon? = null
    @JvmField
    var titleView: TextView? = null

    abstract fun getContentLayoutId(): Int

    /**
     * Final so the setup order holds: initViews must follow setContentView to find its views, and
     * the listener is registered only after the first theme pass.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayoutId())
        initViews()
        backIcon?.setOnClickListener(this)
        // A dark status-bar font is requested unless app night mode is on.
        StatusBarUtils.with(this)
            .statusBarView(R.id.status_bar_mask)
            .statusBarDarkFont(!(null == "dark" || ThemeUtils.isAppNightMode(this)))
            .apply()

        statusBarMask?.apply {
            setNeedUI2020(true)
            val type = SkinType.TYPE_DEFAULT
            val scope = SkinScope.SCOPE_ALL
            onSkinUpdate(SkinTypeConfig(type))
        }
        SystemBarInsets.applySystemBarInsets(rootView, SystemBarType.NAVIGATION_BAR)
        onThemeChange(true)
        ThemeUtils.registerListener(this)
    }

    /**
     * Overrides must still set rootView and backIcon, or the click and insets steps in onCreate
     * receive null.
     */
    open fun initViews() {
        rootView = findViewById(R.id.root_view)
        statusBarMask = findViewById(R.id.status_bar_mask)
        backIcon = findViewById(R.id.back_icon)
        titleView = findViewById(R.id.title)
    }

    override fun onClick(v: View?) {
        if (v == backIcon) {
            finish()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        ThemeUtils.ungisterListener(this)
    }

    override fun onThemeChange(background: Boolean) {
        // A new main-looper handler posts a ViewColorRunnable 100 ms later, while the status-bar
        // font is recomputed at once.
        Handler(Looper.getMainLooper()).postDelayed(ViewColorRunnable(this, 1), 100)
        StatusBarUtils.with(this)
            .statusBarDarkFont(!(null == "dark" || ThemeUtils.isAppNightMode(this)))
            .apply()
    }
}
