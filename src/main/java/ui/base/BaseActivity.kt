/*
 * Base activity that keeps routing parameters and a return target across recreation, applies
 * day/night theming and edge-to-edge system bars on creation, and on finish may open a follow-up
 * page before the slide animation. onCreate takes registerParamsJson and toPageReg from saved
 * state when restoring, otherwise from the launching intent, and onSaveInstanceState writes the
 * same two keys back. Subclasses hook in through onPageCreated, run at the end of onCreate, and
 * may override applySlideTransition. onDestroy releases and clears back-press handlers before the
 * superclass teardown.
 */
package ui.base

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.res.ResourcesCompat
import app.backpress.BackPressDispatcher
import app.diagnostics.FoldDeviceChecker
import logging.ErrorReporter
import intents.IntentUtils
import app.license.LicenseChecker
import app.theme.ThemeDayNightHelper
import app.util2.DeepLinkUtil
import app.util5.ScreenMetrics
import com.iqiyi.nadouai.MainActivity
import com.iqiyi.nadouai.R
import com.velreren.baselib.utils.StringUtils
import com.velreren.video.qyui.theme.AppTheme
import debug.DebugLog
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.registry.RegistryBean
import org.velreren.video.router.registry.RegistryJsonUtil

abstract class BaseActivity : ScreenAwareFragmentActivity() {
    val tag = BaseActivity::class.java.simpleName
    /**
     * Only this raw JSON is saved; registerParams is always re-parsed from it, so the two stay
     * consistent after recreation.
     */
    var registerParamsJson: String? = null
    var registerParams: RegistryBean? = null
    
    /** finish 时要跳转的页面："0" 表示 MainActivity，否则为 nadouai:// 链接 */
    var toPageReg: String? = null
    
    /** 后返回按键调度器 */
    var backPressDispatcher: BackPressDispatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so saved values take priority
        // over the intent, which may describe the original launch.
        if (savedInstanceState != null) {
            registerParamsJson = savedInstanceState.getString(KEY_REGISTER_PARAMS_JSON)
            toPageReg = savedInstanceState.getString(KEY_TO_PAGE_REG)
            registerParams = RegistryJsonUtil.parse(registerParamsJson)
            DebugLog.debug(tag, "restore: registerParams=$registerParams")
        } else {
            registerParamsJson = IntentUtils.getStringExtra(intent, "reg_key")
            registerParams = RegistryJsonUtil.parse(registerParamsJson)
            toPageReg = DeepLinkUtil.getTargetFromIntent(intent)
            DebugLog.debug(tag, "parse  registerParams=$registerParams")
        }
        // 先根据系统设置来调整应用内的主题
        ThemeDayNightHelper.applyDayNightTheme(this@BaseActivity, null)
        ErrorReporter.report("DAY_NIGHT","ThemeUtils_BaseLineTheme", "[onCreate] ",this@BaseActivity," ; ","")
        // The night-mode check runs after the theme helper has been applied, so it sees the mode
        // just set.
        val isDarkMode = if (ThemeUtils.isAppNightMode(this)) AppTheme.DARK else AppTheme.LIGHT
        val bgColorResId = if (isDarkMode == AppTheme.DARK) R.color.nd_common_page_bg_color_dark else R.color.nd_common_page_bg_color_light
        val bgColor = ResourcesCompat.getColor(resources, bgColorResId, null)
        DebugLog.debug("MainActivity", "theme:$isDarkMode")
        // In light mode the first colour is the light page colour and the page background serves
        // as the dark scrim; in dark mode the page background alone is used.
        enableEdgeToEdge(
            statusBarStyle = if(isDarkMode == AppTheme.DARK) SystemBarStyle.dark(bgColor) else SystemBarStyle.light(resources.getColor(R.color.nd_common_page_bg_color_light), bgColor),
        )
        // A transparent background removes the window drawable entirely instead of drawing a
        // transparent colour.
        if (bgColor == Color.TRANSPARENT) {
            window.setBackgroundDrawable(null)
        } else {
            window.setBackgroundDrawable(ColorDrawable(bgColor))
        }
        // Called last so subclasses see the restored parameters and the applied theme.
        onPageCreated()
    }

    /**
     * Each handler is released before the list is cleared, so no handler is dropped without its
     * release call.
     */
    override fun onDestroy() {
        // 清空 BackPressDispatcher 的所有 handlers
        backPressDispatcher?.let { dispatcher ->
            dispatcher.handlers.forEach { handler ->
                handler.release()
            }
            dispatcher.handlers.clear()
            DebugLog.debug("BackPressDispatcher", "Cleared all handlers")
        }
        super.onDestroy()
    }
    
    /**
     * 子类在 onCreate 最后调用，处理页面创建后的逻辑
     */
    open fun onPageCreated() {}

    /**
     * 处理转场动画，子类可重写以自定义动画效果
     */
    open fun applySlideTransition() {
        overridePendingTransition(
            com.iqiyi.nadouai.R.anim.nd_page_slide_in_front_global,
            com.iqiyi.nadouai.R.anim.nd_page_slide_out_right_global
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 检查设备是否是折叠屏
        if (FoldDeviceChecker.isFoldableDevice(this)) {
            // Only foldable devices record screen status on configuration changes; other devices
            // skip it.
            ScreenMetrics.saveScreenStatus(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are not written, so restoring reads null for the matching key.
        if (registerParamsJson != null) {
            outState.putString(KEY_REGISTER_PARAMS_JSON, registerParamsJson)
            DebugLog.debug(tag, "save: $registerParamsJson")
        }
        if (toPageReg != null) {
            outState.putString(KEY_TO_PAGE_REG, toPageReg)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * 关闭当前页面，返回时提供滑动动画效果
     */
    override fun finish() {
        // Redirection happens only when licensed and a target is set; the follow-up activity is
        // started before super.finish, so it launches as this page closes.
        if (LicenseChecker.isLicensed() && !StringUtils.isEmpty(toPageReg)) {
            // "0" means returning to MainActivity, reusing an existing instance through the
            // clear-top flag.
            if (toPageReg == "0") {
                val intent = Intent().apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    setClass(this@BaseActivity, MainActivity::class.java)
                }
                startActivity(intent)
            } else if (toPageReg?.startsWith("nadouai://") == true) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(toPageReg)
                // A link no installed activity can handle is only logged, and finishing continues
                // normally.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    DebugLog.infoObject(toPageReg,"链接跳转成功")
                } else {
                    DebugLog.infoObject(toPageReg,"没有页面可以响应该链接")
                }
            }
        }
        // The transition is applied right after finish, because overridePendingTransition takes
        // effect only when called immediately after finish or startActivity.
        super.finish()
        applySlideTransition()
    }

    companion object {
        private const val KEY_REGISTER_PARAMS_JSON = "key_register_params_json"
        private const val KEY_TO_PAGE_REG = "key_to_page_reg"
    }
}
